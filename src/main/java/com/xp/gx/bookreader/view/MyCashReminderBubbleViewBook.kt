/*
 * Text view that paints a horizontal gradient speech bubble behind its text: a pill-shaped body
 * with a small downward triangle at the bottom center. onSizeChanged sets the triangle height from
 * the bottom padding and builds the gradient for the new width. onDraw then uses both before the
 * text is drawn.
 */
package com.xp.gx.bookreader.view

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatTextView
import com.xp.app.base.topfun.DensityUtils

@Keep
class MyCashReminderBubbleViewBook : AppCompatTextView {
    constructor(context: android.content.Context) : super(context)

    private val paintBack = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }
    private val path = Path()
    private var triangularRadius = DensityUtils.dpToPx(6f)
    /**
     * Read only in onSizeChanged, so a new array takes effect on the next size change.
     */
    var colorArrays = intArrayOf(
        Color.parseColor("#8820F0"),
        Color.parseColor("#FF3791"),
        Color.parseColor("#F09D20")
    )

    override fun onDraw(canvas: Canvas?) {
        val path = path
        path.reset()
        path.addRoundRect(
            0f,
            0f,
            width * 1f,
            height - triangularRadius,
            height * 0.5f,
            height * 0.5f,
            Path.Direction.CCW
        )
        canvas?.drawPath(path, paintBack)
        path.reset()
        // With width 200 and bottom padding 12, the tip triangle runs from (88, h-12) through
        // (100, h) to (112, h-12).
        path.moveTo(width * 0.5f - triangularRadius, height - triangularRadius)
        path.lineTo(width * 0.5f, height * 1f)
        path.lineTo(width * 0.5f + triangularRadius, height - triangularRadius)
        path.close()
        canvas?.drawPath(path, paintBack)
        // The text is drawn last so that it sits on top of the bubble.
        super.onDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        triangularRadius = paddingBottom * 1f
        paintBack.shader =
            LinearGradient(0f, 0f, w * 1f, 0f, colorArrays, null, Shader.TileMode.CLAMP)
    }

    constructor(
        context: android.content.Context,
        attrs: android.util.AttributeSet?
    ) : super(context, attrs)

    constructor(
        context: android.content.Context,
        attrs: android.util.AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)
}
