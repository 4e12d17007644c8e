/*
 * Binds a list of achievements to RecyclerView rows that show an icon, a name, a description and a
 * progress bar toward the next level. The adapter owns its achievements list. updateItems diffs
 * that list against a new one with AchievementsDiffUtilCallback, dispatches the resulting insert,
 * remove, move and change notifications, and then replaces the list contents. There is one row
 * type, inflated from item_achievement.
 */
package ro.lorlazo.lifecoach.achievements.ui

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import ro.lorlazo.lifecoach.R
import ro.lorlazo.lifecoach.achievements.Achievement

class AchievementsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val achievements = mutableListOf<Achievement>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_achievement, parent, false)
        return ItemAchievementViewHolder(view)
    }

    override fun getItemCount() = achievements.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of any other type are left unbound, and onCreateViewHolder only ever makes
        // ItemAchievementViewHolder.
        when (holder) {
            is ItemAchievementViewHolder -> {
                val achievement = achievements[position]
                holder.icon.setImageResource(achievement.iconResId)
                holder.name.setText(achievement.nameResId)
                holder.description.setText(achievement.description)
                // For example, 7 steps toward level 15 shows "7 / 15" on a bar whose max is 15.
                val nextLevel = achievement.nextLevel
                val currentSteps = achievement.currentSteps
                holder.progressCount.text = "$currentSteps / $nextLevel"
                holder.progress.max = nextLevel
                // The animated setProgress overload exists only from API 24 (N), so older devices
                // set the value without animation.
                if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    holder.progress.setProgress(currentSteps,true)
                }else{
                    holder.progress.progress = currentSteps
                }
            }
        }
    }

    fun updateItems(newItems: List<Achievement>) {
        // The diff is computed against the current list before it is cleared, so the callback
        // still sees the old contents.
        val diffResult = DiffUtil.calculateDiff(AchievementsDiffUtilCallback(achievements, newItems))
        diffResult.dispatchUpdatesTo(this)
        achievements.clear()
        achievements.addAll(newItems)
    }

    /**
     * Looks up each row view once when the holder is created, so binding only sets values.
     */
    private class ItemAchievementViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.item_achievement_icon)
        val name: TextView = view.findViewById(R.id.item_achievement_name)
        val description: TextView = view.findViewById(R.id.item_achievement_description)
        val progressCount: TextView = view.findViewById(R.id.item_achievement_count_progress)
        val progress: ProgressBar = view.findViewById(R.id.item_achievement_progress)
    }
}
