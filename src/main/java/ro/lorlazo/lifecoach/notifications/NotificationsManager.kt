package ro.lorlazo.lifecoach.notifications

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager

import java.util.concurrent.TimeUnit

import ro.lorlazo.lifecoach.R
import ro.lorlazo.lifecoach.core.utils.AppLog
import ro.lorlazo.swissknife.notifications.SKNotifications

/**
 * Reminder notifications: the app's channel, the periodic NotificationWorker that picks the
 * message, and posting the message it picked.
 */
object NotificationsManager {

    /**
     * Unique name of the periodic reminder work, so each reset replaces the previous one.
     */
    const val NOTIFICATION_WORK_NAME = "life.coach.notification.worker"

    /**
     * The messages are day based (habit and mood not logged today, goals after 7 days, rainbow
     * after 30 days), so the worker checks once a day.
     */
    const val NOTIFICATION_INTERVAL_HOURS = 24L

    /**
     * One id for every reminder: all reminders share one content PendingIntent slot, so a new
     * reminder replaces the one still shown.
     */
    private const val NOTIFICATION_ID = 1

    fun createNotificationChannel(ctx: Context) {
        // Channels exist from Android O on; older versions post without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            SKNotifications.getInstance(ctx.applicationContext, ctx.getString(R.string.notification_channel_id))
                .createNotificationChannel(
                    ctx.getString(R.string.notification_channel_name),
                    ctx.getString(R.string.notification_channel_description)
                )
        }
    }

    /**
     * (Re)enqueues NotificationWorker as unique periodic work, replacing the one already
     * enqueued.
     */
    fun resetNotificationWorker(activity: Activity) {
        AppLog.i("Resetting notification worker")
        val request = PeriodicWorkRequest.Builder(
            NotificationWorker::class.java,
            NOTIFICATION_INTERVAL_HOURS,
            TimeUnit.HOURS
        ).build()

        WorkManager.getInstance(activity.applicationContext)
            .enqueueUniquePeriodicWork(
                NOTIFICATION_WORK_NAME,
                ExistingPeriodicWorkPolicy.REPLACE,
                request
            )
    }

    /**
     * Posts the notification on the app's channel; tapping it opens pendingIntent and dismisses
     * it.
     */
    fun createNotification(ctx: Context, title: String, message: String, pendingIntent: PendingIntent) {
        val notification = NotificationCompat.Builder(ctx, ctx.getString(R.string.notification_channel_id))
            .setSmallIcon(R.drawable.ic_logo_simple)
            .setContentTitle(title)
            .setContentText(message)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()

        NotificationManagerCompat.from(ctx).notify(NOTIFICATION_ID, notification)
    }
}
