/*
 * Builds and posts notifications from a NotificationInfo through one shared instance. The channel
 * id lives in the companion and is set by the constructor, so the first getInstance call fixes it;
 * later calls return the existing instance and leave the channel id unchanged even if they pass
 * another. createNotificationChannel registers a channel under that id, and sendNotification posts
 * to it.
 */
package ro.lorlazo.swissknife.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import timber.log.Timber

class SKNotifications private constructor(private val ctx: Context, channelId: String) {

    init {
        mChannelId = channelId
    }

    companion object {
        @Volatile
        private var instance: SKNotifications? = null
        private var mChannelId = ""

        fun getInstance(ctx: Context, channelId: String = mChannelId): SKNotifications {
            return instance ?: SKNotifications(ctx, channelId).also { instance = it }
        }
    }

    fun sendNotification(notificationInfo: NotificationInfo) {
        // Every notification uses request code 0 and flags 0, so an existing PendingIntent whose
        // intent matches this one is reused with its original extras.
        val pendingIntent: PendingIntent = PendingIntent.getActivity(
            ctx,
            0,
            notificationInfo.intent,
            0
        )

        val builder = NotificationCompat.Builder(ctx, mChannelId)
            .setSmallIcon(notificationInfo.smallIconResId)
            .setContentTitle(notificationInfo.title)
            .setContentText(notificationInfo.text)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)

        if(!notificationInfo.vibration.isEmpty()) {
            builder.setVibrate(notificationInfo.vibration)
        }

        notificationInfo.soundUri?.let {
            builder.setSound(it)
        }

        val notificationManager = NotificationManagerCompat.from(ctx)
        // The current time is used as the notification id
        Timber.d("Sending Notification:" + ctx)
        // Truncating to Int keeps only the low 32 bits of the millisecond time, so notifications
        // posted in different milliseconds get distinct ids and stack instead of replacing one
        // another.
        notificationManager.notify(System.currentTimeMillis().toInt(), builder.build())
    }

    fun createNotificationChannel(
        name: String,
        descriptionText: String,
        importance: Int = NotificationManager.IMPORTANCE_DEFAULT
    ) {
        // Android channel creation
        val mChannel = NotificationChannel(mChannelId, name, importance)
        mChannel.description = descriptionText
        // Register the channel with the system

        val notificationManager = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(mChannel)
    }
}
