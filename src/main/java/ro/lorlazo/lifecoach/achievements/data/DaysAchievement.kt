/*
 * Level achievement that counts the entries in the current user's daysInApp list and recomputes
 * whenever a UserChangedEvent arrives. Its name, description and icon are picked from the level
 * reached.
 */
package ro.lorlazo.lifecoach.achievements.data

import org.greenrobot.eventbus.Subscribe
import ro.lorlazo.lifecoach.ApplicationClass
import ro.lorlazo.lifecoach.R
import ro.lorlazo.lifecoach.achievements.Achievement
import ro.lorlazo.lifecoach.core.managers.UserManager
import timber.log.Timber

class DaysAchievement(id: String, levels: List<Int>) : Achievement(id, levels) {

  override fun computeCurrentSteps(): Int {
    // With no user value the count is 0, which gives level 0.
    return UserManager.getUser().value?.daysInApp?.size ?: 0
  }

  @Subscribe
  fun onUserChangedEvent(userChangedEvent: UserManager.UserChangedEvent) {
    Timber.d("Days achievement user changed event received")
    updateSteps()
  }

  override val nameResId: Int
    get() = when (id) {
      // Level 1, any unlisted level and any other id all fall back to the name_1 string.
      ID_DAYS_IN_APP -> {
        when (currentLevel) {
          5 -> {
            R.string.achievement_days_in_app_name_5
          }

          10 -> {
            R.string.achievement_days_in_app_name_10
          }

          20 -> {
            R.string.achievement_days_in_app_name_20
          }

          30 -> {
            R.string.achievement_days_in_app_name_30
          }

          50 -> {
            R.string.achievement_days_in_app_name_50
          }

          else -> {
            R.string.achievement_days_in_app_name_1
          }
        }
      }

      else -> {
        R.string.achievement_days_in_app_name_1
      }
    }

  /**
   * The level threshold, not the raw day count, is formatted into the text, so 7 days at levels
   * [1, 5, 10] reads as 5.
   */
  override val description: String
    get() = ApplicationClass.INSTANCE.getString(R.string.achievement_days_in_app_description, currentLevel)

  override val iconResId: Int
    get() {
      return when (currentLevel) {
        1 -> {
          R.drawable.ic_ac_daily_1
        }

        5 -> {
          R.drawable.ic_ac_daily_5
        }

        10 -> {
          R.drawable.ic_ac_daily_10
        }

        20 -> {
          R.drawable.ic_ac_daily_20
        }

        30 -> {
          R.drawable.ic_ac_daily_30
        }

        50 -> {
          R.drawable.ic_ac_daily_50
        }

        else -> {
          // Level 0, before the first threshold, and unlisted levels show the generic icon.
          R.drawable.ic_achievement_generic
        }
      }
    }

  companion object {
    const val ID_DAYS_IN_APP: String = "days_in_app"
  }
}
