/*
 * Gives a cover-style page turn, in which one page bitmap slides horizontally over the one beneath
 * it. The page is drawn at its offsetX with a fading shadow strip along its right edge, and touch
 * moves shift that offset within fixed bounds. On release, onTouchUpAndCan picks a target offset
 * of 0 or -width and builds an animator through createAnimator. It hands that animator to the
 * caller and returns whether the page counts as turned. The animator's ReaderAnimUpdateListener
 * writes each frame's value back into the same ReaderBitmap and asks the ReaderView to redraw, so
 * drawing and animation share that bitmap's offsetX.
 */
package com.xp.gx.bookreader.reader.anim

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import com.xp.gx.bookreader.reader.ReaderManager
import com.xp.gx.bookreader.reader.data.ReaderBitmap
import com.xp.gx.bookreader.reader.data.ReaderTouchData
import com.xp.app.base.topfun.DensityUtils
import com.xp.gx.bookreader.reader.view.ReaderView
import com.xp.gx.bookreader.reader.view.ReaderViewBookBook
import theme.BackgroundConstants

class CoverPageAnimation : PageAnimation {
    override fun initView(readerViewBook: ReaderViewBookBook) {
    }

    /**
     * drawCur and drawNex behave the same: they draw the bitmap shifted by offsetX and add the
     * edge shadow, and a ReaderBitmap without a bitmap draws nothing.
     */
    override fun drawCur(canvas: Canvas, readerBitmap: ReaderBitmap) {
        val backgroundBitmap: Bitmap = readerBitmap.bitmap ?: return
        canvas.drawBitmap(backgroundBitmap, readerBitmap.offsetX, 0.0f, null as Paint?)
        drawShadow(canvas, readerBitmap)
    }

    override fun drawNex(canvas: Canvas, readerBitmap: ReaderBitmap) {
        val backgroundBitmap: Bitmap = readerBitmap.bitmap ?: return
        canvas.drawBitmap(backgroundBitmap, readerBitmap.offsetX, 0.0f, null as Paint?)
        drawShadow(canvas, readerBitmap)
    }

    override fun drawPre(canvas: Canvas, readerBitmap: ReaderBitmap) {
        val backgroundBitmap: Bitmap = readerBitmap.bitmap ?: return
        canvas.drawBitmap(backgroundBitmap, readerBitmap.offsetX, 0.0f, null as Paint?)
        // The shadow is left out only when the page sits fully off to the left, at offsetX equal
        // to -width.
        if (readerBitmap.offsetX > (-readerBitmap.width).toFloat()) {
            drawShadow(canvas, readerBitmap)
        }
    }

    override fun onTouchDown(readerTouchData: ReaderTouchData, reader: ReaderView) {
    }

    override fun onTouchMove(readerTouchData: ReaderTouchData, reader: ReaderView) {
        val readerBitmap = readerTouchData.readerBitmap ?: return
        val backgroundNext: Bitmap = readerBitmap.bitmap ?: return
        val bottomX: Float = readerBitmap.offsetX
        // A leftward drag can never push offsetX above 0, and a rightward drag can never push it
        // below -width.
        readerTouchData.readerBitmap!!.offsetX =
            if (readerTouchData.isToLeft()) Math.min(
                0.0f,
                bottomX + readerTouchData.deltaX
            ) else Math.max(
                (-backgroundNext.width).toFloat(), bottomX + readerTouchData.deltaX
            )
    }

    override fun onTouchUpAndCan(
        readerTouchData: ReaderTouchData,
        reader: ReaderView,
        onAnimatorCreated: (ValueAnimator?) -> Unit
    ): Boolean {
        // A release with direction 0 animates back to offset 0 and reports true. A locked reader
        // or a missing bitmap returns false without creating an animator.
        if (readerTouchData.touchUp && readerTouchData.direction == 0) {
            if (readerTouchData.locked) {
                return false
            }
            if (readerTouchData.readerBitmap == null) {
                return false
            }
            onAnimatorCreated(
                createAnimator(
                    reader,
                    readerTouchData,
                    0.0f,
                    true
                )
            )
            return true
        }
        // A release moving left animates the page fully off to -width.
        if (readerTouchData.touchUp && readerTouchData.isToLeft()) {
            if (readerTouchData.locked) {
                return false
            }
            val readerBitmap: ReaderBitmap = readerTouchData.readerBitmap ?: return false
            onAnimatorCreated(
                createAnimator(
                    reader,
                    readerTouchData,
                    (-readerBitmap.width).toFloat(),
                    true
                )
            )
            return true
        }
        // Otherwise the 10% thresholds decide, traced here with width 1000. A left drag at -150
        // goes to -1000 and turns, while one at -50 returns to 0 without turning. A right drag at
        // -950 returns to -1000 without turning, while one at -800 goes to 0 and turns.
        if (readerTouchData.locked) {
            return false
        }
        val readerBitmap: ReaderBitmap = readerTouchData.readerBitmap ?: return false
        val bottomX: Float = readerBitmap.offsetX
        var targetX = 0.0f
        var pageTurned = true
        if (readerTouchData.isToLeft()) {
            // 左滑超过一成宽度才翻页，否则回弹
            if (bottomX < (-readerBitmap.width) * 0.1f) {
                targetX = (-readerBitmap.width).toFloat()
            } else {
                pageTurned = false
            }
        } else {
            // 右滑未超过一成宽度时退回原位
            if (!(bottomX > (-readerBitmap.width) * 0.9f)) {
                targetX = (-readerBitmap.width).toFloat()
                pageTurned = false
            }
        }
        onAnimatorCreated(
            createAnimator(
                reader,
                readerTouchData,
                targetX,
                pageTurned
            )
        )
        return pageTurned
    }

    /**
     * Animates offsetX from its current value to f over 400 ms. It returns null when there is no
     * bitmap, and the caller's callback then receives null.
     */
    fun createAnimator(
        readerView: ReaderView,
        readerTouchData: ReaderTouchData,
        f: Float,
        z: Boolean
    ): ValueAnimator? {
        val readerBitmap: ReaderBitmap = readerTouchData.readerBitmap ?: return null
        val animator = ValueAnimator.ofFloat(readerBitmap.offsetX, f)
        BackgroundConstants.defaultTextColor
        animator.duration = 400
        animator.addUpdateListener(
            ReaderAnimUpdateListener(
                0,
                readerBitmap,
                readerView
            )
        )
        return animator
    }

    companion object {
        @JvmStatic
        fun drawShadow(canvas: Canvas, readerBitmap: ReaderBitmap) {
            if (ReaderManager.isNightMode()) {
                return
            }
            for (i in 1..10) {
                BackgroundConstants.strokePaint.alpha = 50 - i * 5
                canvas.drawLine(
                    readerBitmap.offsetX + readerBitmap.width + DensityUtils.dpToPx(
                        i.toFloat()
                    ), 0.0f,
                    readerBitmap.offsetX + readerBitmap.width + DensityUtils.dpToPx(i.toFloat()),
                    readerBitmap.bottom, BackgroundConstants.strokePaint
                )
            }
        }
    }
}
