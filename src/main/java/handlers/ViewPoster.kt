package handlers

import android.app.Activity
import android.os.Handler
import android.os.Looper
import scanning.ViewScanner

/**
 * A view scanner that runs its scans on the main thread through handler.
 */
class ViewPoster(activity: Activity) : ViewScanner(activity) {
    @JvmField
    val handler = Handler(Looper.getMainLooper())
}
