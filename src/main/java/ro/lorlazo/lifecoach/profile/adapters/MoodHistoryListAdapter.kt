/*
 * Shows a fixed list of Mood records as rows, each with a date, an icon coloured by mood value,
 * and a note that folds open or shut. onCreateViewHolder inflates one row layout and wraps it in
 * ItemMoodHistoryViewHolder, which looks up its four views once. onBindViewHolder then fills that
 * holder from moods at the given position. Whether a note is open lives only in the note's
 * visibility, so every bind resets it to shut.
 */
package ro.lorlazo.lifecoach.profile.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import ro.lorlazo.lifecoach.R
import ro.lorlazo.lifecoach.core.data.models.Mood
import ro.lorlazo.lifecoach.core.utils.DateTimeUtils

/**
 * The list is taken once at construction and no method here changes it, so getItemCount always
 * equals its size.
 */
class MoodHistoryListAdapter(private val moods: List<Mood>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_mood_history, parent, false)
        return ItemMoodHistoryViewHolder(view)
    }

    override fun getItemCount(): Int {
        return moods.size
    }

    /**
     * The type check always passes, since onCreateViewHolder creates only
     * ItemMoodHistoryViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemMoodHistoryViewHolder) {
            val currentMood = moods[position]

            holder.itemDate.text = DateTimeUtils.getDateAndTimeFromTimestamp(currentMood.timestamp)
            // Values 0, 1, 3 and 4 pick mood_1, mood_2, mood_4 and mood_5, while 2 and anything
            // else, such as 7 or -1, fall to mood_3; the colour below uses the same mapping so
            // icon and background match.
            holder.itemIcon.setImageResource(when (currentMood.value) {
                0 -> {
                    R.drawable.mood_1
                }
                1 -> {
                    R.drawable.mood_2
                }

                3 -> {
                    R.drawable.mood_4
                }
                4 -> {
                    R.drawable.mood_5
                }
                else -> {
                    R.drawable.mood_3
                }
            })
            holder.itemIcon.setBackgroundColor(ContextCompat.getColor(holder.itemView.context, when (currentMood.value) {
                0 -> {
                    R.color.mood_1
                }
                1 -> {
                    R.color.mood_2
                }

                3 -> {
                    R.color.mood_4
                }
                4 -> {
                    R.color.mood_5
                }
                else -> {
                    R.color.mood_3
                }
            }))
            holder.itemNote.text = currentMood.note
            // A recycled row starts collapsed, as the layout does.
            holder.itemNote.visibility = View.GONE
            // The arrow is reset to point down to match the shut note, since a recycled holder may
            // still show the up arrow from its previous row.
            holder.itemTrigger.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp)

            // Each bind replaces the click listeners on the recycled views, and both the arrow and
            // the whole row toggle by reading the note's current visibility rather than any stored
            // flag.
            holder.itemTrigger.setOnClickListener {
                if (holder.itemNote.visibility == View.VISIBLE) {
                    holder.itemTrigger.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp)
                    holder.itemNote.visibility = View.GONE
                } else {
                    holder.itemTrigger.setImageResource(R.drawable.ic_keyboard_arrow_up_black_24dp)
                    holder.itemNote.visibility = View.VISIBLE
                }
            }
            holder.itemView.setOnClickListener {
                if (holder.itemNote.visibility == View.VISIBLE) {
                    holder.itemTrigger.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp)
                    holder.itemNote.visibility = View.GONE
                } else {
                    holder.itemTrigger.setImageResource(R.drawable.ic_keyboard_arrow_up_black_24dp)
                    holder.itemNote.visibility = View.VISIBLE
                }
            }
        }
    }

    class ItemMoodHistoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val itemDate: TextView = view.findViewById(R.id.item_mood_history_date)
        val itemIcon: ImageView = view.findViewById(R.id.item_mood_history_icon)
        val itemTrigger: ImageView = view.findViewById(R.id.item_mood_history_trigger)
        val itemNote: TextView = view.findViewById(R.id.item_mood_history_note)
    }
}
