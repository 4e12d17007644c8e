package ro.lorlazo.swissknife.tasks

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import java.util.Calendar
import java.util.concurrent.TimeUnit

import timber.log.Timber

class SKScheduler private constructor(private val ctx: Context) {

    /**
     * Looked up from the context on every access.
     */
    private val alarmManager: AlarmManager
    get() = ctx.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    companion object {
        const val REPEATING_TASK_REQ_CODE = 0
        @Volatile
        private var instance: SKScheduler? = null

        /**
         * Synchronized so concurrent first calls build only one instance.
         */
        @Synchronized
        fun getInstance(ctx: Context): SKScheduler =
            instance ?: SKScheduler(ctx).also { instance = it }
    }

    /**
     * Schedule repeating task based on alarm api to be scheduled as quick as possible.
     * The device will wake up from doze mode and execute the task and not wait for system to do it.
     *
     * Used when task needs to be executed as soon as possible. (Mostly it will ignore battery saving factor)
     * Use cases: workout alerts, send notifications, etc.
     *
     * @param delayMillis Delay of where the repeating task starts after scheduling
     * @param repeatIntervalMillis time interval between each task execution
     * @param intent Intent to broadcast to receiver when alarm is executed
     * @see scheduleWorkerRepeatingTask if a more energy efficient approach is applicable and short delay is accepted
     */
    fun scheduleAlarmRepeatingTask(delayMillis: Long, repeatIntervalMillis: Long, intent: Intent) {
        // Send broadcast to the receiver with static task intent, witch will call SKScheduler#rescheduleRepeatingAlarm()

        intent.putExtra(SKRepeatingReceiver.ARG_KEY_REPEAT_INTERVAL_MILLIS, repeatIntervalMillis)
        // FLAG_CANCEL_CURRENT with the fixed request code cancels any earlier PendingIntent for an
        // equal intent, so only the new one with the current extras can fire.
        val pendingIntent = PendingIntent.getBroadcast(
            ctx,
            REPEATING_TASK_REQ_CODE,
            intent,
            PendingIntent.FLAG_CANCEL_CURRENT
        )

        val alarmMgr = alarmManager
        // Alarm needs to be exact in order to execute after dozing is considered

        val triggerAfterMillis = System.currentTimeMillis() + delayMillis
        alarmMgr.setExact(AlarmManager.RTC_WAKEUP, triggerAfterMillis, pendingIntent)
        // Both calls use the same PendingIntent, so on M and later the exact idle-allowed alarm
        // replaces the one set just above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAfterMillis, pendingIntent)
        }
    }

    /**
     * Used to renew existing alarm by overriding the same intent
     * @param repeatIntervalMillis time interval between each task execution
     * @param intent Intent to broadcast to receiver when alarm is executed
     */
    fun rescheduleRepeatingAlarm(repeatIntervalMillis: Long, intent: Intent) {
        // Send broadcast to the receiver with static task intent, witch will call SKScheduler#rescheduleRepeatingAlarm()

        val pendingIntent = PendingIntent.getBroadcast(
            ctx,
            REPEATING_TASK_REQ_CODE,
            intent,
            PendingIntent.FLAG_CANCEL_CURRENT
        )

        intent.putExtra(SKRepeatingReceiver.ARG_KEY_REPEAT_INTERVAL_MILLIS, repeatIntervalMillis)
        val alarmMgr = alarmManager
        // Alarm needs to be exact in order to execute after dozing is considered

        val triggerAfterMillis = System.currentTimeMillis() + repeatIntervalMillis
        // The next trigger is counted from now, not from the previous trigger, so any delivery
        // lateness adds to every interval.
        alarmMgr.setExact(AlarmManager.RTC_WAKEUP, triggerAfterMillis, pendingIntent)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAfterMillis, pendingIntent)
        }
    }

    /**
     * Schedule repeating task based on workmanager.
     * WorkManager follows the rules of battery saving and applications in foreground mode.
     *
     * @param workerClass Worker class to execute repeating task by the worker
     * @param taskName String name used to identify task
     * @param delayMillis first execution of task after scheduling
     * @param repeatTimeMillis Interval of repeating the task
     * @see rescheduleRepeatingTask
     */
    fun scheduleWorkerRepeatingTask(
        workerClass: Class<out SKRepeatingWorker>,
        taskName: String,
        delayMillis: Long,
        repeatTimeMillis: Long
    ) {
        val initTimeMillis = System.currentTimeMillis()
        // Stored in the input data as the reference time the worker adds the interval to.
        val startTimeMillis: Long = initTimeMillis  + delayMillis
        Timber.d("SK Start time Millis:$startTimeMillis")
        val inputData = Data.Builder()
            .putLong(SKRepeatingWorker.ARG_KEY_TIME_IN_MILLIS, startTimeMillis)
            .putLong(SKRepeatingWorker.ARG_KEY_REPEAT_TIME_MILLIS, repeatTimeMillis)
            .putString(SKRepeatingWorker.ARG_KEY_TASK_NAME, taskName)
            .build()

        val taskRequest = OneTimeWorkRequest.Builder(workerClass)
            .setInitialDelay(delayMillis, TimeUnit.MILLISECONDS)
            .setInputData(inputData)
            .build()

        // REPLACE cancels pending work already enqueued under the same taskName, so one chain runs
        // per name.
        WorkManager
            .getInstance(ctx)
            // When updating the sk task, REPLACE will prioritise the most recent sk task
            .enqueueUniqueWork(
                taskName,
                ExistingWorkPolicy.REPLACE,
                taskRequest
            )
    }

    /**
     * Reschedule repeating task as {@see scheduleWorkerRepeatingTask }
     * Can be invoked from inside the worker class which was passed in before the repeating work can be rescheduled if needed.
     *
     * @param workerClass Worker class to execute repeating task by the worker
     * @param taskName String name used to identify task
     * @param startTimeMillis reference point to start next execution of task
     * @param repeatTimeMillis Interval of repeating the task
     * @see SKRepeatingWorker
     */
    fun rescheduleRepeatingTask(
        workerClass: Class<out SKRepeatingWorker>,
        taskName: String,
        startTimeMillis: Long,
        repeatTimeMillis: Long
    ) {
        val inputData = Data.Builder()
            .putLong(SKRepeatingWorker.ARG_KEY_TIME_IN_MILLIS, startTimeMillis)
            .putLong(SKRepeatingWorker.ARG_KEY_REPEAT_TIME_MILLIS, repeatTimeMillis)
            .putString(SKRepeatingWorker.ARG_KEY_TASK_NAME, taskName)
            .build()

        val now = System.currentTimeMillis()
        var nextTimeDelayMillis = startTimeMillis - now
        // A start time already past is clamped to a zero delay, so the work runs at once.
        if (nextTimeDelayMillis < 0) {
            nextTimeDelayMillis = 0
        }

        // Truncates to whole seconds, for example 1999 ms becomes 1 s, so a run can start up to
        // just under a second early.
        val nextTimeDelaySeconds = TimeUnit.SECONDS.convert(
            nextTimeDelayMillis,
            TimeUnit.MILLISECONDS
        )

        val taskRequest = OneTimeWorkRequest.Builder(workerClass)
            .setInitialDelay(nextTimeDelaySeconds, TimeUnit.SECONDS)
            .setInputData(inputData)
            .build()

        WorkManager
            .getInstance(ctx)
            // When updating the sk task, REPLACE will prioritise the most recent sk task
            .enqueueUniqueWork(
                taskName,
                ExistingWorkPolicy.REPLACE,
                taskRequest
            )
    }

    /**
     * Schedule daily task in a specific hour
     *
     * @param workerClass Worker class to execute repeating task by the worker
     * @param taskName String name used to identify task
     * @param hourOfDay Hour of day to schedule repeating task
     * @param minute Minute of the hour to schedule repeating task
     */
    fun scheduleDailyTask(
        workerClass: Class<out SKRepeatingWorker>,
        taskName: String,
        hourOfDay: Int,
        minute: Int
    ) {
        // Default time zone; seconds and milliseconds are kept from the current time, since only
        // hour and minute are set.
        val calendar = Calendar.getInstance()
        val nowInMillis = calendar.timeInMillis

        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
        calendar.set(Calendar.MINUTE, minute)

        val desiredTimeInMillis = calendar.timeInMillis

        // A target equal to or before now moves to the next day. For example, now 10:00 and target
        // 09:30 gives 24h minus 30 min, which is 23h 30min.
        val initialDelayTime =
            if (desiredTimeInMillis > nowInMillis ) {
                desiredTimeInMillis - nowInMillis
            } else {
                TimeUnit.HOURS.toMillis(24) -  (nowInMillis - desiredTimeInMillis)
            }

        scheduleWorkerRepeatingTask(
            workerClass,
            taskName,
            initialDelayTime,
            TimeUnit.HOURS.toMillis(24)
        )
    }
}
