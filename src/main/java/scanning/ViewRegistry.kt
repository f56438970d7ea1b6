package scanning

import android.view.View
import java.util.WeakHashMap

/**
 * The text views found by the last scans, with the screen (activity name) each belongs to.
 */
object ViewRegistry {
    @JvmField
    val screens: MutableMap<View, String> = WeakHashMap()

    @JvmStatic
    fun register(view: View, root: View, screenName: String) {
        synchronized(screens) {
            if (view.rootView === root.rootView) screens[view] = screenName
        }
    }
}
