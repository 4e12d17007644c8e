/*
 * Uses the number of recorded moods as the progress of a tiered achievement and maps its current
 * level to an icon, a name string and a formatted description. Progress is the size of
 * MoodManager's mood list, read fresh on each computeCurrentSteps call. A moods-changed event from
 * EventBus calls updateSteps from Achievement, so the count is read again whenever moods change,
 * as long as this object is registered on a bus.
 */
package ro.lorlazo.lifecoach.achievements.data

import org.greenrobot.eventbus.Subscribe
import ro.lorlazo.lifecoach.ApplicationClass
import ro.lorlazo.lifecoach.R
import ro.lorlazo.lifecoach.achievements.Achievement
import ro.lorlazo.lifecoach.core.managers.MoodManager
import timber.log.Timber

class MoodAchievement(id: String, levels: List<Int>) : Achievement(id, levels) {

    companion object {
        const val ID_MOODS_ADDED = "moods_added"
    }

    override fun computeCurrentSteps(): Int {
        // A null list, such as before any moods are loaded, counts as zero steps.
        val value = MoodManager.moods.value
        return value?.size ?: 0
    }

    override val iconResId: Int get() {
        // currentLevel is matched against threshold values, so a level not listed here, such as
        // 45, falls back to the generic icon.
        return when (currentLevel) {
            1 -> R.drawable.ic_ac_moods_1
            3 -> R.drawable.ic_ac_moods_3
            15 -> R.drawable.ic_ac_moods_15
            30 -> R.drawable.ic_ac_moods_30
            60 -> R.drawable.ic_ac_moods_60
            100 -> R.drawable.ic_ac_moods_100
            else -> R.drawable.ic_achievement_generic
        }
    }

    override val nameResId: Int get() {
        // Any id other than ID_MOODS_ADDED gets the first-tier name whatever its level.
        return when (id) {
            ID_MOODS_ADDED -> {
                when (currentLevel) {
                    1 -> R.string.achievement_moods_added_name_1
                    3 -> R.string.achievement_moods_added_name_3
                    15 -> R.string.achievement_moods_added_name_15
                    30 -> R.string.achievement_moods_added_name_30
                    60 -> R.string.achievement_moods_added_name_60
                    100 -> R.string.achievement_moods_added_name_100
                    else -> R.string.achievement_moods_added_name_1
                }
            }
            else -> {
                R.string.achievement_moods_added_name_1
            }
        }
    }

    override val description: String get() {
        return ApplicationClass.INSTANCE.getString(R.string.achievement_moods_added_description, currentLevel)
    }

    @Subscribe
    fun onMoodsChangedEvent(moodsChangedEvent: MoodManager.MoodsChangedEvent) {
        Timber.d("Mood Achievement on moods changed event")
        updateSteps()
    }
}
