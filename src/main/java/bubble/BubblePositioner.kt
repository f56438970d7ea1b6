package bubble

import android.widget.FrameLayout
import com.xp.app.base.topfun.DensityUtils
import com.xp.gx.bookreader.view.MyCashReminderBubbleViewBook
import kotlin.jvm.internal.Ref

/**
 * Runnable that moves a bubble so it sits centred horizontally over a touch point, with its bottom
 * edge 16dp below it.
 */
class BubblePositioner(
    val view: Ref.ObjectRef<MyCashReminderBubbleViewBook>,
    val touchX: Float,
    val touchY: Float
) : Runnable {

    override fun run() {
        try {
            val layoutParams = view.element.layoutParams
            (layoutParams as? FrameLayout.LayoutParams)?.also { params ->
                params.leftMargin = (touchX - 0.5f * view.element.width).toInt()
                // Bottom edge lands 16dp below touchY: touchY 500, height 80 and 16dp at 48px
                // gives topMargin 468.
                params.topMargin =
                    (touchY - view.element.height + DensityUtils.dpToPx(16f)).toInt()
                // Reassigning layoutParams makes the view take the new margins.
                view.element.layoutParams = params
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
