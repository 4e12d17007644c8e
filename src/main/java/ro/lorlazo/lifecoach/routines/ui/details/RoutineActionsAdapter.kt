/*
 * Shows a routine's actions as a list of rows joined by connector lines, each with a check icon, a
 * title and an optional info button. onCreateViewHolder inflates one row layout, onBindViewHolder
 * fills it from the private items list, and only updateItems replaces that list. Check taps go to
 * the supplied listener as a row position, and info taps open a popup through
 * MainActivity.INSTANCE.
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
import ro.lorlazo.swissknife.list.SKRecyclerItemClickListener
import ro.lorlazo.swissknife.views.gone
import ro.lorlazo.swissknife.views.invisible
import ro.lorlazo.swissknife.views.visible

class RoutineActionsAdapter(private val mItemClickListener: SKRecyclerItemClickListener):
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list for every row, changed only by updateItems so each change goes through a diff
     * dispatch.
     */
    private val items = mutableListOf<ActionInfo>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ActionItemViewHolder(parent.getLayoutView(R.layout.item_routine_details_action))
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ActionItemViewHolder) {
            // Connector lines: no top line on the first item, no bottom line on the last one
            when (position) {
                // With one item, position 0 is also the last one, so this branch hides both lines:
                // itemCount 1 makes 0 != 0 false.
                0 -> {
                    holder.topLine.invisible()
                    if (position != itemCount-1)
                        holder.bottomLine.visible()
                    else
                        holder.bottomLine.invisible()
                }
                // Reached only for a non-zero last position, such as index 2 of 3 items.
                itemCount-1 -> {
                    holder.topLine.visible()
                    holder.bottomLine.invisible()
                }
                else -> {
                    holder.topLine.visible()
                    holder.bottomLine.visible()
                }
            }

            val info = items[position]

            holder.name.text = info.title
            // The adapter never changes status itself, so the icon flips only after updateItems
            // delivers a new list.
            holder.check.setImageResource(if (info.status) R.drawable.ic_check else R.drawable.ic_uncheked)
            // Reports the holder's adapter position at the tap, since rows can move without a
            // rebind.
            holder.check.setOnClickListener {
                mItemClickListener.onItemClick(holder.adapterPosition)
            }

            if (info.description.isNotEmpty()) holder.infoBtn.visible()
            else holder.infoBtn.gone()

            // Uses the ActionInfo captured at bind time, so the popup shows the row as it was last
            // bound.
            holder.infoBtn.setOnClickListener {
                MainActivity.INSTANCE?.let { act ->
                    info.showInfoPopup(act)
                }
            }
        }
    }

    fun updateItems(newItems: List<ActionInfo>) {
        // The diff runs while items still holds the previous rows, so clear and addAll must come
        // after it.
        DiffUtil.calculateDiff(SKListDiffUtilCallback(newItems, items)).dispatchUpdatesTo(this)
        items.clear()
        items.addAll(newItems)
    }

    /**
     * Looks up the row views once per holder, so each bind only sets content and visibility.
     */
    private class ActionItemViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val topLine: View = view.findViewById(R.id.item_action_line_top)
        val check: ImageView = view.findViewById(R.id.item_action_check)
        val name: TextView = view.findViewById(R.id.item_action_name)
        val bottomLine: View = view.findViewById(R.id.item_action_line_bottom)
        val infoBtn: ImageView = view.findViewById(R.id.item_action_info)
    }
}
