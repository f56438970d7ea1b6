/*
 * Draws a download badge over an image, inside the padded rounded rect. It fills colorDefault with
 * a green bar rising from the bottom by the progress fraction, or solid red on error. An optional
 * red dot goes at the top-end corner, and the image is drawn last, on top. setPro, setSuccess and
 * setError set the error flag and the progress, then post a redraw. onSizeChanged sets the rect
 * and dot size that onDraw uses.
 */
package com.xp.gx.bookreader.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatImageView
import com.xp.app.base.topfun.DensityUtils
import kotlin.math.max
import kotlin.math.min

@Keep
class MyBookInfoDownIconBook : AppCompatImageView {

    var undateIcon = false
        set(value) {
            field = value
            invalidate()
        }

    private val rectf = RectF()
    private var errorStats = false
    private val path = Path()

    private var progress = 0f
    private val filletSize = DensityUtils.dpToPx(2f)
    /**
     * Replaced by paddingEnd in onSizeChanged, so 8dp holds only before the first layout.
     */
    private var radius = DensityUtils.dpToPx(8f)

    private val paintGreen = Paint(Paint.ANTI_ALIAS_FLAG).also {
        it.style = Paint.Style.FILL
        it.color = Color.parseColor("#5FBA89")
    }
    var colorDefault = Color.parseColor("#bdbdbd")

    private val colorRed = Color.parseColor("#DB3D3F")
    private val paintRed = Paint(Paint.ANTI_ALIAS_FLAG).also {
        it.style = Paint.Style.FILL
        it.color = colorRed
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    private fun loadPath(): Path {
        path.reset()
        path.addRoundRect(rectf, filletSize, filletSize, Path.Direction.CCW)
        return path
    }

    private fun setProgress(value: Float) {
        // Clamps to 0..1, so 1.3 becomes 1 and -0.2 becomes 0; postInvalidate also works from a
        // non-UI thread.
        progress = min(
            1f,
            max(
                0f,
                value
            )
        )
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        canvas?.run {
            save()
            clipPath(loadPath())
            if (errorStats) {
                drawColor(colorRed)
            } else {
                drawColor(colorDefault)
                // Bar top is rectf.bottom minus progress times the rect height: a rect of 10..90
                // with progress 0.25 gives 70, and the clip trims the bar to the rect.
                drawRect(
                    0f,
                    rectf.bottom - rectf.height() * progress,
                    this@MyBookInfoDownIconBook.width * 1f,
                    this@MyBookInfoDownIconBook.height * 1f,
                    paintGreen
                )
            }
            // Restored before the dot, so the dot is not clipped to the rounded rect.
            restore()
            if (undateIcon) {
                drawCircle(
                    this@MyBookInfoDownIconBook.width * 1f - radius,
                    0f + radius,
                    radius,
                    paintRed
                )
            }
        }
        super.onDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The dot's radius equals the end padding, and its centre sits that far in from the top
        // and end edges.
        radius = paddingEnd * 1f
        rectf.set(
            paddingStart * 1f,
            paddingTop * 1f,
            w * 1f - paddingEnd,
            h * 1f - paddingBottom
        )
    }

    fun setPro(value: Float) {
        errorStats = false
        setProgress(value)
    }

    fun setSuccess() {
        // Unlike setPro and setError, this also clears the update dot.
        undateIcon = false
        errorStats = false
        setProgress(1f)
    }

    fun setError() {
        // Error paints the rect solid red whatever the progress, which is reset to 0.
        errorStats = true
        setProgress(0f)
    }

}
