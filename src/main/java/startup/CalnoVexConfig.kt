/*
 * Holds process-wide state. init stores the token and user id, builds an ApiClient, starts a
 * background thread that fills advertisingId, and enqueues one API call with empty handlers.
 */
package startup

import android.content.Context
import listener.RewardListener
import network.ApiCallback
import network.ApiClient

object CalnoVexConfig {
    var userId: String = ""
    var advertisingId: String = ""
    var token: String = ""
    var apiClient: ApiClient? = null
    val cache: LinkedHashMap<String, Any?> = linkedMapOf()

    @JvmStatic
    fun init(context: Context, token: String, uid: String) {
        this.token = token
        this.userId = uid
        this.apiClient = ApiClient(token, uid)
        // Type 0 looks up the advertising id off the calling thread, so advertisingId stays empty
        // until that lookup finishes.
        Thread(InitRunnable(context, 0)).start()
        apiClient?.let {
            it.api.createCall().enqueue(ApiCallback({ }, { }))
        }
    }

    internal var onRewardListener: RewardListener? = null

    fun setOnRewardListener(onRewardListener: RewardListener) {
        this.onRewardListener = onRewardListener
    }
}
