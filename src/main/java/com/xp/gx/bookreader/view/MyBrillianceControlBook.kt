/*
 * Horizontal slider that draws a rounded track, a filled part for the current progress and a round
 * thumb, and sets progress from touch. The touch handlers turn the finger's x into a fraction of
 * the width, store it in progress, redraw and pass it to callback. onDraw reads progress and the
 * color fields on every frame. onSizeChanged must have run first so that the clip rectangle
 * matches the padded bounds.
 */
package com.xp.gx.bookreader.view

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.annotation.Keep

@Keep
class MyBrillianceControlBook : View {
    constructor(context: android.content.Context) : super(context)
    /**
     * Fraction of the width that is filled. Setting it from outside does not redraw, so
     * invalidate() is needed afterwards.
     */
    var progress: Float = 0f
    var colorBack: Int = android.graphics.Color.parseColor("#66BBB69B")
    var colorSelect: Int = android.graphics.Color.parseColor("#FAF3CC")
        set(value) {
            field = value
            paintSect.color = field
        }
    var colorDot: Int = android.graphics.Color.parseColor("#ffffff")
    /**
     * Copies colorDot's value only at construction, so a later change to colorDot leaves the
     * border color as it was.
     */
    var colorDotBorder: Int = colorDot
    var callback: ((progress: Float) -> Unit)? = null
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Track bounds inside the padding; onDraw clips to this shape, so the background and fill
        // never paint into the padding.
        rectF.set(paddingStart.toFloat(), paddingTop.toFloat(), w - paddingEnd * 1f, h - paddingBottom * 1f)
    }

    private val paintSect = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = colorSelect
    }
    private val paintDot = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = colorDot
    }
    private val rectFPro = RectF()
    private val rectF = RectF()
    private val path = Path()
    val radius = com.xp.app.base.topfun.DensityUtils.dpToPx(15f)
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.let {
            it.save()
            path.reset()
            path.addRoundRect(rectF, radius, radius, Path.Direction.CCW)
            it.clipPath(path)
            it.drawColor(colorBack)
            // The fill starts at x 0 and spans progress times the full width; the clip trims it to
            // the rounded track.
            rectFPro.set(0f, 0f, progress * width, height * 1f)
            it.drawRect(rectFPro, paintSect)
            it.restore()
            paintDot.color = colorDotBorder
            // The thumb center is clamped so the circle stays inside the view. With width 300 and
            // height 40 the center lies between 20 and 280, so progress 0 draws at 20 and progress
            // 1 at 280.
            it.drawCircle(
                Math.max(height * 0.5f, Math.min(progress * width, width - height * 0.5f)),
                height * 0.5f,
                height * 0.5f,
                paintDot
            )
            // An inner circle at 80 percent of the radius, drawn over the border-colored one,
            // leaves a ring of colorDotBorder.
            paintDot.color = colorDot
            it.drawCircle(
                Math.max(height * 0.5f, Math.min(progress * width, width - height * 0.5f)),
                height * 0.5f,
                height * 0.5f * 0.8f,
                paintDot
            )
        }
    }

    private var downX: Float = 0f
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.let {
            if (it.action == MotionEvent.ACTION_DOWN) {
                downX = it.x
                // The expression equals x divided by width, so x 150 on width 300 gives 0.5; an x
                // outside the view gives a value below 0 or above 1.
                progress = (downX * 100) / width * 0.01f
                invalidate()
                callback?.invoke(progress)
            }
            if (it.action == MotionEvent.ACTION_MOVE) {
                val vc = ViewConfiguration.get(context)
                val vt = vc.scaledTouchSlop
                val m = it.x
                // A move counts only once the finger is more than the touch slop from the last
                // accepted x, so small jitter does not fire the callback.
                if (Math.abs(downX - m) > vt) {
                    progress = (m * 100) / width * 0.01f
                    invalidate()
                    callback?.invoke(progress)
                    downX = m
                }
            }
            // Up and cancel report the final x even when it lies within the slop of the last
            // accepted move.
            if (it.action == MotionEvent.ACTION_UP || it.action == MotionEvent.ACTION_CANCEL) {
                progress = (it.x * 100) / width * 0.01f
                invalidate()
                callback?.invoke(progress)
            }
        }
        return true
    }

    constructor(context: android.content.Context, attrs: android.util.AttributeSet?) : super(context, attrs)
    constructor(
        context: android.content.Context,
        attrs: android.util.AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    constructor(
        context: android.content.Context,
        attrs: android.util.AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
