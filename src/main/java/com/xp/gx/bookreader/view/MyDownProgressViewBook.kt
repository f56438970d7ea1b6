/*
 * Flat progress bar that fills the whole view with a grey track, then paints its left part green,
 * or red when error is set. onSizeChanged sizes the track rectangle before drawing. onDraw works
 * out the filled part from progress on every frame.
 */
package com.xp.gx.bookreader.view

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import androidx.annotation.Keep

@Keep
class MyDownProgressViewBook : View {
    constructor(context: android.content.Context) : super(context)

    private val colorsBack = Color.parseColor("#D9D9D9")
    private val colorsProgress = Color.parseColor("#5FBA89")
    private val colorsError = Color.parseColor("#DB3D3F")
    private val paintBack = Paint().apply {
        isAntiAlias = true
        color = colorsBack
        style = Paint.Style.FILL
    }
    private val paintProgress = Paint().apply {
        isAntiAlias = true
        color = colorsProgress
        style = Paint.Style.FILL
    }
    private val paintError = Paint().apply {
        isAntiAlias = true
        color = colorsError
        style = Paint.Style.FILL
    }

    /**
     * Setting error or progress does not redraw, so callers need invalidate() after changing them.
     */
    var error = false
    var progress = 0f
    private val rectf = RectF()
    private val rectf2 = RectF()
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.drawRect(rectf, paintBack)
        // progress is a fraction of the width: 0.25 on a 200 px view fills 0 to 50, and the value
        // is used as given.
        rectf2.set(0f, 0f, progress * width, 1f * height)
        // The error color replaces the progress color over the same filled width rather than
        // covering the whole bar.
        if (error) {
            canvas?.drawRect(rectf2, paintError)
        }else{
            canvas?.drawRect(rectf2, paintProgress)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        rectf.set(0f, 0f, w * 1f, h * 1f)
    }
    constructor(context: android.content.Context, attrs: android.util.AttributeSet?) : super(context, attrs)
    constructor(context: android.content.Context, attrs: android.util.AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: android.content.Context, attrs: android.util.AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
