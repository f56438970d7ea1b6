package views

import android.app.Activity
import android.view.View

/** The root of the activity's window, or null without one. */
fun rootViewOf(activity: Activity?): View? = activity?.window?.decorView?.rootView

/** Views that are not shown are left out of scans. */
fun isIgnoredView(view: View): Boolean = !view.isShown
