package scanning

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * Scans the views of one activity, held weakly.
 */
open class ViewScanner(activity: Activity) {
    @JvmField
    val activityRef: WeakReference<Activity> = WeakReference(activity)
}
