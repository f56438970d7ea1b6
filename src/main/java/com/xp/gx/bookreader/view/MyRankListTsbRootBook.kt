/*
 * A two-tab switch that draws a translucent rounded background, two centered labels and a white
 * rounded thumb covering half the width. Inside the thumb the labels are redrawn with a horizontal
 * gradient, so the selected label appears colored. A press that starts on the thumb drags it; any
 * other press picks a side by where it is released. On release the thumb animates to 0 or to half
 * the width, and callChange fires only when the selected side changes. onSizeChanged sets the
 * background rect, baseline offset and gradient shaders, which onDraw relies on.
 */
package com.xp.gx.bookreader.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.annotation.Keep

import com.xp.app.base.topfun.dpToPx
import com.xp.gx.bookreader.App
import com.xp.gx.bookreader.R
import com.solvolix.manager.BookFonts

import kotlin.math.max
import kotlin.math.min

@Keep
class MyRankListTsbRootBook : View {
    /**
     * Gradient stops for the selected label; the shaders get null positions, so the three colors
     * are spread evenly.
     */
    private val colors = intArrayOf(Color.parseColor("#8820F0"), Color.parseColor("#FF3791"), Color.parseColor("#F09D20"))

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
    }

    private val paintBack = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#33FFFFFF")
        style = Paint.Style.FILL
    }

    /**
     * Draws both the white labels and the white thumb fill.
     */
    private val paintText = TextPaint().apply {
        isAntiAlias = true
        color = Color.WHITE
        textSize = 17f.dpToPx()
        typeface = BookFonts.primaryFont
        textAlign = Paint.Align.CENTER
        style = Paint.Style.FILL
    }

    /**
     * Gets its gradient shader in onSizeChanged, fitted to the left label's width.
     */
    private val paintTextCol = TextPaint().apply {
        isAntiAlias = true
        color = Color.WHITE
        textSize = 17f.dpToPx()
        typeface = BookFonts.primaryFont
        textAlign = Paint.Align.CENTER
        style = Paint.Style.FILL
    }

    private val paintTextCol2 = TextPaint().apply {
        isAntiAlias = true
        color = Color.WHITE
        textSize = 17f.dpToPx()
        typeface = BookFonts.primaryFont
        textAlign = Paint.Align.CENTER
        style = Paint.Style.FILL
    }

    /**
     * 0 is the left tab and 1 the right; only endToLeft and endToRite change it.
     */
    private var index = 0
    var callChange:((index:Int)->Unit)? = null

    private val rectf = RectF()
    private val rectf2 = RectF()
    private val radius = 6f.dpToPx()
    /**
     * True from ACTION_DOWN until up or cancel; move and up events without a prior down are
     * ignored.
     */
    private var dispose = false
    private var baseLineSize = 0f
    private var downX = 0f
    private var downY = 0f
    private var startX = 0f
    /**
     * Left edge of the thumb, kept between 0 and width/2 by dragging and by the animations.
     */
    private var touchX = 0f

    val tabLeft = App.appContext.getString(R.string.popularity_list)
    val tabRite = App.appContext.getString(R.string.complete_list)

    private var mValueAnimator: ValueAnimator?=null

    /**
     * Selects the left tab, cancels any running animator, then animates touchX from where it is
     * now to 0 over 300 ms, redrawing every frame.
     */
    private fun endToLeft(){
        if(index!=0){
            index = 0
            this.callChange?.invoke(index)
        }
        if(mValueAnimator?.isRunning == true){
            mValueAnimator?.cancel()
        }
        mValueAnimator = ValueAnimator.ofFloat(touchX,0f).apply {
            duration = 300L
            addUpdateListener {
                touchX = it.animatedValue as Float
                invalidate()
            }
        }
        mValueAnimator?.start()
    }

    private fun endToRite(){
        if(index!=1){
            index = 1
            this.callChange?.invoke(index)
        }
        if(mValueAnimator?.isRunning == true){
            mValueAnimator?.cancel()
        }
        // The thumb is half the view wide, so a left edge of width/2 puts it flush with the right
        // side.
        mValueAnimator = ValueAnimator.ofFloat(touchX,width * 0.5f).apply {
            duration = 300L
            addUpdateListener {
                touchX = it.animatedValue as Float
                invalidate()
            }
        }
        mValueAnimator?.start()
    }

    private val mFontMetrics = Paint.FontMetrics();
    //offset from the vertical center to the text baseline
    fun loadTextBaseLine():Float{
        paintText.getFontMetrics(mFontMetrics)
        // With ascent -16, descent 4 and leading 0 this gives (16+4)*0.5-4 = 6, so drawing at
        // center+6 centers the text box vertically.
        val distance = (Math.abs(mFontMetrics.ascent) + Math.abs(mFontMetrics.descent)+ Math.abs(mFontMetrics.leading))*0.5f - Math.abs(mFontMetrics.descent)
        return distance
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.drawRoundRect(rectf,radius,radius,paintBack)


        // Rebuilt on every draw so the thumb follows touchX during drags and animations.
        rectf2.set(touchX,0f,touchX + width*0.5f,height*1f)

        canvas?.drawText(tabLeft,width * 0.25f,height * 0.5f + baseLineSize,paintText)
        canvas?.drawText(tabRite,width * 0.75f,height * 0.5f + baseLineSize,paintText)
        // Drawn after the white labels, so it hides them inside the thumb, leaving room for the
        // gradient copies.
        canvas?.drawRoundRect(rectf2,radius,radius,paintText)
        //redraw the labels with the gradient paints only inside the selected tab
        canvas?.clipRect(rectf2)
        canvas?.drawText(tabLeft,width * 0.25f,height * 0.5f + baseLineSize,paintTextCol)
        canvas?.drawText(tabRite,width * 0.75f,height * 0.5f + baseLineSize,paintTextCol2)
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        rectf.set(0f,0f,w*1f,h*1f)
        baseLineSize = loadTextBaseLine()
        paintTextCol.apply {
            val textWidth = paintTextCol.measureText(tabLeft) * 0.5f
            // The gradient runs across the measured label centered at the quarter point; for width
            // 400 and text 80 wide it spans 60 to 140, and CLAMP holds the end colors beyond.
            val rn = LinearGradient(width*0.25f-textWidth,0f,width*0.25f+textWidth,0f, colors, null, Shader.TileMode.CLAMP)
            paintTextCol.shader = rn
        }
        paintTextCol2.apply {
            val textWidth2 = paintTextCol2.measureText(tabRite) * 0.5f
            val rn = LinearGradient(width*0.75f-textWidth2,0f,width*0.75f+textWidth2,0f, colors, null, Shader.TileMode.CLAMP)
            paintTextCol2.shader = rn
        }
    }

    private var touchMove = false
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Touches are consumed but ignored while the thumb is animating.
        if(mValueAnimator?.isRunning == true){
            return true
        }
        if(event?.action == MotionEvent.ACTION_DOWN){
            downX = event.x
            downY = event.y

            // Only a press inside the current thumb starts a drag.
            if(rectf2.contains(downX,downY)){
                touchMove = true
            }else{
                touchMove = false
            }

            startX = downX
            dispose = true
        }

        if (event?.action == MotionEvent.ACTION_MOVE) {
            if(dispose==false){
                return true
            }
            val curX = event.x
            // Delta since the previous event, so each move shifts the thumb incrementally.
            val moveX = curX - startX
            startX = curX
            if(touchMove){
                // For width 400, touchX is clamped to 0..200.
                touchX = max(0f,min(touchX + moveX,width*0.5f))
                invalidate()
            }
        }

        if (event?.action == MotionEvent.ACTION_UP || event?.action == MotionEvent.ACTION_CANCEL) {
            if(dispose==false){
                return true
            }
            val curX = event.x
            if(touchMove){
                // A dragged thumb snaps to the nearer side; with width 400, touchX 120 is past
                // 100, so it goes right.
                if(touchX > width * 0.25f){
                    endToRite()
                }else{
                    endToLeft()
                }
            }else{
                // A press that was not a drag picks the half where the finger lifted.
                if(curX > width * 0.5f){
                    endToRite()
                }else{
                    endToLeft()
                }
            }
            touchMove = false
            dispose = false
        }
        // Returning true for every event keeps the rest of the gesture coming to this view.
        return true
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

    }

}
