package com.xp.gx.bookreader.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.xp.app.base.topfun.DensityUtils
import com.xp.gx.bookreader.R
import com.xp.gx.bookreader.reader.anim.ReaderAnimUpdateListener

/**
 * 首页底部 tab：图标加文字；选中时图标上移放大并换成选中图，取消时缩回原位
 */
class DropTabVewBook @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private var bitmap: Bitmap? = null
    private var bitmapChecked: Bitmap? = null
    private var bottomMsg = ""
    private var checked = false

    /** 未选中时图标的位置 */
    private val defaultRect = RectF()

    /** 当前画图标的位置 */
    private val iconRect = RectF()
    private var animator: ValueAnimator? = null

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = DensityUtils.dpToPx(11f)
    }

    fun setBitmap(bitmap: Bitmap?) {
        this.bitmap = bitmap
        invalidate()
    }

    fun setBitmapChecked(bitmap: Bitmap?) {
        bitmapChecked = bitmap
        invalidate()
    }

    fun setBottomMsg(msg: String) {
        bottomMsg = msg
        invalidate()
    }

    /** 按当前尺寸算出图标默认位置，需在布局后调用 */
    fun createDefault() {
        val size = DensityUtils.dpToPx(24f)
        val left = (width - size) / 2f
        val top = DensityUtils.dpToPx(6f)
        defaultRect.set(left, top, left + size, top + size)
        if (!checked) iconRect.set(defaultRect)
        invalidate()
    }

    /** 选中：图标上移 4dp 并放大到 1.2 倍 */
    fun startMoveUp() {
        checked = true
        val start = RectF(iconRect)
        val lift = DensityUtils.dpToPx(4f)
        val grow = defaultRect.width() * 0.1f
        animator?.cancel()
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 200
            addUpdateListener {
                val f = it.animatedFraction
                iconRect.set(
                    lerp(start.left, defaultRect.left - grow, f),
                    lerp(start.top, defaultRect.top - lift - grow, f),
                    lerp(start.right, defaultRect.right + grow, f),
                    lerp(start.bottom, defaultRect.bottom - lift + grow, f)
                )
                invalidate()
            }
            start()
        }
    }

    /** 取消选中：图标回到默认位置 */
    fun reset() {
        checked = false
        animator?.cancel()
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 200
            addUpdateListener(ReaderAnimUpdateListener(1, RectF(iconRect), this@DropTabVewBook))
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val icon = if (checked) bitmapChecked ?: bitmap else bitmap
        icon?.let { canvas.drawBitmap(it, null, iconRect, null) }
        textPaint.color = context.getColor(if (checked) R.color.TextColorSelect else R.color.TextColorNoSelect)
        canvas.drawText(bottomMsg, width / 2f, height - DensityUtils.dpToPx(6f), textPaint)
    }

    companion object {
        private fun lerp(from: Float, to: Float, f: Float) = from + (to - from) * f

        /** 取消选中动画的每一帧：从 start 向默认位置收回 */
        @JvmStatic
        fun onResetScaleUpdate(start: RectF, view: DropTabVewBook, animator: ValueAnimator) {
            val f = animator.animatedFraction
            val target = view.defaultRect
            view.iconRect.set(
                lerp(start.left, target.left, f),
                lerp(start.top, target.top, f),
                lerp(start.right, target.right, f),
                lerp(start.bottom, target.bottom, f)
            )
            view.invalidate()
        }
    }
}
