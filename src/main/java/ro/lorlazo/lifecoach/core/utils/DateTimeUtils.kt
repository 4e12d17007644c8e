package ro.lorlazo.lifecoach.core.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * One day-granular date format for every stored and compared date string (daysInApp, rainbow
 * dates, routine days, legacy habit dates), in the device's time zone.
 */
object DateTimeUtils {

    /**
     * Stored date strings, e.g. 2024-03-05. Fixed digits (Locale.US) so stored strings do not
     * depend on the device language.
     */
    const val DATE_FORMAT = "yyyy-MM-dd"

    /**
     * Date and time shown to the user, e.g. 2024-03-05 14:30.
     */
    const val DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm"

    /**
     * The date of the timestamp (milliseconds), today by default.
     */
    fun getDateFromTimeStamp(timestamp: Long = System.currentTimeMillis()): String {
        return SimpleDateFormat(DATE_FORMAT, Locale.US).format(Date(timestamp))
    }

    fun getDateAndTimeFromTimestamp(timestamp: Long): String {
        return SimpleDateFormat(DATE_TIME_FORMAT, Locale.US).format(Date(timestamp))
    }

    /**
     * The start of the given day in milliseconds, or -1L when the text is not a date in
     * DATE_FORMAT.
     */
    fun convertDateToTimestamp(date: String): Long {
        val format = SimpleDateFormat(DATE_FORMAT, Locale.US).apply { isLenient = false }
        return try {
            format.parse(date)?.time ?: -1L
        } catch (e: ParseException) {
            AppLog.e("Could not parse date:$date")
            -1L
        }
    }

    /**
     * Whole calendar days from the day of the timestamp to today, e.g. 7 for a timestamp from any
     * time a week ago; 0 for today and for a future day.
     */
    fun getDaysFromDate(timestamp: Long): Int {
        val millis = startOfDay(System.currentTimeMillis()) - startOfDay(timestamp)
        // Half a day added before truncating absorbs the 23 or 25 hour days of a DST change.
        val days = TimeUnit.MILLISECONDS.toDays(millis + TimeUnit.HOURS.toMillis(12))
        return if (days > 0) days.toInt() else 0
    }

    private fun startOfDay(timestamp: Long): Long {
        return Calendar.getInstance().apply {
            timeInMillis = timestamp
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
    }
}
