package indicator

import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import com.xp.app.base.topfun.DensityUtils

/**
 * Selected-tab indicator: a short rounded bar centred under the tab, in the colour the TabLayout
 * tints it with.
 */
class TabIndicatorDrawable : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK }
    private val barWidth = DensityUtils.dpToPx(16f)

    override fun draw(canvas: Canvas) {
        val centerX = bounds.exactCenterX()
        val radius = bounds.height() / 2f
        canvas.drawRoundRect(centerX - barWidth / 2, bounds.top.toFloat(), centerX + barWidth / 2,
            bounds.bottom.toFloat(), radius, radius, paint)
    }

    override fun setTintList(tint: ColorStateList?) {
        if (tint != null) {
            paint.color = tint.defaultColor
            invalidateSelf()
        }
    }

    override fun getIntrinsicHeight(): Int = DensityUtils.dpToPxInt(3f)

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
