/*
 * Draws a row of rating icons and lets the user set a rating by touch in half-icon steps. The
 * shown state is a horizontal pixel position, rating_touch. onDraw compares that position with
 * each icon's bounds to pick a bitmap. notification turns a touch position into the numeric rating
 * and reports it, and touchForRating does the reverse. onMeasure may change the spacing, so
 * onSizeChanged and the posted setProgress rebuild rating_touch after layout.
 */
package com.xp.gx.bookreader.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.annotation.Keep
import com.xp.app.base.topfun.DensityUtils
import com.xp.gx.bookreader.R

@Keep
class MyRatingBarBook : View {

    /**
     * Empty, half and full icon bitmaps; they are loaded only when XML attributes are present, and
     * onDraw skips any that is null.
     */
    private var ratingBitmapDefault: Bitmap? = null
    private var ratingBitmapHalf: Bitmap? = null
    private var ratingBitmapTrue: Bitmap? = null

    private var rating: Float = 0f

    private var defaultIconWidth: Int = DensityUtils.dpToPxInt(36f)

    private var defaultIconHeight: Int = DensityUtils.dpToPxInt(34f)

    private var defaultIconCount: Int = 5

    /**
     * onMeasure overwrites this gap when the width is exact, so every position formula is only
     * valid after measuring.
     */
    private var defaultIconSpacingSize: Int = DensityUtils.dpToPxInt(19f)

    /**
     * Single value onDraw reads: the position that decides which icons look full, half or empty.
     */
    var rating_touch: Float = 0f

    val rectf: RectF = RectF()

    var onChangeListener: ((Float) -> Unit)? = null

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

    private fun initView(context: Context?, attributeSet: AttributeSet?) {
        context ?: return
        attributeSet?.let {
            // Attributes set the spacing, icons, count and initial rating; the rating becomes a
            // draw position later, in onSizeChanged.
            context.obtainStyledAttributes(it, R.styleable.MyRatingBar).run {
                defaultIconSpacingSize =
                    getDimensionPixelSize(R.styleable.MyRatingBar_rating_icon_spacing, defaultIconSpacingSize)
                ratingBitmapDefault =
                    BitmapFactory.decodeResource(resources, getResourceId(R.styleable.MyRatingBar_rating_icon_default, R.drawable.img_rating_default))
                ratingBitmapHalf =
                    BitmapFactory.decodeResource(resources, getResourceId(R.styleable.MyRatingBar_rating_icon_half, R.drawable.img_rating_half))
                ratingBitmapTrue =
                    BitmapFactory.decodeResource(resources, getResourceId(R.styleable.MyRatingBar_rating_icon_true, R.drawable.img_rating_true))
                defaultIconCount = getInteger(R.styleable.MyRatingBar_rating_icon_count, defaultIconCount)
                rating = getFloat(R.styleable.MyRatingBar_rating_progress, rating)
                recycle()
            }
        }
    }


