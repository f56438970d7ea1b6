/*
 * Registers brightnessObserver for system brightness changes only when no stored value of zero or
 * more exists. A missing value reads as -1, so it registers.
 */
package com.xp.gx.bookreader.vm

import android.content.ContentResolver
import android.provider.Settings
import com.xp.app.base.datacache.getFloat

suspend fun ReaderVm.monitorBrightnessChanges(contentResolver: ContentResolver) {
    // 系统亮度是否改变
    try {
        val brightness = getFloat("SYSTEMBRIGHTNESS") ?: -1f
        if (brightness < 0) {
            contentResolver.registerContentObserver(
                Settings.System.getUriFor("screen_brightness"), true, brightnessObserver)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
