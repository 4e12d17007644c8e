/*
 * Logs About screen pages and events, prefixing names with "about_" before AnalyticsManager adds
 * its page or event prefix.
 */
package ro.lorlazo.lifecoach.analytics

object AboutAnalytics {

    /**
     * Event Name
     */
    const val EVENT_VERSION = "version"

    /**
     * Event Name
     */
    const val EVENT_FEEDBACK = "feedback"

    /**
     * Event Name
     */
    const val EVENT_PRIVACY = "privacy"

    /**
     * Event Name
     */
    const val EVENT_SHARE = "share"

    /**
     * Page Name
     */
    private const val PAGE_ABOUT = "about"


    /**
     * Module Name
     */
    private const val MODULE_ABOUT = "about_"

    fun logAboutPage() {
        // Uses the bare page name, giving "page_about" with no module prefix.
        AnalyticsManager.logPage(PAGE_ABOUT)
    }

    fun logScreen(screenName: String) {
        AnalyticsManager.logPage(MODULE_ABOUT + screenName)
    }

    fun logEvent(eventName: String) {
        // For example, logEvent(EVENT_SHARE) sends "event_about_share".
        AnalyticsManager.logEvent(MODULE_ABOUT + eventName)
    }

}
