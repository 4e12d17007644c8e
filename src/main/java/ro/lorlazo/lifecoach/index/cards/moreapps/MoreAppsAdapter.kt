/*
 * Shows a list of MoreApp entries, each row with an icon, name, description and a call-to-action
 * label whose visibility follows a remote config flag. updateItems diffs the held list against the
 * new one, matching rows by appId and comparing them by equality. It then dispatches the changes
 * and replaces the held copy. A tap anywhere on a row logs two analytics events and hands the
 * app's store URL to the listener given at construction.
 */
package ro.lorlazo.lifecoach.index.cards.moreapps

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import ro.lorlazo.lifecoach.R
import ro.lorlazo.lifecoach.analytics.MoreAppsAnalytics
import ro.lorlazo.lifecoach.remoteconfig.RemoteConfigRepository
import ro.lorlazo.swissknife.apps.MoreApp
import ro.lorlazo.swissknife.list.SKRecyclerItemClickListener
import ro.lorlazo.swissknife.list.getLayoutView
import ro.lorlazo.swissknife.views.gone
import ro.lorlazo.swissknife.views.loadImage
import ro.lorlazo.swissknife.views.visible

class MoreAppsAdapter(private val mItemClickListener: SKRecyclerItemClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter's own list; updateItems copies the new elements in, so later changes to the
     * caller's list do not change what is shown or diffed.
     */
    private val mItems = ArrayList<MoreApp>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ItemViewHolder(parent.getLayoutView(R.layout.item_more_app))
    }

    override fun getItemCount(): Int {
        return mItems.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever builds ItemViewHolder, so this check holds for every row.
        if(holder is ItemViewHolder) {
            val item = mItems[position]

            holder.image.loadImage(item.iconUrl, R.drawable.ic_goals_placeholder)
            holder.title.text = item.name
            holder.description.text = item.description
            // The flag is read on every bind, so a changed value only shows on rows bound after
            // the change.
            if(RemoteConfigRepository.getBoolean(RemoteConfigRepository.KEY_MORE_APPS_CTA)) {
                holder.cta.visible()
            } else {
                holder.cta.gone()
            }

            // The listener is set on the row and on each child so a tap lands wherever it hits;
            // each bind replaces the old listeners, so a recycled holder always reports its
            // current item.
            mutableListOf(
                holder.itemView, holder.image, holder.title, holder.description, holder.cta
            ).forEach {
                it.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // The per-app event name is the open-app prefix followed by the appId,
                        // giving each app its own event, logged in addition to the general open
                        // event.
                        MoreAppsAnalytics.logEvent(MoreAppsAnalytics.EVENT_OPEN_APP + item.appId)
                        MoreAppsAnalytics.logEvent(MoreAppsAnalytics.EVENT_OPEN)
                        mItemClickListener.onItemClick(item.playStoreUrl)
                    }
                })
            }
        }
    }

    fun updateItems(newItems: List<MoreApp>) {
        // The callback holds mItems itself, not a copy, so the diff must be fully computed before
        // mItems is cleared below.
        val diffResult = DiffUtil.calculateDiff(
            MoreAppsDiffUtil(mItems, newItems)
        )
        diffResult.dispatchUpdatesTo(this)
        mItems.clear()
        mItems.addAll(newItems)
    }

    private class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView
        val title: TextView
        val description: TextView
        val cta: TextView

        init {
            this.image = view.findViewById(R.id.item_more_app_icon)
            this.title = view.findViewById(R.id.item_more_app_title)
            this.description = view.findViewById(R.id.item_more_app_description)
            this.cta = view.findViewById(R.id.item_more_app_cta)
        }
    }

    /**
     * areItemsTheSame treats rows with equal appId as the same app; areContentsTheSame then uses
     * MoreApp's equals to decide whether that row needs rebinding.
     */
    private class MoreAppsDiffUtil(val oldItems: List<MoreApp>, val newItems: List<MoreApp>) :
        DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return oldItems.size
        }

        override fun getNewListSize(): Int {
            return newItems.size
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldItems[oldItemPosition]
            val newItem = newItems[newItemPosition]

            return oldItem.appId == newItem.appId
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldItems[oldItemPosition]
            val newItem = newItems[newItemPosition]

            return oldItem == newItem
        }
    }
}
