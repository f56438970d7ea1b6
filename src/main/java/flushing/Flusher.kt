package flushing

/** Something holding queued events that can be sent now. */
fun interface Flusher {
    fun flush()
}
