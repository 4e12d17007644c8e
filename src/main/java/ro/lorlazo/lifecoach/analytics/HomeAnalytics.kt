package ro.lorlazo.lifecoach.analytics

object HomeAnalytics {

    /**
     * Page name: new home
     */
    private const val PAGE_NEW_HOME = "new_home"

    /**
     * Event name coach user action
     */
    const val EVENT_USER_ACTION_COACH = "user_action_coach"

    /**
     * Event name coach rainbow
     */
    const val EVENT_COACH_RAINBOW = "coach_rainbow"

    /**
     * Event name coach goal
     */
    const val EVENT_COACH_GOAL = "coach_goal"

    /**
     * Event name coach habit
     */
    const val EVENT_COACH_HABIT = "coach_habit"

    /**
     * Event name mood coach
     */
    const val EVENT_COACH_MOOD = "coach_mood"

    /**
     * Event name mood add_new
     */
    const val EVENT_MOOD_ADD_NEW = "mood_add_new"

    /**
     * Event name mood history
     */
    const val EVENT_MOOD_HISTORY = "mood_history"

    /**
     * Event name profile setting
     */
    const val EVENT_PROFILE_SETTINGS = "profile_setting"

    /**
     * Event name mood save
     */
    const val EVENT_MOOD_SAVE = "mood_save"

    /**
     * Event name add routine
     */
    const val EVENT_ADD_ROUTINE = "add_routine"

    /**
     * Event name mantra
     */
    const val EVENT_ADD_MANTRA = "add_mantra"

    /**
     * Module Name
     */
    private const val MODULE_HOME = "home_"

    /**
     * Logs page_new_home, without the home_ prefix that logScreen adds.
     */
    fun logHomeScreen() {
        AnalyticsManager.logPage(PAGE_NEW_HOME)
    }

    fun logScreen(screenName: String) {
        AnalyticsManager.logPage(MODULE_HOME + screenName)
    }

    /**
     * EVENT_MOOD_SAVE becomes event_home_mood_save. Firebase limits event names to 40 characters,
     * letters, digits and underscores, so prefix plus constant must fit.
     */
    fun logEvent(eventName: String) {
        AnalyticsManager.logEvent(MODULE_HOME + eventName)
    }

}
