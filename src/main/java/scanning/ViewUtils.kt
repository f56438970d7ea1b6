package scanning

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

object ViewUtils {
    /** The view and all its descendants, parents before children. */
    @JvmStatic
    fun collectViews(root: View): List<View> {
        val views = ArrayList<View>()
        val pending = ArrayDeque<View>()
        pending.add(root)
        while (pending.isNotEmpty()) {
            val view = pending.removeFirst()
            views.add(view)
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) pending.add(view.getChildAt(i))
            }
        }
        return views
    }

    /** The text a view shows; empty for views without text. */
    @JvmStatic
    fun textOf(view: View): String = (view as? TextView)?.text?.toString().orEmpty()
}
