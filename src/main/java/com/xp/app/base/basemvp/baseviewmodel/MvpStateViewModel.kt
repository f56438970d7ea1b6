package com.xp.app.base.basemvp.baseviewmodel

import com.xp.app.base.http.exception.MyOkhttpException
import java.io.IOException

/**
 * View model with the page-state helpers the screens react to.
 */
open class MvpStateViewModel : BaseViewModel() {

    /** Ends loading: the page shows its content. */
    fun postCancel() = postEvent(STATE_CANCEL, 0, null)

    fun postLoading() = postEvent(STATE_LOADING, 0, null)

    /** Loading with a tag naming what loads. */
    fun postMessage(message: String?) = postEvent(STATE_MESSAGE, 0, message)

    fun postFailure(message: String?) = postEvent(STATE_FAILURE, -1, message)

    fun postEmptyState(code: Int, message: String?) = postEvent(STATE_EMPTY, code, message)

    fun showErrorToast(e: Exception?) = showErrorToast(e?.localizedMessage)

    fun showErrorToast(message: String?) = postEvent(STATE_TOAST, 0, message)

    /** A failed request: server and HTTP errors keep their code, a connection error is CODE_NETWORK; a load cancelled by a newer one is none. */
    fun handleError(e: Exception?) {
        if (e is kotlinx.coroutines.CancellationException) return
        val code = when (e) {
            is MyOkhttpException -> e.code
            is IOException -> CODE_NETWORK
            else -> -1
        }
        postEvent(STATE_FAILURE, code, e?.localizedMessage)
    }

    fun handleError(message: String?) = postFailure(message)
}
