/*
 * Tells DiffUtil how to compare two achievement lists. Items count as the same when their ids
 * match, and their contents count as unchanged when the objects are equal under Achievement's
 * equals.
 */
package ro.lorlazo.lifecoach.achievements.ui

import androidx.recyclerview.widget.DiffUtil
import ro.lorlazo.lifecoach.achievements.Achievement

internal class AchievementsDiffUtilCallback(
        val oldAchievements: List<Achievement>,
        val newAchievements: List<Achievement>
) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldAchievements[oldItemPosition].id == newAchievements[newItemPosition].id
    }

    override fun getOldListSize(): Int {
        return oldAchievements.size
    }

    override fun getNewListSize(): Int {
        return newAchievements.size
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // When equals is false for a matching id, DiffUtil reports a change and the row is bound
        // again.
        return oldAchievements[oldItemPosition] == newAchievements[newItemPosition]
    }
}
