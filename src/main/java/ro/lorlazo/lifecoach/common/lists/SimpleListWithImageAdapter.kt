/*
 * Shows ListItemWithImage entries as rows with a circular image and a title, and passes row taps
 * to an optional listener. The adapter keeps its own list of items, and callers replace that list
 * through updateListItems. That method diffs the old list against the new one, so RecyclerView
 * updates only the rows that changed.
 */
package ro.lorlazo.lifecoach.common.lists

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import ro.lorlazo.lifecoach.R
import ro.lorlazo.lifecoach.common.data.ListItemWithImage
import ro.lorlazo.lifecoach.core.utils.ImageUtils
import ro.lorlazo.lifecoach.core.utils.RecyclerViewObjectItemClickListener

class SimpleListWithImageAdapter(
    private val objectItemClickListener: RecyclerViewObjectItemClickListener?,
    private val placeholderResId: Int,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list that getItemCount and onBindViewHolder read; only updateListItems changes it.
     */
    private val items = mutableListOf<ListItemWithImage>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_image_and_title, parent, false)
        return SimpleListItem(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SimpleListItem) {
            val listItem = items[position]
            ImageUtils.loadCircularImageFromUrl(holder.itemIcon, listItem.imageURL, placeholderResId)
            holder.itemTitle.text = listItem.title
            // The listener is set again on each bind, so a recycled row reports its current item;
            // with a null listener, taps do nothing.
            holder.itemView.setOnClickListener {
                objectItemClickListener?.onItemClick(listItem)
            }
        }
    }

    fun updateListItems(newItems: List<ListItemWithImage>) {
        // calculateDiff runs synchronously here, before items is cleared, so it compares the new
        // entries against the current contents.
        val result = DiffUtil.calculateDiff(ItemWithImageDiffUtilCallback(items, newItems))
        items.clear()
        items.addAll(newItems)
        result.dispatchUpdatesTo(this)
    }

    private class SimpleListItem(view: View) : RecyclerView.ViewHolder(view) {
        val itemIcon: ImageView = view.findViewById(R.id.item_icon)
        val itemTitle: TextView = view.findViewById(R.id.item_name)
    }
}
