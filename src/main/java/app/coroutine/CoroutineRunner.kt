@file:JvmName("CoroutineRunner")

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith

// Starts the block as a cancellable coroutine; a failure while starting is
// reported to the completion and rethrown.
@OptIn(InternalCoroutinesApi::class)
fun <R, T> startCoroutineCancellable(block: suspend (R) -> T, receiver: R, completion: Continuation<T>) {
    try {
        block.createCoroutineUnintercepted(receiver, completion).intercepted().resumeCancellableWith(
            Result.success(Unit),
            null
        )
    } catch (e: Throwable) {
        // The completion receives the failure first, and the same exception then still reaches the
        // caller of this function.
        completion.resumeWith(Result.failure(e))
        throw e
    }
}
