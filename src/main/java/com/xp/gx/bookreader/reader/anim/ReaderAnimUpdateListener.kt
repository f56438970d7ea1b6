/*
 * One listener class serves two animations. The constructor's type picks how payload and target
 * are cast on each frame, so a mismatched pair fails with ClassCastException at the first update.
 */
package com.xp.gx.bookreader.reader.anim

import android.animation.ValueAnimator
import android.graphics.RectF
import com.xp.gx.bookreader.reader.data.ReaderBitmap
import com.xp.gx.bookreader.reader.view.ReaderView
import com.xp.gx.bookreader.view.DropTabVewBook

/**
 * 通用UpdateListener：type 为 0 时移动翻页位图，否则交给 DropTabVewBook 处理
 */
class ReaderAnimUpdateListener(
    @JvmField val type: Int,
    @JvmField val payload: Any,
    @JvmField val target: Any
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (this.type) {
            0 -> {
                val readerBitmap: ReaderBitmap = this.payload as ReaderBitmap
                // Expects a float animator such as the one createAnimator builds. postInvalidate
                // lets the redraw be requested from off the UI thread.
                readerBitmap.offsetX = animation.animatedValue as Float
                (this.target as ReaderView).postInvalidate()
            }
            else -> {
                DropTabVewBook.onResetScaleUpdate(
                    this.payload as RectF,
                    this.target as DropTabVewBook,
                    animation
                )
            }
        }
    }
}
