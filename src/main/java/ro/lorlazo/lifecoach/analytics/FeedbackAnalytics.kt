/*
 * Logs the feedback dialog and ask prompt pages and their buttons, prefixing names with
 * "feedback_".
 */
package ro.lorlazo.lifecoach.analytics

object FeedbackAnalytics {

    /**
     * Page Name
     */
    const val PAGE_DIALOG = "dialog"

    /**
     * Event Name
     */
    const val EVENT_BTN_CANCEL = "btn_cancel"

    /**
     * Event Name
     */
    const val EVENT_BTN_SEND = "btn_send"

    /**
     * Module Name
     */
    private const val MODULE_FEEDBACK = "feedback_"

    const val EVENT_ASK_BTN_OK = "ask_btn_ok"
    const val EVENT_ASK_BTN_EXIT = "ask_btn_exit"
    const val PAGE_ASK = "ask"


    fun logScreen(screenName: String) {
        // For example, logScreen(PAGE_ASK) sends "page_feedback_ask".
        AnalyticsManager.logPage(MODULE_FEEDBACK + screenName)
    }

    fun logEvent(eventName: String) {
        // For example, logEvent(EVENT_BTN_SEND) sends "event_feedback_btn_send".
        AnalyticsManager.logEvent(MODULE_FEEDBACK + eventName)
    }

}