    // Maps the touch position to a rating in half-icon steps, never below one icon.
    private fun notification(rating_touch: Float): Float {
        var found = false
        // A position before an icon's left edge gives the count so far, its left half a half step,
        // its right half a whole step. Example with 100 px icons, 50 px gaps and no padding: x=170
        // lands in the left half of icon 1 (150..200), giving 1.5; x=120 falls in the gap and
        // gives 1.
        for (index in 0 until defaultIconCount) {
            val l = (defaultIconWidth * index) + (defaultIconSpacingSize * index) + paddingStart.toFloat()
            if (rating_touch < l) {
                rating = (index).toFloat()
                found = true
                break
            } else if (rating_touch < l + defaultIconWidth * 0.5f) {
                rating = index + 0.5f
                found = true
                break
            } else if (rating_touch <= l + defaultIconWidth) {
                rating = index + 1f
                found = true
                break
            }
        }
        // Past the last icon's right edge, the rating is the full count.
        if (!found) {
            rating = defaultIconCount.toFloat()
        }
        var touch = rating_touch
        // Ratings below one become one, and the returned position is set one pixel before the
        // second icon so onDraw shows exactly one full icon.
        if (rating < 1) {
            touch = (defaultIconWidth * 1) + (defaultIconSpacingSize * 1) + paddingStart.toFloat() - 1
            rating = 1f
        }
        onChangeListener?.invoke(rating)
        return touch
    }


    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        for (index in 0 until defaultIconCount) {
            rectf.set(
                (defaultIconWidth * index) + (defaultIconSpacingSize * index) + paddingStart.toFloat(),
                paddingTop.toFloat(),
                (defaultIconWidth * index) + (defaultIconSpacingSize * index) + paddingStart + defaultIconWidth.toFloat(),
                height - paddingBottom.toFloat()
            )
            // With the example above and x=170, icon 0 is full, icon 1 (centre 200) is half, and
            // icon 2 is empty.
            when {
                rating_touch < rectf.left -> {
                    ratingBitmapDefault?.let {
                        canvas?.drawBitmap(it, null, rectf, null)
                    }
                }
                rating_touch > rectf.centerX() -> {
                    ratingBitmapTrue?.let {
                        canvas?.drawBitmap(it, null, rectf, null)
                    }
                }
                else -> {
                    ratingBitmapHalf?.let {
                        canvas?.drawBitmap(it, null, rectf, null)
                    }
                }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthMS = widthMeasureSpec
        var heightMS = heightMeasureSpec

        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        widthMS = when (widthMode) {
            MeasureSpec.EXACTLY -> {
                // An exact width stretches the spacing to fill it. For example, 300 px with no
                // padding and five 36 px icons gives (300-180)/4 = 30 px. Otherwise the width is
                // forced to the icons plus the current spacing.
                if (defaultIconCount > 1 && widthSize >= ((defaultIconCount - 1) * defaultIconSpacingSize)) {
                    // A width too narrow for the icons gives negative spacing.
                    defaultIconSpacingSize = (widthSize - paddingStart - paddingEnd - (defaultIconWidth * defaultIconCount)) / (defaultIconCount - 1)
                    widthMeasureSpec
                } else {
                    MeasureSpec.makeMeasureSpec(
                        defaultIconWidth * defaultIconCount + defaultIconSpacingSize * (defaultIconCount - 1),
                        MeasureSpec.EXACTLY
                    )
                }
            }
            else -> {
                MeasureSpec.makeMeasureSpec(
                    defaultIconWidth * defaultIconCount + defaultIconSpacingSize * (defaultIconCount - 1),
                    MeasureSpec.EXACTLY
                )
            }
        }

        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        // An exact height sets the icon height from the content height; otherwise the view takes
        // the icon height.
        heightMS = when (heightMode) {
            MeasureSpec.EXACTLY -> {
                defaultIconHeight = heightSize - paddingTop - paddingBottom
                heightMeasureSpec
            }
            else -> {
                MeasureSpec.makeMeasureSpec(defaultIconHeight, MeasureSpec.EXACTLY)
            }
        }
        super.onMeasure(widthMS, heightMS)
    }

    override fun onTouchEvent(motionEvent: MotionEvent?): Boolean {
        motionEvent ?: return true
        when (motionEvent.action) {
            // The finger's x goes through notification, which may clamp it, before the redraw.
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_MOVE -> {
                rating_touch = motionEvent.x
                rating_touch = notification(rating_touch)
                invalidate()
            }
            // Up and cancel reuse the last position, so the listener hears the final rating once
            // more.
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> {
                rating_touch = notification(rating_touch)
            }
        }
        // Consuming every event keeps the gesture's later move and up events coming here.
        return true
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Spacing and padding are settled by now, so the position is rebuilt from the rating,
        // including one set from XML.
        rating_touch = touchForRating(rating)
    }

    // Gives a touch position that the draw pass shows as the given rating in half-icon steps.
    private fun touchForRating(value: Float): Float {
        val full = value.toInt()
        val left = (defaultIconWidth * full) + (defaultIconSpacingSize * full) + paddingStart.toFloat()
        // A fraction of 0.5 or more lands exactly on the icon centre, which onDraw shows as half
        // because full needs a position past the centre. Otherwise the position is half a pixel
        // before the icon, leaving it empty. For example, 2.5 gives icon 2's centre.
        return if (value - full >= 0.5f) left + defaultIconWidth * 0.5f else left - 0.5f
    }

    /**
     * Sets the rating to the value passed in, shown in half-icon steps.
     */
    fun setProgress(value: Float) {
        // Posted so the icon positions are known after layout.
        post {
            rating = value
            rating_touch = touchForRating(value)
            invalidate()
            onChangeListener?.invoke(rating)
        }
    }

    companion object {
        /**
         * Uses the view's right edge as the touch position, so the rating becomes whatever step
         * that edge falls in, then reports it and redraws.
         */
        fun updateRatingFromWidth(bar: MyRatingBarBook) = with(bar) {
            rating_touch = width.toFloat()
            rating_touch =
                notification(rating_touch)
            invalidate()
        }
    }
}
