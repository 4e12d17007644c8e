/*
 * Uses the number of rainbows the current user holds as the steps of a tiered achievement and
 * turns its current level into an icon, a name string and a description. Steps are read from the
 * user's rainbows collection in UserManager. Each user-changed event received over EventBus calls
 * updateSteps, so the count follows the user data.
 */
package ro.lorlazo.lifecoach.achievements.data

import org.greenrobot.eventbus.Subscribe
import ro.lorlazo.lifecoach.ApplicationClass
import ro.lorlazo.lifecoach.R
import ro.lorlazo.lifecoach.achievements.Achievement
import ro.lorlazo.lifecoach.core.managers.UserManager

class RainbowAchievement(id: String, levels: List<Int>) : Achievement(id, levels) {

    companion object {
        const val ID_RAINBOW = "rainbows"
    }

    override fun computeCurrentSteps(): Int {
        // Both a user that is not loaded and a missing rainbows collection give zero steps.
        val rainbowsData = UserManager.getUser().value?.rainbows
        return rainbowsData?.size ?: 0
    }

    override val iconResId: Int get() {
        return when (currentLevel) {
            1 -> R.drawable.ic_ac_rainbow_1
            3 -> R.drawable.ic_ac_rainbow_3
            5 -> R.drawable.ic_ac_rainbow_5
            10 -> R.drawable.ic_ac_rainbow_10
            30 -> R.drawable.ic_ac_rainbow_30
            else -> R.drawable.ic_achievement_generic
        }
    }

    override val nameResId: Int get() {
        // Levels other than 1, 3, 5, 10 and 30 reuse the first-tier name, just as they get the
        // generic icon above.
        return when (currentLevel) {
            1 -> R.string.achievement_rainbow_name_1
            3 -> R.string.achievement_rainbow_name_3
            5 -> R.string.achievement_rainbow_name_5
            10 -> R.string.achievement_rainbow_name_10
            30 -> R.string.achievement_rainbow_name_30
            else -> R.string.achievement_rainbow_name_1
        }
    }

    override val description: String get() {
        return ApplicationClass.INSTANCE.getString(R.string.achievement_rainbow_description, currentLevel)
    }

    @Subscribe
    fun onUserChangedEvent(userChangedEvent: UserManager.UserChangedEvent) {
        updateSteps()
    }
}
