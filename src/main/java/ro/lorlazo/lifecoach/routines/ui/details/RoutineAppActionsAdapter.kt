/*
 * Shows a routine's app actions as a read-only list of titled rows joined by connector lines, with
 * an info button only on rows whose description is not empty. onCreateViewHolder inflates the
 * shared row layout, onBindViewHolder fills it from the private items list, and updateItems swaps
 * in a new list after dispatching a diff. It takes no click listener, and no check icon is bound.
 */
package ro.lorlazo.lifecoach.routines.ui.details

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import ro.lorlazo.lifecoach.MainActivity
import ro.lorlazo.lifecoach.R
import ro.lorlazo.lifecoach.routines.data.ActionInfo
import ro.lorlazo.lifecoach.routines.data.utils.showInfoPopup
import ro.lorlazo.swissknife.list.getLayoutView
import ro.lorlazo.swissknife.list.SKListDiffUtilCallback
import ro.lorlazo.swissknife.views.gone
import ro.lorlazo.swissknife.views.invisible
import ro.lorlazo.swissknife.views.visible

class RoutineAppActionsAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = mutableListOf<ActionInfo>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ActionItemViewHolder(parent.getLayoutView(R.layout.item_routine_details_action))
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ActionItemViewHolder) {
            // Connector lines: no top line on the first item, no bottom line on the last one
            when (position) {
                // A single item is both first and last, so this branch hides both lines because 0
                // != itemCount-1 is false.
                0 -> {
                    holder.topLine.invisible()
                    if (position != itemCount-1)
                        holder.bottomLine.visible()
                    else
                        holder.bottomLine.invisible()
                }
                // Matches only a non-zero last position, for example index 4 of 5 items.
                itemCount-1 -> {
                    holder.topLine.visible()
                    holder.bottomLine.invisible()
                }
                else -> {
                    holder.topLine.visible()
                    holder.bottomLine.visible()
                }
            }
            // Only the title is bound, and the status of each action is not shown here.
            holder.name.text = items[position].title

            if (items[position].description.isNotEmpty()) holder.infoBtn.visible()
            else holder.infoBtn.gone()

            // Reads items when tapped, at the row's position then.
            // Without a MainActivity instance, the tap does nothing.
            holder.infoBtn.setOnClickListener {
                MainActivity.INSTANCE?.let { act ->
                    items[holder.adapterPosition].showInfoPopup(act)
                }
            }
        }
    }

    fun updateItems(newItems: List<ActionInfo>) {
        // The diff is computed before items is replaced, because clearing first would leave the
        // callback with the new rows on both sides.
        DiffUtil.calculateDiff(SKListDiffUtilCallback(newItems, items)).dispatchUpdatesTo(this)
        items.clear()
        items.addAll(newItems)
    }

    /**
     * Holds the same views as the row layout uses elsewhere, minus the check icon, which this list
     * never binds.
     */
    private class ActionItemViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val topLine: View = view.findViewById(R.id.item_action_line_top)
        val name: TextView = view.findViewById(R.id.item_action_name)
        val bottomLine: View = view.findViewById(R.id.item_action_line_bottom)
        val infoBtn: ImageView = view.findViewById(R.id.item_action_info)
    }
}
