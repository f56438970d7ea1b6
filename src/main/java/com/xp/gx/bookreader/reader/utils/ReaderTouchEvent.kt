package com.xp.gx.bookreader.reader.utils

import com.xp.gx.bookreader.reader.data.ReaderTouchData

/**
 * 滑动翻页的跟踪状态（raw 坐标）
 */
class ReaderTouchEvent {
    val touchData = ReaderTouchData()
    var isTracking = false
    var lastX = 0f
    var startX = 0f
    var startY = 0f
    var touchSlop = 0f
}
