/*
 * Holds one request outcome as a success flag, error and data, and runs a suspend callback for the
 * matching branch, returning null otherwise.
 */
package com.xp.app.base.http

import com.xp.app.base.topfun.showToast
import java.util.concurrent.CancellationException

class ResultBaseData<T> {
    var success: Boolean = false // 是否成功
    var error: Exception? = null // 错误原因
    var data: T? = null // 结果数据

    suspend fun <R> loadError(block: suspend (e: Exception?) -> R): R? {
        // A cancelled coroutine counts as neither failure nor success, so no error callback runs.
        return if (success || error is CancellationException) {
            null
        } else {
            try {
                block(error)
            } catch (e: Exception) {
                e.printStackTrace()
                showToast(e.localizedMessage)
                null
            }
        }
    }

    suspend fun <R> loadSuccess(block: suspend (data: T) -> R): R? {
        if (!success) {
            return null
        }

        // A successful result with null data skips the callback.
        val sd = data ?: return null
        try {
            return block(sd)
        } catch (e: Exception) {
            e.printStackTrace()
            showToast(e.localizedMessage)
            // A throwing callback marks this result failed, so a later loadError call receives
            // that exception.
            error = e
            success = false
        }
        return null
    }
}
