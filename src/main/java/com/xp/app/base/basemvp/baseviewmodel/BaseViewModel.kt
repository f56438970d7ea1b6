package com.xp.app.base.basemvp.baseviewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * View model base: page events (loading, failure, empty, toast, done) go to the screen through
 * [uiEvent].
 */
open class BaseViewModel : ViewModel() {

    /** One page event: [state] picks the screen's handler, [code] and [message] are its data. */
    class UiEvent(val state: Int, val code: Int, val message: String?)

    val uiEvent: MutableLiveData<UiEvent>? = MutableLiveData()

    fun postEvent(state: Int, code: Int, message: String?) {
        uiEvent?.postValue(UiEvent(state, code, message))
    }

    companion object {
        // MvpFragment dispatches 1 failed, 2 error, 3 toast, 4 loading, 5 message and any other
        // value as empty
        const val STATE_CANCEL = 0
        const val STATE_FAILURE = 1
        const val STATE_EMPTY = 6
        const val STATE_TOAST = 3
        const val STATE_LOADING = 4
        const val STATE_MESSAGE = 5

        /** Failure code of an error that never reached the server. */
        const val CODE_NETWORK = -2
    }
}
