package com.xp.app.base.basemvp.baselivedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * LiveData whose observers never throw into the dispatcher: an exception raised by an observer is
 * handed to [onError].
 */
open class BaseMutableLiveData<T>(val onError: (Exception) -> Unit) : MutableLiveData<T>() {

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, wrap(observer))
    }

    open fun wrap(observer: Observer<in T>): Observer<T> = Observer { value ->
        try {
            observer.onChanged(value)
        } catch (e: Exception) {
            onError(e)
        }
    }
}
