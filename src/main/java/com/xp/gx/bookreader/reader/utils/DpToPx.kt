package com.xp.gx.bookreader.reader.utils

import com.xp.app.base.topfun.DensityUtils

/** dp 转 px */
fun dpToPx(dp: Float): Float = DensityUtils.dpToPx(dp)

@JvmName("floatDpToPx")
fun Float.dpToPx(): Float = DensityUtils.dpToPx(this)
