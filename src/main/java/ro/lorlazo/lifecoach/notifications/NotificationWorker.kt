/*
 * Runs as a WorkManager job: it asks NotificationsMessageProvider for a message and, only when one
 * comes back, posts it through NotificationsManager with its title, text and pending intent.
 */
package ro.lorlazo.lifecoach.notifications

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import ro.lorlazo.lifecoach.core.utils.AppLog

class NotificationWorker(private val appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {
    override fun doWork(): Result {
        AppLog.i("Doing work on notification worker")
        val message = NotificationsMessageProvider.getNotificationMessage(appContext)
        if (message != null) {
            NotificationsManager.createNotification(appContext, message.title, message.message, message.pendingIntent)
        }
        // Reports success whether or not a notification was posted.
        return Result.success()
    }
}
