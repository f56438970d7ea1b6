/*
 * Draws a round colour swatch driven by a progress value from 0 to 1. At 1, a circle filled with
 * colorSelect covers the full radius. As progress falls, the fill shrinks while an outline ring
 * and a small centre dot fade in. startAnimation animates progress through an ObjectAnimator that
 * sets it by property name, and onDetachedFromWindow cancels any running animation.
 */
package com.xp.gx.bookreader.view

import theme.ThemeId
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import com.xp.gx.bookreader.App
import com.xp.gx.bookreader.R
import com.xp.gx.bookreader.reader.utils.dpToPx
import kotlin.math.min

@Keep
class MyReaderBackColorViewBook : View {
    var putLeft: Boolean = false
    var putRite: Boolean = false
    /**
     * The setter recolours the fill and redraws; the initial value reaches the paint through
     * paintSection's own initializer, because a property initializer does not call the setter.
     */
    var colorSelect: Int = ThemeId.DEFAULT
        set(value) {
            field = value
            paintSection.color = value
            invalidate()
        }

    /**
     * Kept so the animator can find its setter by the name "progress"; each set redraws.
     */
    @Keep
    var progress: Float = 1f
        set(value) {
            field = value
            invalidate()
        }

    private val paintBack = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(App.getAppContext(), R.color.reader_4c)
        style = Paint.Style.STROKE
        strokeWidth = 1f.dpToPx()
    }

    private val paintBackCenter = Paint().apply {
        isAntiAlias = true
        color = ContextCompat.getColor(App.getAppContext(), R.color.reader_4c)
        style = Paint.Style.FILL
    }

    private val paintSection = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = colorSelect
        style = Paint.Style.FILL
    }

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context, attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        initView(context, attrs)
    }

    private fun initView(context: Context?, attrs: AttributeSet?) {
        attrs?.let {
            context!!.obtainStyledAttributes(it, R.styleable.MyReaderBackColorView).run {
                putLeft = getBoolean(R.styleable.MyReaderBackColorView_reader_left, putLeft)
                putRite = getBoolean(R.styleable.MyReaderBackColorView_reader_rite, putRite)
                recycle()
            }
        }
    }

    private var mObjectAnimator: ObjectAnimator? = null

    override fun onDetachedFromWindow() {
        try {
            mObjectAnimator?.cancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        val lw = width - paddingLeft - paddingRight - 0f
        val lh = height - paddingTop - paddingBottom - 0f
        val r = min(lw * 0.5f, lh * 0.5f)
        // The radius is half the smaller content side; left or right alignment puts the circle
        // against that edge of the view, otherwise it is centred in the padded area.
        val cx = when {
            putLeft -> r
            putRite -> width - r
            else -> lw * 0.5f + paddingLeft
        }
        val cy = lh * 0.5f + paddingTop

        // Ring and dot opacity is the inverse of progress: 0 gives 255, 0.5 gives 127 and 1 hides
        // them.
        paintBack.alpha = ((1 - progress) * 255).toInt()
        paintBackCenter.alpha = ((1 - progress) * 255).toInt()
        canvas?.drawCircle(cx, cy, r, paintBack)
        canvas?.drawCircle(cx, cy, r * 0.3f, paintBackCenter)
        canvas?.drawCircle(cx, cy, r * progress, paintSection)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
    }

    fun startAnimation(isAnimator: Boolean) {
        // A running animation is cancelled first so two animators never set progress at once. true
        // animates from 1 to 0, shrinking the fill and showing the ring; false animates from 0 to
        // 1. Each takes 300 ms.
        if (mObjectAnimator?.isRunning == true) {
            mObjectAnimator?.cancel()
        }
        mObjectAnimator = if (isAnimator)
            ObjectAnimator.ofFloat(this, "progress", 1F, 0F)
        else
            ObjectAnimator.ofFloat(this, "progress", 0F, 1F)
        mObjectAnimator?.duration = 300
        mObjectAnimator?.start()
    }

}
