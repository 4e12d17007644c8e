/*
 * Names the login, create-account and reset-password screens and their buttons. It logs them with
 * an "auth_" module prefix that goes in front of AnalyticsManager's own prefix.
 */
package ro.lorlazo.lifecoach.analytics

object AuthAnalytics {

    /**
     * Screen: Auth - Create account
     */
    const val SCREEN_CREATE_ACCOUNT = "create_account"

    /**
     * Screen: Auth - Reset password
     */
    const val SCREEN_RESET_PASSWORD = "reset_password"

    /**
     * Screen: Auth - login
     */
    const val SCREEN_LOGIN = "login"

    const val EVENT_BTN_LOGIN = "btn_login"
    const val EVENT_BTN_LOGIN_CREATE = "btn_login_create"
    const val EVENT_BTN_LOGIN_RESET_PASS = "btn_login_reset_pass"

    const val EVENT_BTN_HAVE_ACCOUNT = "btn_have_account"
    const val EVENT_BTN_CREATE_ACCOUNT = "btn_create_account"

    const val EVENT_BTN_RESET_PASS = "btn_reset_pass"
    const val EVENT_BTN_BACK_TO_LOGIN = "btn_back_to_login"

    /**
     * Inserted between AnalyticsManager's prefix and the given name.
     */
    private const val MODULE_AUTH = "auth_"


    fun logScreen(screenName: String) {
        // For example, logScreen(SCREEN_LOGIN) sends the page "page_auth_login".
        AnalyticsManager.logPage(MODULE_AUTH + screenName)
    }

    fun logEvent(eventName: String) {
        // For example, logEvent(EVENT_BTN_LOGIN_CREATE) sends "event_auth_btn_login_create".
        AnalyticsManager.logEvent(MODULE_AUTH + eventName)
    }

}
