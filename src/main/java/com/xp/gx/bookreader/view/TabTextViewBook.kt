/*
 * A TextView that can draw an animated underline under its text. startShow turns the line on and
 * runs an ObjectAnimator that drives the progress property from 0 to 1 every 600 ms, forever. Each
 * progress set posts a redraw, and onDraw grows the line outward from the horizontal centre.
 * stopShow, also called on detach, hides the line and ends the animator.
 */
package com.xp.gx.bookreader.view

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet

import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatTextView

import com.xp.app.base.topfun.DensityUtils

/**
 * 自定义TabText
 * 可增加下划线指示器
 * */
@Keep
class TabTextViewBook : AppCompatTextView {

    /**
     * Each constructor body styles the indicator paint; the private paint property is initialized
     * before these bodies run.
     */
    constructor(context: Context) : super(context) {
        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = DensityUtils.dpToPx(1.5f)
        paint.color = Color.parseColor("#30Ff0000")
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = DensityUtils.dpToPx(1.5f)
        paint.color = Color.parseColor("#30Ff0000")
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = DensityUtils.dpToPx(1.5f)
        paint.color = Color.parseColor("#30Ff0000")
    }

    /**
     * Indicator paint; inside this class the name paint refers to this field rather than the
     * TextView's text paint.
     */
    private val paint = Paint()

    var show = false //显示指示器

    var progress: Float = 0f //指示器进度
        set(value) {
            field = value
            this.postInvalidate()
        }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
    }

    override fun onDraw(canvas: Canvas?) {
        if (show) {
            val p = width * 0.5F
            // Half-length of the line. For example, with width 200 and progress 0.25, p is 100 and
            // c is 25, so the line runs from 75 to 125; at progress 1 it spans the whole width.
            val c = p * progress
            // Raised by half the stroke width so that the full stroke stays inside the bottom
            // edge.
            val h = height - paint.strokeWidth * 0.5f
            canvas?.drawLine(
                p - c,
                h,
                p + c,
                h,
                paint
            )
        }
        super.onDraw(canvas)
    }

    override fun onDetachedFromWindow() {
        stopShow()
        super.onDetachedFromWindow()
    }

    private var animatorSet: ValueAnimator? = null

    /**
     * 显示指示器
     * */
    fun startShow() {
        show = true
        if (animatorSet == null) {
            // The animator finds its target by the property name progress, so the public progress
            // setter and its redraw must keep that name.
            val animator = ObjectAnimator.ofFloat(
                this, "progress", *floatArrayOf(
                    0F,
                    1F
                )
            )
            // Created only once and reused on later calls.
            animatorSet = animator
            animator.duration = 600
            animatorSet!!.repeatCount = ValueAnimator.INFINITE
            animatorSet!!.repeatMode = ValueAnimator.RESTART
        }
        animatorSet?.start()
    }

    /**
     * 隐藏指示器
     * */
    fun stopShow() {
        show = false
        animatorSet?.end()
    }

}
