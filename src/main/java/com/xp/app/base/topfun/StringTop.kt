/*
 * Extension helpers that show a string as a centered toast and convert dp to pixels through
 * DensityUtils. show may be called from any thread, because it switches to the main dispatcher
 * before touching Toast or views.
 */
package com.xp.app.base.topfun

import android.graphics.Color
import android.os.Build
import android.util.TypedValue.COMPLEX_UNIT_DIP
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast
import base.AppContextHolder
import com.xp.gx.bookreader.R
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun String?.show() {
    // A null receiver makes this chain null, so the elvis returns; an empty string returns through
    // the label; only non-empty text reaches the toast.
    this?.isEmpty()?.let {
        if (it) {
            return@show
        }
    } ?: return
    GlobalScope.launch(CoroutineName("String-showToast")) {
        withContext(Dispatchers.Main) {
            val toa = Toast.makeText(AppContextHolder.instance.context, this@show, Toast.LENGTH_SHORT)
            // Up to API 29 the stock toast is only centered; newer versions use a custom TextView
            // with white 14dp text and the app's toast background.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                toa?.setGravity(Gravity.CENTER, 0, 0)
            } else {
                val tex = TextView(AppContextHolder.instance.context)
                tex.gravity = Gravity.CENTER
                tex.setPadding(
                    10F.dpToPxInt(), 4F.dpToPxInt(), 10F.dpToPxInt(), 4F.dpToPxInt()
                )
                tex.setTextColor(Color.WHITE)
                tex.setTextSize(COMPLEX_UNIT_DIP, 14F)
                tex.setLineSpacing(2f.dpToPx(), tex.lineSpacingMultiplier)
                tex.setBackgroundResource(R.drawable.app_toast_tv_back)
                tex.text = this@show
                toa.view = tex
                toa.setGravity(Gravity.CENTER, 0, 0)
            }
            toa?.show()
        }
    }
}

fun String?.showToast() = show()

fun Float.dpToPx(): Float = DensityUtils.dpToPx(this)

fun Float.dpToPxInt(): Int = DensityUtils.dpToPxInt(this)

/**
 * Gives the same result as dpToPxInt.
 */
fun Float.dp2Px(): Int = DensityUtils.dpToPxInt(this)
