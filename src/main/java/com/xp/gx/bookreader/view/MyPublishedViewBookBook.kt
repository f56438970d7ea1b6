package com.xp.gx.bookreader.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import com.xp.app.base.topfun.DensityUtils

/**
 * 提交按钮：提交中不可点，右侧画一个转圈
 */
class MyPublishedViewBookBook @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : DelayedClickTextViewBook(context, attrs, defStyleAttr) {
    var isLoading = false
        private set
    private var angle = 0f
    private val arcRect = RectF()
    private val arcPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = DensityUtils.dpToPx(2f)
    }

    fun loadingStart() {
        isLoading = true
        isClickable = false
        invalidate()
    }

    fun loadingStop() {
        isLoading = false
        isClickable = true
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!isLoading) return
        val size = height * 0.4f
        val right = width - paddingRight - size * 0.5f
        arcRect.set(right - size, (height - size) / 2f, right, (height + size) / 2f)
        arcPaint.color = currentTextColor
        canvas.drawArc(arcRect, angle, 270f, false, arcPaint)
        angle = (angle + 10f) % 360f
        postInvalidateDelayed(16)
    }
}
