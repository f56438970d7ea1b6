/*
 * Prints the error's stack trace, then falls back to cached book data.
 */
package com.xp.gx.bookreader.vm

internal suspend fun ReaderVm.onLoadBookForDownError(e: Exception?, bookID: String) {
    e?.printStackTrace()
    loadCacheBookData(bookID)
}
