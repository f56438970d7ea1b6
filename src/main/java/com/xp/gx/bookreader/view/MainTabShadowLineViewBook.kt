/*
 * Draws a white panel and a faint stacked shadow line behind its children, from 16dp down to the
 * bottom, and the line bulges upward over one selected child. setIndex picks that child and stores
 * its clamped start, centre and end x. It then flattens the bulge and runs an animator that raises
 * locationY to 16dp, invalidating on each frame. dispatchDraw reads those four fields on every
 * pass. One animator is built on first use, reused after that, and ended on detach.
 */
package com.xp.gx.bookreader.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.OvershootInterpolator
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import com.xp.app.base.topfun.DensityUtils
import kotlin.math.max
import kotlin.math.min

@Keep
class MainTabShadowLineViewBook : ConstraintLayout {

    private val paint = Paint()
    private val paintBottomRect = Paint()
    private val mPath = Path()
    /**
     * Built by the first setIndex(view) call that reaches a child, and reused after that.
     */
    private var moveTopTtt: ValueAnimator? = null

    /**
     * Height in px of the curve's control point above each line; 0 gives a flat line.
     */
    var locationY = 0f
    var locationCenter = 0f
    var locationStart = 0f
    var locationEnd = 0f

    init {
        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = DensityUtils.dpToPx(1f)
        paint.color = Color.parseColor("#000000")

        paintBottomRect.isAntiAlias = true
        paintBottomRect.style = Paint.Style.FILL
        paintBottomRect.color = Color.parseColor("#FFFFFF")
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun dispatchDraw(canvas: Canvas?) {

        mPath.reset()
        mPath.moveTo(0f, DensityUtils.dpToPx(1f * 16f))
        mPath.lineTo(width * 1f, DensityUtils.dpToPx(1f * 16f))
        mPath.lineTo(width * 1f, height * 1f)
        mPath.lineTo(0f, height * 1f)
        mPath.close()
        canvas?.drawPath(mPath, paintBottomRect)

        // stacked lines with rising alpha form the shadow above the raised curve
        for (i in 8 until 17) {
            mPath.reset()
            val tt = DensityUtils.dpToPx(i * 1.0f)
            mPath.moveTo(0f, tt)
            mPath.lineTo(locationStart, tt)
            // A quadratic curve peaks halfway to its control point, so locationY = 16dp lifts the
            // bulge by 8dp.
            mPath.quadTo(locationCenter, tt - locationY, locationEnd, tt)
            mPath.lineTo(width * 1f, tt)
            paint.alpha = i - 8
            canvas?.drawPath(mPath, paint)
        }

        // Children are drawn last, so they sit over the panel and the lines.
        super.dispatchDraw(canvas)
    }

    /**
     * An out-of-range index returns. A non-visible child passes to the next index, so index 1 with
     * child 1 GONE selects child 2, and if no later child is visible nothing changes.
     */
    fun setIndex(index: Int) {
        try {
            if (childCount <= index||index<0) {
                return
            }
            var view: View? = getChildAt(index)
            if (view == null) {
                return
            }
            if (view.visibility != View.VISIBLE) {
                setIndex(index + 1)
                return
            }

            setIndex(view)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setIndex(view: View?) {
        if (view == null) {
            return
        }
        try {

            if (indexOfChild(view) < 0) {
                return
            }
            // With 8dp = 16px, a child at x = 100 with width 96 gives start 116, end 180 and
            // centre 148, each then clamped to 0..width.
            locationStart = view.x + DensityUtils.dpToPx(1f * 8f)
            locationEnd = view.x + view.width - DensityUtils.dpToPx(1f * 8f)
            locationCenter = view.x + view.width * 0.5f
            locationStart = min( width * 1f, max(
                0f,
                locationStart
            ))
            locationEnd = min(width * 1f, max(
                0f,
                locationEnd
            ))
            locationCenter = min(width * 1f, max(
                0f,
                locationCenter
            ))
            locationY = 0f
            invalidate()
            // A running animator is not restarted, so choosing a new child mid-rise moves the
            // bulge, and the next frame sets locationY again.
            if (moveTopTtt != null) {
                moveTopTtt?.let {
                    if (!it.isRunning) {
                        it.start()
                    }
                }
            } else {
                moveTopTtt = ValueAnimator.ofFloat(
                    DensityUtils.dpToPx(
                        0f
                    ),
                    DensityUtils.dpToPx(
                        1f * 16
                    )
                )
                moveTopTtt?.startDelay = 200L
                moveTopTtt?.duration = 300L
                // After 200ms the value rises over 300ms, and overshoot tension 4 carries it past
                // 16dp before it settles.
                moveTopTtt?.interpolator = OvershootInterpolator(1.0f * 4.0f)
                moveTopTtt?.addUpdateListener { animation ->
                    locationY = animation.animatedValue as Float
                    invalidate()
                }
                moveTopTtt?.start()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Consumes every touch its children leave, so none fall through to views behind it.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return true
    }

    override fun onDetachedFromWindow() {
        moveTopTtt?.end()
        super.onDetachedFromWindow()
    }


}
