/*
 * Renders routine index items as rows with a circular image, a title and a goal or habit label.
 * Row taps are reported as the routine id through the supplied listener. updateItems diffs the
 * incoming list against the current one before replacing it.
 */
package ro.lorlazo.lifecoach.index.cards.routines

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import ro.lorlazo.lifecoach.R
import ro.lorlazo.lifecoach.core.utils.RecyclerViewObjectItemClickListener
import ro.lorlazo.lifecoach.routines.data.Routine
import ro.lorlazo.swissknife.list.SKListDiffUtilCallback
import ro.lorlazo.swissknife.list.getLayoutView
import ro.lorlazo.swissknife.views.loadCircularImage

class RoutinesIndexItemsAdapter(private val mClickListenerObject: RecyclerViewObjectItemClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Changed only through updateItems, so the dispatched change notifications match its contents.
     */
    private val mItems = mutableListOf<RoutineIndexItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return RoutineItemViewHolder(
            parent.getLayoutView(
                R.layout.item_routine_index
            )
        )
    }

    override fun getItemCount(): Int {
        return mItems.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever returns RoutineItemViewHolder, so this check always passes.
        if (holder is RoutineItemViewHolder) {
            val item = mItems[position]
            holder.image.loadCircularImage(
                url = item.imageUrl,
                placeholderResId = R.drawable.ic_goal_full
            )
            holder.title.text = item.title
            // Only a type equal to Routine.ONE_TIME shows the goal label. Every other frequency,
            // including unrecognised ones, shows habit.
            holder.type.setText(if (item.type == Routine.ONE_TIME) R.string.goal else R.string.habit)

            // Set on every bind because a recycled view would otherwise keep the previous item's
            // listener. It sends the id String that the fragment's listener expects.
            holder.itemView.setOnClickListener { mClickListenerObject.onItemClick(item.routineId) }
        }
    }

    fun updateItems(newItems: List<RoutineIndexItem>) {
        // The diff is computed while mItems still holds the old list, so mItems must not be
        // cleared before this line.
        val diffResult = DiffUtil.calculateDiff(SKListDiffUtilCallback(newItems, mItems))
        diffResult.dispatchUpdatesTo(this)
        mItems.clear()
        mItems.addAll(newItems)
    }

    /**
     * Looks up the three row views once so that later binds can reuse them.
     */
    private class RoutineItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView
        val title: TextView
        val type: TextView

        init {
            image = view.findViewById(R.id.item_routine_index_image)
            title = view.findViewById(R.id.item_routine_index_title)
            type = view.findViewById(R.id.item_routine_index_type)
        }
    }
}
