package events

import com.facebook.appevents.FlushReason
import flushing.Flusher
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Asks every registered Flusher to send its queued events.
 */
object FlushNotifier {
    @JvmField
    val flushers = CopyOnWriteArrayList<Flusher>()

    @JvmStatic
    fun flush(reason: FlushReason) {
        for (flusher in flushers) flusher.flush()
    }
}
