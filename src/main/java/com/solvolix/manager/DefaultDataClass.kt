package com.solvolix.manager

/**
 * EventBus messages shared by the app's screens.
 */
object DefaultDataClass {
    /** Asks the shelf screen to show the novel list. */
    const val SWITCH_NOVEL = "SWITCH_NOVEL"
}
