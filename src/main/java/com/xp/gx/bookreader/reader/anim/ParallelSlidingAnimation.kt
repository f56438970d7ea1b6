package com.xp.gx.bookreader.reader.anim

import android.animation.ValueAnimator
import android.graphics.Canvas
import com.xp.gx.bookreader.reader.data.ReaderBitmap
import com.xp.gx.bookreader.reader.data.ReaderTouchData
import com.xp.gx.bookreader.reader.view.ReaderView
import com.xp.gx.bookreader.reader.view.ReaderViewBookBook

/**
 * 平移翻页：当前页和相邻页并排一起移动
 */
class ParallelSlidingAnimation : PageAnimation {
    private var readerViewBook: ReaderViewBookBook? = null

    override fun initView(readerViewBook: ReaderViewBookBook) {
        this.readerViewBook = readerViewBook
    }

    /** 当前页的横坐标：下一页方向时跟自身偏移，上一页方向时紧跟在上一页右边 */
    private fun curX(): Float {
        val view = readerViewBook ?: return 0f
        val cur = view.loadReaderBitmapCur()
        if (cur.offsetX < 0f) return cur.offsetX
        return view.loadReaderBitmapPre().offsetX + view.width
    }

    override fun drawCur(canvas: Canvas, readerBitmap: ReaderBitmap) {
        val bitmap = readerBitmap.bitmap ?: return
        canvas.drawBitmap(bitmap, curX(), 0f, null)
    }

    override fun drawNex(canvas: Canvas, readerBitmap: ReaderBitmap) {
        val bitmap = readerBitmap.bitmap ?: return
        canvas.drawBitmap(bitmap, curX() + readerBitmap.width, 0f, null)
    }

    override fun drawPre(canvas: Canvas, readerBitmap: ReaderBitmap) {
        val bitmap = readerBitmap.bitmap ?: return
        canvas.drawBitmap(bitmap, readerBitmap.offsetX, 0f, null)
    }

    override fun onTouchDown(readerTouchData: ReaderTouchData, reader: ReaderView) {
    }

    override fun onTouchMove(readerTouchData: ReaderTouchData, reader: ReaderView) {
        val readerBitmap = readerTouchData.readerBitmap ?: return
        readerBitmap.offsetX =
            (readerBitmap.offsetX + readerTouchData.deltaX).coerceIn(-readerBitmap.width.toFloat(), 0f)
    }

    override fun onTouchUpAndCan(
        readerTouchData: ReaderTouchData,
        reader: ReaderView,
        onAnimatorCreated: (ValueAnimator?) -> Unit
    ): Boolean {
        if (readerTouchData.locked) return false
        val readerBitmap = readerTouchData.readerBitmap ?: return false
        val width = readerBitmap.width.toFloat()
        val turned = when {
            readerTouchData.touchUp -> true
            // 下一页方向滑过一成宽度才翻页，上一页方向同理
            readerTouchData.isToLeft() -> readerBitmap.offsetX < -width * 0.1f
            else -> readerBitmap.offsetX > -width * 0.9f
        }
        val targetX = if (readerTouchData.isToLeft() == turned) -width else 0f
        val animator = ValueAnimator.ofFloat(readerBitmap.offsetX, targetX)
        animator.duration = 400
        animator.addUpdateListener(ReaderAnimUpdateListener(0, readerBitmap, reader))
        onAnimatorCreated(animator)
        return turned
    }
}
