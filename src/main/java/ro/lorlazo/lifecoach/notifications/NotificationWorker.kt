package ro.lorlazo.lifecoach.notifications

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import ro.lorlazo.lifecoach.core.utils.AppLog

class NotificationWorker(private val activityContext: Context, workerParams: WorkerParameters) : Worker(activityContext, workerParams) {
    override fun doWork(): Result {
        AppLog.i("Doing work on notification worker")
        val message = NotificationsMessageProvider.getNotificationMessage(activityContext)
        // A null message skips the notification, yet the work still reports success, so
        // WorkManager does not retry it.
        if (message != null) {
            NotificationsManager.createNotification(activityContext, message.title, message.message, message.pendingIntent)
        }
        return Result.success()
    }
}
