package com.xp.app.base.http.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View

/** Height of the system status bar in pixels, 0 when the system names none. */
fun Context.statusBarHeight(): Int {
    val id = resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (id > 0) resources.getDimensionPixelSize(id) else 0
}

/**
 * Status bar set-up of full-screen pages: the page draws behind a transparent status bar, and
 * pages with a light top get dark status bar icons.
 */
object HttpSetup {

    @JvmStatic
    fun getStatusBarHeight(context: Context): Int = context.statusBarHeight()

    /** Transparent status bar with the page laid out beneath it. */
    @JvmStatic
    fun init(activity: Activity) {
        activity.window.statusBarColor = Color.TRANSPARENT
        activity.window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }

    /** Dark status bar icons, for pages with a light top. */
    @JvmStatic
    fun register(activity: Activity) {
        val decorView = activity.window.decorView
        decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    @JvmStatic
    fun prepareActivity(activity: Activity) = init(activity)

    @JvmStatic
    fun setupActivity(activity: Activity) = register(activity)

    @JvmStatic
    fun attach(activity: Activity) = init(activity)
}
