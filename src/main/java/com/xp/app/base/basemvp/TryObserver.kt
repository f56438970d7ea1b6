/*
 * Uses the same guarded dispatch as TryNotSkinObserver, but it is typed Observer<T> rather than
 * Observer<T?>. The value passed to handleValue is therefore nullable only when T itself is. A
 * failure inside handleError is printed, never rethrown.
 */
package com.xp.app.base.basemvp

import androidx.annotation.CallSuper
import androidx.lifecycle.Observer

abstract class TryObserver<T> : Observer<T> {
    @CallSuper
    override fun onChanged(o: T) {
        try {
            handleValue(o)
        } catch (e: Exception) {
            e.printStackTrace()
            try {
                handleError(e)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    @Throws(Exception::class)
    abstract fun handleValue(value: T)

    @Throws(Exception::class)
    abstract fun handleError(error: Exception?)
}
