package com.xp.gx.bookreader.reader.data

import android.view.MotionEvent

/**
 * 一次翻页手势的数据：移动的页、方向（-1 未定，0 上一页，1 下一页）、本次横向位移
 */
class ReaderTouchData {
    var bitmap: ReaderBitmap? = null
    var readerBitmap: ReaderBitmap?
        get() = bitmap
        set(value) { bitmap = value }
    var event: MotionEvent? = null
    var offsetX: Float = 0f
    val deltaX: Float get() = offsetX
    var direction: Int = -1

    /** 点击翻页（不是拖动） */
    var fromClick = false
    val isClick: Boolean get() = fromClick
    val touchUp: Boolean get() = fromClick
    val isTouchUp: Boolean get() = fromClick

    /** 要翻到的页没有数据，不翻 */
    var noData = false
    val isBlocked: Boolean get() = noData
    val locked: Boolean get() = noData
    val isCancel: Boolean get() = noData

    fun isNext(): Boolean = direction == 1

    fun isToLeft(): Boolean = isNext()
}
