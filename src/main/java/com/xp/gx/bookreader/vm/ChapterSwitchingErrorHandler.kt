/*
 * Singleton (Exception) -> Unit that reports failures solely through printStackTrace.
 */
package com.xp.gx.bookreader.vm

internal object ChapterSwitchingErrorHandler : (Exception) -> Unit {

    override fun invoke(e: Exception) = e.printStackTrace()
}
