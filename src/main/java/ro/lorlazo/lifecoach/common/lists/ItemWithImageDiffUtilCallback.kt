/*
 * Tells DiffUtil how two snapshots of ListItemWithImage lists line up: rows match by id, and a
 * matched row is redrawn when the two items are not equal.
 */
package ro.lorlazo.lifecoach.common.lists

import androidx.recyclerview.widget.DiffUtil

import ro.lorlazo.lifecoach.common.data.ListItemWithImage

/**
 * Same item when the ids match; same content when the items are equal.
 */
class ItemWithImageDiffUtilCallback(
    private val oldItems: List<ListItemWithImage>,
    private val newItems: List<ListItemWithImage>
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldItems.size

    override fun getNewListSize() = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition].id == newItems[newItemPosition].id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Uses ListItemWithImage.equals; for a class without its own equals this compares
        // identity.
        return oldItems[oldItemPosition] == newItems[newItemPosition]
    }
}
