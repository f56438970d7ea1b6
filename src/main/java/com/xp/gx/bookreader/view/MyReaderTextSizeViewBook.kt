/*
 * A three-step reader text-size slider: a rounded track with a sliding rounded cursor, and three
 * labels under it at the left, centre and right. The track height is paddingTop, because
 * onSizeChanged sizes rectF to it, and onMeasure adds the label height below it. Touch moves the
 * cursor freely through progress. Release snaps the cursor to 0.15, 0.5 or 0.85 and sends callback
 * a pixel text size. setInit maps a stored pixel size back to the same three positions.
 */
package com.xp.gx.bookreader.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.annotation.Keep

import com.xp.app.base.topfun.DensityUtils
import com.xp.gx.bookreader.App
import com.xp.gx.bookreader.R
import com.solvolix.manager.BookFonts

import kotlin.math.abs

/**
 * 阅读字体大小控制
 * */
@Keep
class MyReaderTextSizeViewBook : View {

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    val fontMetrics = Paint.FontMetrics()
    var colorBack: Int = Color.parseColor("#66BBB69B")
    var colorDot: Int = Color.parseColor("#ffffff")
        set(value) {
            field = value
            paintSect.color = value
        }
    /**
     * Labels for small, middle and large; onDraw reads indices 0 to 2, so the array needs at least
     * three entries.
     */
    var msgArray: Array<String> = arrayOf(App.getAppContext().getString(R.string.reader_setting_xiao),App.getAppContext().getString(R.string.reader_setting_zhong),App.getAppContext().getString(R.string.reader_setting_da))

    /**
     * Declared before textPaint so that textPaint's initializer can read it; the setter keeps the
     * paint in sync and redraws.
     */
    var textColor: Int = App.getAppContext().getColor(2131099746)
        set(value) {
            field = value
            textPaint.color = value
            invalidate()
        }

    /**
     * 文字画笔
     * */
    val textPaint = TextPaint().apply {
        typeface = BookFonts.tertiaryFont
        color = textColor
        textSize = DensityUtils.dpToPx(12f)
    }
    /**
     * Gap between the bottom of the track (paddingTop) and the top of the label line.
     */
    var textPaddingTop = DensityUtils.dpToPx(8f)

    /**
     * 游标画笔
     * */
    private val paintSect = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = colorDot
    }
    private val rectFPro = RectF()
    private val rectF = RectF()

    val radius = DensityUtils.dpToPx(10f)
    private val path = Path()

    /**
     * 选择的进度比例
     * */
    var progress = 0F

    /**
     * Cancels any running snap first, so two animators never write progress at once. It then
     * animates from the current progress to p over 200 ms, redrawing each frame.
     */
    private fun endAnimation(p: Float) {
        if (mValueAnimator?.isRunning == true) {
            mValueAnimator?.cancel()
        }
        val animator = ValueAnimator.ofFloat(progress, p)
        animator.duration = 200
        animator.addUpdateListener {
            try {
                progress = it.animatedValue as Float
                invalidate()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        mValueAnimator = animator
        animator.start()
    }
    private var mValueAnimator: ValueAnimator? = null

    override fun onDetachedFromWindow() {
        try {
            mValueAnimator?.cancel()
        }catch (_:Exception){}
        super.onDetachedFromWindow()
    }
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (canvas != null) {
            // The cursor is one third of the width wide and centred on width * progress. For
            // example, with width 300 and progress 0.15 it spans -5 to 95, and the clip trims the
            // overhang to the track's rounded shape.
            val pic = width / 3F
            //圆角背景
            canvas.save()
            path.reset()
            path.addRoundRect(rectF, radius, radius, Path.Direction.CCW)
            canvas.clipPath(path)
            canvas.drawColor(colorBack)
            rectFPro.set(
                width * progress - pic * 0.5F,
                rectF.top,
                width * progress + pic * 0.5F,
                rectF.bottom
            )
            canvas.drawRoundRect(rectFPro, radius, radius, paintSect)
            canvas.restore()
            //文字绘制
            textPaint.getFontMetrics(fontMetrics)
            // Distance from the top of the label line down to the baseline.
            val diff =
                abs(fontMetrics.leading) + abs(fontMetrics.ascent)
            val textMsg1 = msgArray[1]
            val textMsg2 = msgArray[2]
            val len1 = textPaint.measureText(textMsg1)
            val len2 = textPaint.measureText(textMsg2)
            canvas.drawText(msgArray[0], 0F, paddingTop + textPaddingTop + diff, textPaint)
            canvas.drawText(
                msgArray[1],
                width * 0.5F - len1 * 0.5F,
                paddingTop + textPaddingTop + diff,
                textPaint
            )
            canvas.drawText(
                msgArray[2],
                width - len2,
                paddingTop + textPaddingTop + diff,
                textPaint
            )
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        //文字高度
        textPaint.getFontMetrics(fontMetrics)

        // Full label line height; the measured height is forced to paddingTop + textPaddingTop +
        // this value, rounded, whatever the parent asks for.
        val diff =
            abs(fontMetrics.leading) + abs(fontMetrics.ascent) + abs(fontMetrics.descent)
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec((paddingTop + textPaddingTop + diff + 0.5f).toInt(), MeasureSpec.EXACTLY)
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        rectF.set(0F, 0F, w.toFloat(), paddingTop.toFloat())
    }

    var callback: ((Float) -> Unit)? = null

    private var downX = 0f

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event != null) {
            if (event.action == MotionEvent.ACTION_DOWN) {
                downX = event.x
                // Scales the x position to a fraction of the width: x = 120 on width 300 gives
                // 0.4.
                this.progress = (downX * 100 / width) * 0.01F
                invalidate()
            }
            if (event.action == MotionEvent.ACTION_MOVE) {
                val x = event.x
                this.progress = (x * 100 / width) * 0.01F
                invalidate()
                downX = x
            }
            if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                // Snap zones are thirds of the width. For example, 0.4 falls in the middle, so the
                // cursor animates to 0.5 and the callback gets dpToPx(15).
                val p = (event.x * 100 / width) * 0.01F
                val return2 = if (p < 0.33F) {
                    endAnimation(0.15F)
                    DensityUtils.dpToPx(12F)
                } else if (p > 0.66) {
                    endAnimation(0.85F)
                    DensityUtils.dpToPx(20F)
                } else {
                    endAnimation(0.5F)
                    DensityUtils.dpToPx(15F)
                }
                callback?.invoke(return2)
            }
        }
        // Always consumes the event so that the view keeps receiving the MOVE and UP events of the
        // gesture.
        return true
    }

    /**
     * Inverse of the release mapping: sizes up to dpToPx(12) go to the left stop, up to dpToPx(15)
     * to the middle, and anything larger to the right. It sets progress directly, with no
     * animation.
     */
    fun setInit(value: Float) {
        progress = when {
            value <= DensityUtils.dpToPx(12F) -> {
                0.15f
            }
            value <= DensityUtils.dpToPx(15F) -> {
                0.5f
            }
            else -> {
                0.85f
            }
        }
        invalidate()
    }
}
