/*
 * Picks at most one reminder to show, testing the user log in a fixed order: habits not updated
 * today, then today's mood, then goals and finally the rainbow past their day intervals. The first
 * match returns the app name as title, a type-specific message, and a PendingIntent that opens
 * MainActivity with a "notification_type" extra and, for habits and goals, the matching item id.
 * When nothing is due it returns null.
 */
package ro.lorlazo.lifecoach.notifications

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import ro.lorlazo.lifecoach.MainActivity
import ro.lorlazo.lifecoach.R
import ro.lorlazo.lifecoach.core.utils.DateTimeUtils
import ro.lorlazo.lifecoach.userlog.UserLogDatabase
import ro.lorlazo.lifecoach.userlog.coach.CoachMessagesManager

object NotificationsMessageProvider {
    data class NotificationMessage(val title: String, val message: String, val pendingIntent: PendingIntent)

    /**
     * A single Intent is built here and filled only in the branch that returns, so extras of
     * different types never mix in one notification.
     */
    fun getNotificationMessage(ctx: Context): NotificationMessage? {
        val notificationIntent = Intent(ctx, MainActivity::class.java)

        val userLogDao = UserLogDatabase.getInstance().userLogDao()

        // Check for habits
        userLogDao.getHabits().apply {
            if (isNotEmpty()) {
                forEach {
                    // Dates are compared by calendar day, not by elapsed time: a habit updated at
                    // any time today is skipped, while one last updated late yesterday triggers.
                    // The first stale habit in list order wins.
                    if (DateTimeUtils.getDateFromTimeStamp(it.lastUpdate) != DateTimeUtils.getDateFromTimeStamp()) {
                        notificationIntent.putExtra("notification_type", "habit")
                        notificationIntent.putExtra("notification_item_id", it.itemID)
                        notificationIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
                        // Request code 0 with FLAG_UPDATE_CURRENT means every branch shares one
                        // PendingIntent slot, so a newer notification's extras replace those of an
                        // earlier one still pending.
                        val contentIntent = PendingIntent.getActivity(ctx, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT)
                        return NotificationMessage(ctx.getString(R.string.app_name), ctx.getString(R.string.notification_description_habit), contentIntent)
                    }
                }
            }
        }

        // Check for mood

        val moods = userLogDao.getMoods()
        /**
         * Only the first mood entry is checked; with no moods logged at all, the mood reminder is
         * always chosen.
         */
        if (moods.isEmpty()
            || DateTimeUtils.getDateFromTimeStamp(moods.first().lastUpdate) != DateTimeUtils.getDateFromTimeStamp()
        ) {
            notificationIntent.putExtra("notification_type", "mood")
            notificationIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
            val contentIntent = PendingIntent.getActivity(ctx, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT)
            return NotificationMessage(ctx.getString(R.string.app_name), ctx.getString(R.string.notification_description_mood), contentIntent)
        }

        // Check for goal

        userLogDao.getGoals().forEach {
            val lastUpdate = DateTimeUtils.getDaysFromDate(it.lastUpdate)
            // A goal is due once getDaysFromDate reports GOALS_INTERVAL_DAYS or more days since its
            // last update.
            if (lastUpdate >= CoachMessagesManager.GOALS_INTERVAL_DAYS) {
                notificationIntent.putExtra("notification_type", "goal")
                notificationIntent.putExtra("notification_item_id", it.itemID)
                notificationIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
                val contentIntent = PendingIntent.getActivity(ctx, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT)
                return NotificationMessage(ctx.getString(R.string.app_name), ctx.getString(R.string.notification_description_goal), contentIntent)
            }
        }

        // Check for rainbow

        val rainbows = userLogDao.getRainbow()
        if (rainbows.isNotEmpty()) {
            // Rainbow checks the last entry against the RAINBOW_INTERVAL_DAYS threshold. With no
            // entries, nothing is prompted.
            val lastUpdate = DateTimeUtils.getDaysFromDate(rainbows.last().lastUpdate)
            if (lastUpdate >= CoachMessagesManager.RAINBOW_INTERVAL_DAYS) {
                notificationIntent.putExtra("notification_type", "rainbow")
                notificationIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
                val contentIntent = PendingIntent.getActivity(ctx, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT)
                return NotificationMessage(ctx.getString(R.string.app_name), ctx.getString(R.string.notification_description_rainbow), contentIntent)
            }
        }

        /**
         * Reached only when no habit, mood, goal or rainbow check matched, leaving the caller
         * nothing to show.
         */
        return null
    }
}
