package ro.lorlazo.lifecoach.analytics

object CommonAnalytics {

    /**
     * Share app button appear
     */
    const val EVENT_APP_SHARE_VISIBLE = "app_share_visible"

    /**
     * Find other apps button appear
     */
    const val EVENT_MORE_APPS_VISIBLE = "more_apps_visible"

    /**
     * Christmas promo
     */
    const val EVENT_CHRISTMAS_PROMO = "tap_christmas_promo"

    /**
     * No module prefix is added, so names reach AnalyticsManager as given.
     */
    fun logScreen(screenName: String) {
        AnalyticsManager.logPage(screenName)
    }

    /**
     * EVENT_CHRISTMAS_PROMO becomes event_tap_christmas_promo.
     */
    fun logEvent(eventName: String) {
        AnalyticsManager.logEvent(eventName)
    }


}
