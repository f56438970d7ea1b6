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
            // the null that observers set back to mark a value consumed reaches a non-null
            // parameter; the observers skip null, so it is no error
            if (value == null && e is NullPointerException) return@Observer
            onError(e)
        }
    }
}
