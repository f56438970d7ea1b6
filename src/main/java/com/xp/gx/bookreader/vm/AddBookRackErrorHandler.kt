/*
 * Exception handler as a function object that only prints the stack trace.
 */
package com.xp.gx.bookreader.vm

internal object AddBookRackErrorHandler : (Exception) -> Unit {

    override fun invoke(e: Exception) = e.printStackTrace()
}
