/*
 * Logs onboarding pages and actions. Module names take the short "ob_" prefix, while the main page
 * is logged unprefixed.
 */
package ro.lorlazo.lifecoach.analytics

object OnboardingAnalytics {

    /**
     * Page Name
     */
    private const val PAGE_OB = "onboarding"

    /**
     * Event Name
     */
    const val EVENT_BTN_NEXT = "btn_next"
    const val EVENT_BTN_SAVE = "btn_save"
    const val EVENT_SLIDER = "slider"

    const val EVENT_RAINBOW_SWIPE = "rainbow_swipe"

    const val EVENT_BTN_LOGOUT = "btn_logout"

    /**
     * Module Name
     */
    private const val MODULE_ONBOARDING = "ob_"

    fun logOnboardingScreen() {
        // Sends "page_onboarding", without the "ob_" module prefix.
        AnalyticsManager.logPage(PAGE_OB)
    }

    fun logScreen(screenName: String) {
        AnalyticsManager.logPage(MODULE_ONBOARDING + screenName)
    }

    fun logEvent(eventName: String) {
        // For example, logEvent(EVENT_RAINBOW_SWIPE) sends "event_ob_rainbow_swipe".
        AnalyticsManager.logEvent(MODULE_ONBOARDING + eventName)
    }

}
