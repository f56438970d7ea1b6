package network

import app.sdk.AppContextProvider
import com.xp.gx.bookreader.R
import okhttp3.Call
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import request.ReasonRequest

/**
 * The CalnoVex survey API of one publisher token and user, on the server named by server_url.
 */
class ApiClient(val token: String, val uid: String) {
    @JvmField
    val api = Api()

    val service: Api
        get() = api

    inner class Api {
        private val client = OkHttpClient()
        private val baseUrl = AppContextProvider.getAppContext().getString(R.string.server_url) + "/calnovex"

        /** Registers the user with the survey wall. */
        fun createCall(): Call {
            val url = "$baseUrl/users".toHttpUrl().newBuilder()
                .addQueryParameter("token", token)
                .addQueryParameter("uid", uid)
                .build()
            return client.newCall(Request.Builder().url(url).get().build())
        }

        /** Reports why the user left the survey surveyId of session sessionId. */
        fun sendReason(surveyId: String, sessionId: String, reason: ReasonRequest): Call {
            val body = JSONObject().put("token", token).put("uid", uid).put("reason", reason.reason)
                .toString().toRequestBody("application/json".toMediaType())
            return client.newCall(
                Request.Builder().url("$baseUrl/surveys/$surveyId/sessions/$sessionId/reason").post(body).build()
            )
        }
    }
}
