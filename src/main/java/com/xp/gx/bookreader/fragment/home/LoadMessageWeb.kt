package com.xp.gx.bookreader.fragment.home

import androidx.fragment.app.Fragment
import com.callevex.book.sdk.BookSDk

/**
 * Opens the same "#/message" route as the container click, but called directly rather than from a
 * coroutine.
 */
internal fun Fragment.loadMessageWeb() {
    BookSDk.getInstance().loadWebForUrl("#/message")
}
