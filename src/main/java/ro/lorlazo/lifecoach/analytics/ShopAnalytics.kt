package ro.lorlazo.lifecoach.analytics

object ShopAnalytics {

    /**
     * Screen Name
     */
    const val PAGE_PREMIUM = "premium"

    /**
     * Screen Name
     */
    const val PAGE_PREMIUM_DIALOG = "premium_dialog"

    /**
     * button s1: subscribe monthly
     */
    const val SHOP_MONTHLY_SUBS = "tap_shop_monthly_subs"

    /**
     * button s2: subscribe yearly
     */
    const val SHOP_YEARLY_SUBS = "tap_shop_yearly_subs"

    /**
     * Event name premium dialog open
     */
    const val EVENT_PREMIUM_DIALOG_OPEN = "premium_dialog_open"

    /**
     * When user close dialog
     */
    const val EVENT_PREMIUM_DIALOG_X = "premium_dialog_x"

    /**
     * User canceled billing
     */
    const val EVENT_USER_CANCELED = "shop_user_canceled"

    /**
     * No module prefix is added, so PAGE_PREMIUM is logged as page_premium.
     */
    fun logScreen(screenName: String) {
        AnalyticsManager.logPage(screenName)
    }

    fun logEvent(eventName: String) {
        AnalyticsManager.logEvent(eventName)
    }

    /**
     * The bare code is the Crashlytics log line, and the exception message repeats it: 7 gives
     * "Billing error with code:7".
     */
    fun logNonFatalError(responseCode: Int) {
        val param = responseCode.toString()
        val msg = "Billing error with code:%s"
        CrashlyticsUtils.logNonFatal(param, ShopException(msg.format(param)))
    }


    class ShopException(message: String) : Exception(message)
}
