package com.xp.gx.bookreader.view

import android.os.SystemClock
import android.view.View

/**
 * 防连点：上次点击后 [interval] 毫秒内的点击被忽略
 */
class DelayedClickListener(
    private val listener: View.OnClickListener,
    private val interval: Long = 500L
) : View.OnClickListener {
    private var lastClick = 0L

    override fun onClick(v: View?) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick < interval) return
        lastClick = now
        listener.onClick(v)
    }
}
