/*
 * Gives DiffUtil both list sizes and per-position comparisons, with old and new positions indexing
 * separate lists.
 */
package ro.lorlazo.swissknife.list

import androidx.recyclerview.widget.DiffUtil

/**
 * DiffUtil callback comparing SKListItem lists by id and by content
 */
class SKListDiffUtilCallback (private val newItems: List<SKListItem>, private val oldItems: List<SKListItem>) : DiffUtil.Callback() {
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) : Boolean {
        // Matching ids mark the same item, so DiffUtil can report a move or change instead of a
        // removal plus an insertion.
        return newItems[newItemPosition].id == oldItems[oldItemPosition].id
    }

    override fun getOldListSize() = oldItems.size

    override fun getNewListSize() = newItems.size

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) : Boolean {
        // Uses equals, so any difference it detects triggers a change notification.
        return newItems[newItemPosition] == oldItems[oldItemPosition]
    }
}
