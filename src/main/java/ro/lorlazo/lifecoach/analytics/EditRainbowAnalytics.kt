/*
 * Logs the rainbow editing screen and its actions, with "rainbow_edit_" prefixed to screen and
 * event names.
 */
package ro.lorlazo.lifecoach.analytics

object EditRainbowAnalytics {

    /**
     * Event Name
     */
    const val EVENT_SAVE = "save"

    /**
     * Event Name
     */
    const val EVENT_SLIDE = "slide"

    const val EVENT_NEXT = "next"

    const val EVENT_SWIPE = "swipe"

    /**
     * Page Name
     */
    private const val PAGE_RAINBOW = "edit_rainbow"

    /**
     * Module Name
     */
    private const val MODULE_RAINBOW_EDIT = "rainbow_edit_"

    fun logEditRainbowScreen() {
        // Sends "page_edit_rainbow"; this page name does not use the module prefix.
        AnalyticsManager.logPage(PAGE_RAINBOW)
    }

    fun logScreen(screenName: String) {
        AnalyticsManager.logPage(MODULE_RAINBOW_EDIT + screenName)
    }

    fun logEvent(eventName: String) {
        // For example, logEvent(EVENT_SWIPE) sends "event_rainbow_edit_swipe".
        AnalyticsManager.logEvent(MODULE_RAINBOW_EDIT + eventName)
    }


}
