package com.xp.app.base.topfun

import android.util.Log

/** Shows [msg] as a short toast from any thread; null or empty shows nothing. */
fun showToast(msg: String?) = msg.show()

fun toast(msg: String?) = msg.show()

fun ktLog(msg: String?) {
    Log.d("BookReader", msg.toString())
}

/** Density-independent pixels to pixels. */
fun dpToPx(dp: Float): Float = DensityUtils.dpToPx(dp)
