package ro.lorlazo.lifecoach.analytics

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import timber.log.Timber

object AnalyticsManager {

    /**
     * Log event prefix
     */
    private const val EVENT_PREFIX = "event_"

    /**
     * Log page prefix
     */
    private const val PAGE_PREFIX = "page_"

    /**
     * Null until init runs. Before that, both log functions still write to Timber but send nothing
     * to Firebase.
     */
    private var mAnalytics: FirebaseAnalytics? = null


    fun init(context: Context) {
        mAnalytics = FirebaseAnalytics.getInstance(context)
    }

    /**
     * Log event with params.
     *
     * @param eventName - The public name used to identify the event.
     * @param param - Suffix appended to the event name.
     */
    fun logEvent(eventName: String, param: String = "") {
        // There is no separator between name and param, so ("open", "x") gives event_openx.
        val event = EVENT_PREFIX + eventName + param
        Timber.i("Analytics event logged:%s", event)
        mAnalytics?.logEvent(event, null)
    }


    /**
     * Log a page view as an Analytics event.
     *
     * @param pageName Name of the Screen.
     * @param param - Suffix appended to the page name.
     */
    fun logPage(pageName: String, param: String = "") {
        // Pages are sent as ordinary events, told apart only by the page_ prefix.
        val page = PAGE_PREFIX + pageName + param
        Timber.i("Analytics page logged:%s", page)
        mAnalytics?.logEvent(page, null)
    }

}
