package com.xp.app.base.basemvp.baselivedata

import androidx.lifecycle.Observer

/**
 * Not sticky: an observer only receives values set after it started observing, never the one
 * that was already held.
 */
open class BaseNotStickMutableLiveData<T>(onError: (Exception) -> Unit) : BaseMutableLiveData<T>(onError) {

    private var version = 0

    override fun setValue(value: T) {
        version++
        super.setValue(value)
    }

    override fun wrap(observer: Observer<in T>): Observer<T> {
        val startVersion = version
        val safe = super.wrap(observer)
        return Observer { value ->
            if (version > startVersion) safe.onChanged(value)
        }
    }
}
