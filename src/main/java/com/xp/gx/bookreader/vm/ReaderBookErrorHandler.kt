/*
 * Stateless handler object; an exception passed in is printed, never rethrown.
 */
package com.xp.gx.bookreader.vm

internal object ReaderBookErrorHandler : (Exception) -> Unit {

    override fun invoke(e: Exception) = e.printStackTrace()
}
