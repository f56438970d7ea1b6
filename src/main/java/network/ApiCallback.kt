package network

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

/**
 * Hands a call's body (null when the server answered with an error status) to onSuccess, or the
 * failure to onError.
 */
class ApiCallback(
    val onSuccess: (String?) -> Unit,
    val onError: (Throwable) -> Unit
) : Callback {
    override fun onResponse(call: Call, response: Response) {
        response.use { onSuccess(if (it.isSuccessful) it.body?.string() else null) }
    }

    override fun onFailure(call: Call, e: IOException) {
        onError(e)
    }
}
