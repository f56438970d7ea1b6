/*
 * Singleton exception handler whose only action is printing the stack trace to standard error.
 */
package com.xp.gx.bookreader.vm

internal object ShowMaskErrorHandler : (Exception) -> Unit {

    override fun invoke(e: Exception) = e.printStackTrace()
}
