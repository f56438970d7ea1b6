package app.indexing

import java.util.concurrent.atomic.AtomicBoolean

/**
 * State of the app-indexing session check: the device session id sent, whether the server turned
 * indexing on, whether a check is running, and the listener started when indexing is on.
 */
object AppIndexingSession {
    fun interface SessionListener {
        fun start()
    }

    @JvmField
    var deviceSessionId: String? = null

    @JvmField
    val appIndexingEnabled = AtomicBoolean(false)

    @JvmField
    var isCheckingSession = false

    @JvmField
    var sessionListener: SessionListener? = null
}
