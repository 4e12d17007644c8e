/*
 * A base RecyclerView adapter with an optional click listener and a helper that animates list
 * changes by diffing.
 */
package ro.lorlazo.swissknife.list

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

abstract class RecyclerViewListAdapter(val itemClickListener: SKRecyclerItemClickListener? = null) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    fun updateItems(newItems: List<SKListItem>, oldItems: MutableList<SKListItem>) {
        val result = DiffUtil.calculateDiff(
            SKListDiffUtilCallback(
                newItems,
                oldItems
            )
        )
        result.dispatchUpdatesTo(this)
        // The caller owns oldItems, which then becomes a copy of newItems and serves as the
        // baseline for the next diff.
        oldItems.clear()
        oldItems.addAll(newItems)
    }
}
