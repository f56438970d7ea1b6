package com.xp.gx.bookreader.reader.utils

/**
 * 点击翻页的跟踪状态（view 坐标）
 */
class ReaderClickEvent {
    var pressed = false
    var downX = 0f
    var downY = 0f
    var moved = false
}
