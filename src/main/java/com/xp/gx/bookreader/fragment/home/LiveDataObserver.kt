/*
 * Wraps a Kotlin lambda as a LiveData Observer whose equality and hash follow the lambda, so
 * wrappers around one lambda count as one observer.
 */
package com.xp.gx.bookreader.fragment.home

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class LiveDataObserver<T>(private val callback: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) {
        callback(value)
    }

    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            // Matches any FunctionAdapter observer whose delegate equals this callback.
            callback == other.getFunctionDelegate()
        } else {
            false
        }
    }

     override fun getFunctionDelegate(): Function<*> = callback

    override fun hashCode(): Int {
        return callback.hashCode()
    }
}
