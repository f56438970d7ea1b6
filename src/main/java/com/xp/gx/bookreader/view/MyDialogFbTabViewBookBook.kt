/*
 * Tab text view that animates between unselected and selected by growing or shrinking a filled
 * circle from the last touch point, clipped to a rounded rectangle. dispatchTouchEvent records the
 * touch point and the circle radius. selectStart and noSelectStart drive the progress property
 * through an ObjectAnimator, and onDraw draws the circle at radius times progress. Only one
 * animator is kept at a time: starting a new one cancels the running one, and detaching from the
 * window cancels it too.
 */
package com.xp.gx.bookreader.view

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import androidx.annotation.Keep
import com.xp.gx.bookreader.App
import com.xp.gx.bookreader.R

@Keep
class MyDialogFbTabViewBookBook : DelayedClickTextViewBook {
    constructor(context: android.content.Context) : super(context)

    private var radius = 0f
    private var downX = 0f
    private var downY = 0f
    private val rectf = RectF()

    private val path = Path()
    private val filletSize = com.xp.app.base.topfun.DensityUtils.dpToPx(4f)
    var defaultBackgroundColor = App.getAppContext().getColor(R.color.TextColorNoSelect)
    var selectBackgroundColor = App.getAppContext().getColor(R.color.TextColorSelect)
        set(value) {
            field = value
            paintSelect.color = field
        }

    /**
     * ObjectAnimator finds this property through its setter by the name "progress", so the name
     * and the setter must stay. Each change schedules a redraw.
     */
    @Keep
    var progress = 1f
        set(value) {
            field = value
            postInvalidate()
        }
    val paintSelect = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = selectBackgroundColor
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        rectf.set(0f, 0f, w * 1f, h * 1f)
        // Until the first touch, the circle grows from the center of the view.
        downX = w * 0.5f
        downY = h * 0.5f
        // The radius is the larger horizontal distance to an edge plus half the height. For
        // example, width 200, height 40 and touch x 50 give 150 + 20 = 170.
        radius =
            Math.max(downX, width - downX) + height * 0.5f
    }

    override fun onDraw(canvas: Canvas?) {
        canvas?.save()
        val path = path
        path.reset()
        path.addRoundRect(rectf, filletSize, filletSize, android.graphics.Path.Direction.CCW)
        canvas?.clipPath(path)
        // At exactly 1, the whole shape is filled with the select color instead of the circle.
        if (progress == 1f) {
            canvas?.drawColor(selectBackgroundColor)
        } else {
            canvas?.drawColor(defaultBackgroundColor)
            canvas?.drawCircle(
                downX,
                downY,
                radius * progress,
                paintSelect
            )
        }
        canvas?.restore()
        super.onDraw(canvas)
    }

    private var mObjectAnimator: android.animation.ObjectAnimator? = null
    /**
     * 取消选中
     */
    fun noSelectStart() {
        mObjectAnimator?.let {
            if (it.isRunning) {
                it.cancel()
            }
        }
        mObjectAnimator = android.animation.ObjectAnimator
            .ofFloat(this, "progress", progress, 0f).apply {
                duration = 400
                start()
            }
    }

    /**
     * 选中
     */
    fun selectStart() {
        mObjectAnimator?.let {
            if (it.isRunning) {
                it.cancel()
            }
        }
        // Always starts from 0, so selecting replays the full growth even if progress was only
        // partway.
        mObjectAnimator = android.animation.ObjectAnimator
            .ofFloat(this, "progress", 0f, 1f).apply {
                duration = 400
                start()
            }

    }

    override fun onDetachedFromWindow() {
        try {
            mObjectAnimator?.let {
                if (it.isRunning) {
                    it.cancel()
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }

        super.onDetachedFromWindow()
    }

    override fun dispatchTouchEvent(event: android.view.MotionEvent?): Boolean {
        // Stored on press, so a later animation grows from where the finger went down.
        if (event != null && event.action == android.view.MotionEvent.ACTION_DOWN) {
            downX = event.x
            downY = event.y
            radius =
                Math.max(downX, width - downX) + height * 0.5f
        }
        return super.dispatchTouchEvent(event)
    }

    constructor(context: android.content.Context, attrs: android.util.AttributeSet?) : super(context, attrs) {
    }
    constructor(context: android.content.Context, attrs: android.util.AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    }
}
