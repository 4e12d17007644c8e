package ro.lorlazo.lifecoach.analytics

object MoreAppsAnalytics {

    /**
     * Open other app
     */
    const val EVENT_OPEN_APP = "open_app_"

    /**
     * Open modal, more app
     */
    const val EVENT_OPEN = "open"

    /**
     * Module Name
     */
    private const val MODULE_MORE_APPS = "more_apps_"

    /**
     * Pass EVENT_OPEN_APP plus an app name to get event_more_apps_open_app_<name>.
     */
    fun logEvent(eventName: String) {
        AnalyticsManager.logEvent(MODULE_MORE_APPS + eventName)
    }

}
