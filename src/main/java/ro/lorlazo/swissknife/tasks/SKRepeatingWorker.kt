/*
 * Runs a WorkManager job that uses the start time and interval in its input data to enqueue the
 * next run of the same worker class under the same task name through SKScheduler. doWork returns
 * success whether or not a next run was scheduled.
 */
package ro.lorlazo.swissknife.tasks

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import timber.log.Timber

open class SKRepeatingWorker(private val ctx: Context, workerParameters: WorkerParameters) :
    Worker(ctx, workerParameters) {

    companion object {
        const val ARG_KEY_TIME_IN_MILLIS = "arg.key.sk.time.millis"
        const val ARG_KEY_REPEAT_TIME_MILLIS = "arg.key.repeating.time.millis"
        const val ARG_KEY_TASK_NAME = "arg.key.task.name"
        const val INVALID_VALUE: Long = -1
    }

    override fun doWork(): Result {
        val startTimeMillis = inputData.getLong(ARG_KEY_TIME_IN_MILLIS, INVALID_VALUE)
        val repeatTimeMillis = inputData.getLong(ARG_KEY_REPEAT_TIME_MILLIS, INVALID_VALUE)

        if (startTimeMillis != INVALID_VALUE && repeatTimeMillis != INVALID_VALUE) {

            val now = System.currentTimeMillis()
            // Steps forward from the start by whole intervals until the time is now or later; for
            // example, start 1000, interval 500 and now 2600 go through 1500, 2000 and 2500, then
            // stop at 3000.
            var nextTimeMillis = startTimeMillis + repeatTimeMillis
            while(nextTimeMillis < now) {
                nextTimeMillis += repeatTimeMillis
            }
            SKScheduler.getInstance(ctx)
                .rescheduleRepeatingTask(javaClass, taskName, nextTimeMillis, repeatTimeMillis)
        } else {
            Timber.d("No more work was scheduled")
        }

        return Result.success()
    }

    val taskName: String
        get() {
            return inputData.getString(ARG_KEY_TASK_NAME) ?: ""
        }
}
