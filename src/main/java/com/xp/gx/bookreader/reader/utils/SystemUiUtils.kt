package com.xp.gx.bookreader.reader.utils

import android.app.Activity

/**
 * Adds [flags] to the decor view's current system UI visibility.
 */
fun Activity.setSystemUiFlags(flags: Int) {
    window.decorView.apply {
        // Bits are only added here; a flag that is already set is never cleared.
        systemUiVisibility = systemUiVisibility or flags
    }
}
