/*
 * A LiveData observer that accepts null values and runs handleValue inside a try. An Exception
 * goes to handleError, and one thrown there is only printed. Errors that are not Exceptions still
 * propagate.
 */
package com.xp.app.base.basemvp

import androidx.annotation.CallSuper
import androidx.lifecycle.Observer

abstract class TryNotSkinObserver<T> : Observer<T?> {
    /**
     * Overrides must call super, or they lose the guarded dispatch.
     */
    @CallSuper
    override fun onChanged(o: T?) {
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
    abstract fun handleValue(value: T?)

    @Throws(Exception::class)
    abstract fun handleError(error: Exception?)
}
