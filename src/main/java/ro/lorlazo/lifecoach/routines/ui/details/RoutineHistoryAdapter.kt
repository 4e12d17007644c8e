/*
 * Shows a routine's history as one card per DayInfo, coloured and labelled by that day's status.
 * updateItems computes a DiffUtil diff from the current list to the new one, dispatches it to the
 * adapter, then replaces the list contents. onBindViewHolder reads the row's DayInfo and picks one
 * of three states in a fixed order.
 */
package ro.lorlazo.lifecoach.routines.ui.details

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import ro.lorlazo.lifecoach.R
import ro.lorlazo.lifecoach.core.utils.DateTimeUtils
import ro.lorlazo.lifecoach.routines.data.DayInfo
import ro.lorlazo.swissknife.list.SKListDiffUtilCallback
import ro.lorlazo.swissknife.list.getLayoutView

class RoutineHistoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The rows currently shown; only updateItems changes it, and it keeps its own copy of the
     * references it is given.
     */
    private val days: MutableList<DayInfo> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ItemViewHolder(parent.getLayoutView(R.layout.item_routine_history))
    }

    override fun getItemCount() = days.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemViewHolder) {
            val dayInfo = days[position]
            holder.date.text = dayInfo.date

            val context = holder.itemView.context
            // Order decides ties: a done day shows as done even if its date also matches; a date
            // equal to DateTimeUtils.getDateFromTimeStamp() that is not done shows in progress;
            // every other date that is not done shows as failed.
            when {
                dayInfo.isDone -> {
                    holder.card.setCardBackgroundColor(ContextCompat.getColor(context, R.color.routine_history_done))
                    holder.status.setText(R.string.routine_history_status_done)
                }

                // A plain string comparison, so it only matches when both dates use the same
                // format.
                dayInfo.date == DateTimeUtils.getDateFromTimeStamp() -> {
                    holder.card.setCardBackgroundColor(
                        ContextCompat.getColor(context, R.color.routine_history_in_progress)
                    )
                    holder.status.setText(R.string.routine_history_status_in_progress)
                }

                else -> {
                    holder.card.setCardBackgroundColor(ContextCompat.getColor(context, R.color.routine_history_failed))
                    holder.status.setText(R.string.routine_history_status_failed)
                }
            }
        }
    }

    fun updateItems(newItems: List<DayInfo>) {
        // The diff needs the old contents, so it is calculated before days is cleared and
        // refilled.
        val diff = DiffUtil.calculateDiff(SKListDiffUtilCallback(newItems, days))
        diff.dispatchUpdatesTo(this)
        days.clear()
        days.addAll(newItems)
    }

    /**
     * Looks up the three views once per holder, so binding does no further findViewById calls.
     */
    private class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val card: CardView = view.findViewById(R.id.item_routine_history_card)
        val date: TextView = view.findViewById(R.id.item_routine_history_date)
        val status: TextView = view.findViewById(R.id.item_routine_history_status)
    }

}
