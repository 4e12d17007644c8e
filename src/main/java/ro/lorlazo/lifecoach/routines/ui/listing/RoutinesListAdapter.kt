/*
 * Feeds a RecyclerView with routine cards and native ad slots from one list of Routine entries,
 * where each entry's isAd flag picks its view type. getItemViewType decides the type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder either fills the card from
 * the routine or requests an ad whose view goes into the slot's frame once it arrives. update
 * replaces the shared items list, which the other methods read by position.
 */
package ro.lorlazo.lifecoach.routines.ui.listing

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView

import ro.lorlazo.lifecoach.R
import ro.lorlazo.lifecoach.routines.data.Routine
import ro.lorlazo.swissknife.list.RecyclerViewListAdapter
import ro.lorlazo.swissknife.list.SKListDiffUtilCallback
import ro.lorlazo.swissknife.list.SKRecyclerItemClickListener
import ro.lorlazo.swissknife.list.getLayoutView
import ro.lorlazo.swissknife.views.gone
import ro.lorlazo.swissknife.views.loadImage
import ro.lorlazo.swissknife.views.visible

/**
 * Item taps pass only the routine id to the listener, not the position or the view.
 */
class RoutinesListAdapter(private val mItemClickListener: SKRecyclerItemClickListener) :
    RecyclerViewListAdapter() {

    private val items: MutableList<Routine> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any type other than ITEM_TYPE_REGULAR gets the ad holder, so getItemViewType must only
        // return the two declared types.
        return if (viewType == ITEM_TYPE_REGULAR) {
            RoutineItemViewHolder(
                parent.getLayoutView(R.layout.item_card_routine)
            )
        } else {
            ItemAdViewHolder(
                parent.getLayoutView(R.layout.item_native_ad)
            )
        }
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RoutineItemViewHolder) {
            val routine = items[position]
            val context = holder.itemView.context
            holder.run {
                image.loadImage(routine.imageUrl, R.drawable.ic_goals_placeholder)
                title.text = routine.title
                // Holders are recycled, so every branch sets both the badge and the label
                // explicitly: fromCoach true with free false shows the badge and hides the label,
                // while fromCoach false hides both whatever free is.
                if (routine.fromCoach) {
                    fromCoach.visible()
                    if (routine.free) {
                        freeLabel.visible()
                    } else {
                        freeLabel.gone()
                    }
                } else {
                    fromCoach.gone()
                    freeLabel.gone()
                }

                // DAILY shows the habit text, ONE_TIME the goal text, and any other value sets an
                // empty string so a recycled holder doesn't keep the previous routine's text.
                frequency.text = when (routine.frequency) {
                    Routine.DAILY -> context.getString(R.string.habit)
                    Routine.ONE_TIME -> context.getString(R.string.goal)
                    else -> ""
                }
            }

            // The listener is replaced on each bind, so it reports the id of the routine last
            // bound to this holder.
            holder.itemView.setOnClickListener {
                mItemClickListener.onItemClick(routine.routineId)
            }
        } else if (holder is ItemAdViewHolder) {
            val context = holder.itemView.context
            // Each bind of an ad slot starts a new load; the callback swaps the frame's children
            // for the new ad view, so a slot shows the latest ad that arrives for it.
            val adLoader =
                AdLoader.Builder(context, "ca-app-pub-0000000000000000/0000000000")
                    .forUnifiedNativeAd { unifiedNativeAd ->
                        val adView = LayoutInflater.from(holder.itemView.context).inflate(R.layout.item_ad_routine, null) as UnifiedNativeAdView
                        populateUnifiedNativeAdView(unifiedNativeAd, adView)
                        holder.adFrame.removeAllViews()
                        holder.adFrame.addView(adView)
                    }
                    .build()
            adLoader.loadAd(AdRequest.Builder().build())
        }
    }

    /**
     * Asset views are registered on adView first, then texts and image are filled, and setNativeAd
     * comes last so the SDK has the registered views when it attaches the ad.
     */
    private fun populateUnifiedNativeAdView(nativeAd: UnifiedNativeAd, adView: UnifiedNativeAdView) {
        // Register the ad asset views.
        adView.headlineView = adView.findViewById(R.id.item_ad_routine_title)
        adView.imageView = adView.findViewById(R.id.item_ad_routine_image)
        adView.callToActionView = adView.findViewById(R.id.item_ad_routine_cta)
        // The ad body is shown in the view that has the routine frequency id in the ad layout.
        adView.bodyView = adView.findViewById(R.id.item_ad_routine_frequency)

        (adView.headlineView as TextView).text = nativeAd.headline
        (adView.bodyView as TextView).text = nativeAd.body

        val image = nativeAd.images
        // The image is set only when the list has a first entry with a drawable; otherwise the
        // layout's own image stays.
        if (!image.isNullOrEmpty() && image.first().drawable != null) {
            (adView.imageView as ImageView).setImageDrawable(image.first().drawable)
        }

        // Without a call-to-action text, the view keeps whatever text the layout gives it.
        if (nativeAd.callToAction != null) {
            (adView.callToActionView as TextView).text = nativeAd.callToAction
        }

        adView.setNativeAd(nativeAd)
    }

    /**
     * Reads items by position, so it relies on the same list that getItemCount sizes.
     */
    override fun getItemViewType(position: Int): Int {
        return if (!items[position].isAd) {
            ITEM_TYPE_REGULAR
        } else {
            ITEM_TYPE_AD
        }
    }

    /**
     * The diff is computed while items still holds the old entries, so clearing and refilling must
     * come after calculateDiff; the new entries are copied into items rather than keeping the
     * caller's list.
     */
    fun update(newItems: List<Routine>) {
        val diffUtilCallback = SKListDiffUtilCallback(newItems, items)
        val diffResult = DiffUtil.calculateDiff(diffUtilCallback)
        diffResult.dispatchUpdatesTo(this)

        items.clear()
        items.addAll(newItems)
    }

    companion object {
        /**
         * The values only need to differ, since onCreateViewHolder tests for ITEM_TYPE_REGULAR
         * alone.
         */
        private const val ITEM_TYPE_REGULAR = 1
        private const val ITEM_TYPE_AD = 2
    }

    private class RoutineItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.item_routine_image)
        val title: TextView = view.findViewById(R.id.item_routine_title)
        val frequency: TextView = view.findViewById(R.id.item_routine_frequency)
        val fromCoach: ImageView = view.findViewById(R.id.item_routine_from_coach)
        val freeLabel: TextView = view.findViewById(R.id.item_routine_free_label)
    }

    class ItemAdViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val adFrame: FrameLayout = view.findViewById(R.id.item_ad_frame)
    }
}
