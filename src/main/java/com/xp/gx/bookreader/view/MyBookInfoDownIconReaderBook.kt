/*
 * Draws a bordered download badge over an image, inside the padded rounded rect. It strokes a
 * colorBorder outline, then a green bar sized from the full view height, or solid red on error. An
 * optional fixed 8dp red dot goes at the top-end corner, and the image is drawn on top. setPro,
 * setSuccess and setError set the error flag and the clamped progress, then post a redraw.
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
class MyBookInfoDownIconReaderBook : AppCompatImageView {
    //是否有更新的图标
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
     * Fixed at 8dp; padding does not change the dot size here.
     */
    private val radius = DensityUtils.dpToPx(8f)

    private val paintGreen = Paint(Paint.ANTI_ALIAS_FLAG).also {
        it.style = Paint.Style.FILL
        it.color = Color.parseColor("#5FBA89")
    }
    private val colorDefault = Color.parseColor("#bdbdbd")

    private val colorRed = Color.parseColor("#DB3D3F")
    private val paintRed = Paint(Paint.ANTI_ALIAS_FLAG).also {
        it.style = Paint.Style.FILL
        it.color = colorRed
    }
    /**
     * The setter copies the color into paintBorder, and it shows on the next draw.
     */
    var colorBorder = Color.BLACK
        set(value) {
            field = value
            paintBorder.color = value
        }
    private val paintBorder = Paint(Paint.ANTI_ALIAS_FLAG).also {
        it.style = Paint.Style.STROKE
        it.color = colorBorder
        // The stroke is centred on the rect edge and clipped to the rect, so about 2dp of it shows
        // inside.
        it.strokeWidth = DensityUtils.dpToPx(4f)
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
        path.addRoundRect(
            rectf,
            filletSize,
            filletSize,
            Path.Direction.CCW
        )
        return path
    }

    /**
     * The lower bound is 0 and the upper bound is 1, and the draw
     * multiplies progress by height. So 0 is empty and 1 fills the full height.
     */
    private fun setProgress(value: Float) {
        progress = min(1f,
            max(0f, value))
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        canvas?.run {
            save()
            clipPath(loadPath())
            // Drawn first, so red covers the border on error and the green bar paints over its
            // lower part.
            drawRoundRect(rectf, filletSize, filletSize,paintBorder)
            if (errorStats) {
                drawColor(colorRed)
            } else {
                // The top uses the whole view height, not rectf. Height 100, padding 10 and
                // progress 0.5 give a top of 50, showing 40 of the rect's 80px; progress 0.1 gives
                // a top of 90, so nothing shows.
                drawRect(
                    0f,
                    this@MyBookInfoDownIconReaderBook.height - this@MyBookInfoDownIconReaderBook.height * progress,
                    this@MyBookInfoDownIconReaderBook.width * 1f,
                    this@MyBookInfoDownIconReaderBook.height * 1f,
                    paintGreen
                )
            }
            restore()

            // Drawn after restore, so the dot is not clipped.
            if (undateIcon) {
                drawCircle(
                    this@MyBookInfoDownIconReaderBook.width * 1f - radius,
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
        // The clip and border rect is the view minus its padding.
        rectf.set(
            paddingStart*1f,
            paddingTop*1f,
            w * 1f - paddingEnd,
            h * 1f - paddingBottom
        )
    }

    fun setPro(value: Float) {
        errorStats = false
        setProgress(value)
    }

    fun setSuccess() {
        // Leaves undateIcon as it is.
        errorStats = false
        setProgress(1f)
    }

    fun setError() {
        // Red fills the whole rect and progress drops to 0.
        errorStats = true
        setProgress(0f)
    }

}
