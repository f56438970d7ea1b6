/*
 * Draws its text in a three-colour horizontal gradient when gradualChange is set, or in plain
 * white otherwise. onSizeChanged builds a LinearGradient that spans the current width. onDraw then
 * puts that shader on the TextView's own text paint, or clears it, before the normal text drawing
 * runs.
 */
package com.xp.gx.bookreader.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet

import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatTextView

/**
 * 自定义TabText
 * 可实现渐变文字
 * */
@Keep
class MyTabTextViewBook : AppCompatTextView {

    constructor(context: Context) : this(context,null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    private val colors = intArrayOf(
        Color.parseColor("#8820F0"),
        Color.parseColor("#FF3791"),
        Color.parseColor("#F09D20")
    )
    private var linearGradient: LinearGradient? = null

    /**
     * The setter requests a redraw so that the switch takes effect on the next onDraw.
     */
    var gradualChange = false
        set(value) {
            field = value
            this.postInvalidate()
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

    }

    override fun onDraw(canvas: Canvas?) {
        if (gradualChange) {
            // Before the first size change linearGradient is still null, so the paint's current
            // shader is left as it is.
            linearGradient?.let {
                paint.shader = it
            }
        } else {
            paint.shader = null
            paint.color = Color.WHITE
        }
        super.onDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Rebuilt on every size change so the colours run from x = 0 to the full width, clamped
        // outside that range.
        linearGradient = LinearGradient(
            0F, 0F, w.toFloat(), 0F,
            colors,
            null, Shader.TileMode.CLAMP
        )
    }
}
