/*
 * Receives each repeating alarm broadcast, reads the interval stored in its extras (0 when absent
 * or the intent is null) and hands the same intent back to SKScheduler to set the next alarm, so
 * the alarm keeps repeating.
 */
package ro.lorlazo.swissknife.tasks

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import timber.log.Timber

open class SKRepeatingReceiver : BroadcastReceiver() {

    companion object {
        const val ARG_KEY_REPEAT_INTERVAL_MILLIS = "arg.key.interval.repeat.millis"
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        context?.let { ctx ->
            val repeatIntervalMillis = intent?.getLongExtra(ARG_KEY_REPEAT_INTERVAL_MILLIS, 0L) ?: 0L
            Timber.d("SK Received repeating alarm:$repeatIntervalMillis")
            intent?.let {
                SKScheduler.getInstance(ctx).rescheduleRepeatingAlarm(repeatIntervalMillis, it)
            }
        }
    }
}
