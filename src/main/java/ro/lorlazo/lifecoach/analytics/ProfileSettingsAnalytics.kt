package ro.lorlazo.lifecoach.analytics

object ProfileSettingsAnalytics {

    /**
     * Page Name
     */
    const val PAGE_SETTINGS = "settings"

    /**
     * Page Name Session
     */
    const val PAGE_SETTINGS_SAVE_ON_EXIT = "settings_save_on_exit"

    /**
     * Event name
     */
    const val EVENT_LOGOUT = "logout"

    /**
     * When user click on button Save Profile
     */
    const val EVENT_BTN_SAVE = "btn_save"

    /**
     * When user click on area on the image
     */
    const val EVENT_CHANGE_IMAGE = "change_image"

    /**
     * When dialog from select image appear, and user click on dialog button
     */
    const val EVENT_DIALOG_SAVE = "dialog_save"

    /**
     * When the dialog appear and user select the camera
     */
    const val EVENT_IMG_CAMERA = "img_camera"


    /**
     * When the dialog appear and user select the gallery
     */
    const val EVENT_IMG_GALLERY = "img_gallery"


    /**
     * When user update rainbow on Settings
     */
    const val EVENT_UPDATE_RAINBOW = "update_rainbow"


    /**
     * Module Name
     */
    private const val MODULE_PROFILE_SETTINGS = "profile_"

    /**
     * PAGE_SETTINGS_SAVE_ON_EXIT is logged as page_profile_settings_save_on_exit, 34 characters
     * and within Firebase's 40-character limit.
     */
    fun logScreen(screenName: String) {
        AnalyticsManager.logPage(MODULE_PROFILE_SETTINGS + screenName)
    }


    /**
     * EVENT_BTN_SAVE gives event_profile_btn_save. It stays distinct from onboarding's
     * event_ob_btn_save even though both constants hold the same value.
     */
    fun logEvent(eventName: String) {
        AnalyticsManager.logEvent(MODULE_PROFILE_SETTINGS + eventName)
    }

}
