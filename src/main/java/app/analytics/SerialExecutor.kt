/*
 * Runs submitted runnables on a shared executor, with at most maxConcurrent running at once.
 * Waiting tasks sit in a circular doubly linked list starting at head, and started ones sit in a
 * second list reached through tail; lock guards both lists and activeCount. execute links a new
 * task and calls scheduleNext(null). Each started task runs inside a kind 0 FcmTokenTask, which
 * calls scheduleNext with that task when it ends, freeing its slot and starting the next waiting
 * task.
 */
package app.analytics

import com.facebook.FacebookException
import java.util.concurrent.Executor
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class SerialExecutor(val maxConcurrent: Int) {

    val executor: Executor = y2.m_2.d()
    val lock = ReentrantLock()
    var head: Task? = null
    var tail: Task? = null
    var activeCount = 0

    interface Cancellable {
        fun cancel(): Boolean
        fun reschedule()
    }

    inner class Task(val runnable: Runnable) : Cancellable {
        var prev: Task? = null
        var next: Task? = null
        /**
         * This is set under lock when the task moves to the running list. From then on cancel
         * returns false and reschedule does nothing.
         */
        var queued: Boolean = false

        // Moves a task that has not started yet to the front of the pending list.
        override fun reschedule() {
            lock.withLock {
                if (!queued) {
                    head = remove(head)
                    head = insertAfter(head, true)
                }
            }
        }

        // Links this task into the circular list in front of [node]; returns this task
        // when [append] is set, otherwise the unchanged list head.
        fun insertAfter(node: Task?, append: Boolean): Task? {
            Checks.check(next == null)
            Checks.check(prev == null)

            var newHead = node

            if (newHead == null) {
                prev = this
                next = prev
                newHead = this
            } else {
                next = newHead
                prev = newHead.prev
                prev?.next = this
                next?.prev = prev?.next
            }

            return if (append) this else newHead
        }

        fun remove(head: Task?): Task? {
            Checks.check(next != null)
            Checks.check(prev != null)

            var newHead = head

            if (newHead == this) {
                val c = next
                newHead = if (c == newHead) null else c
            }

            next?.let { it.prev = prev }
            prev?.let { it.next = next }

            next = null
            // next was nulled just before, so this clears prev too and leaves the task unlinked,
            // as insertAfter requires.
            prev = next

            return newHead
        }

        override fun cancel(): Boolean {
            lock.withLock {
                return if (!queued) {
                    head = remove(head)
                    true
                } else {
                    false
                }
            }
        }
    }

    companion object {

        @JvmStatic
        fun execute(se: SerialExecutor, command: Runnable): Task {
            val task = se.Task(command)

            se.lock.withLock {
                // append true makes the newest task the head, and scheduleNext starts from head.
                // For example, with maxConcurrent 1 and A running, submitting B and then C leaves
                // C at head, so C starts before B when A ends.
                se.head = task.insertAfter(se.head, true)
            }

            se.scheduleNext(null)

            return task
        }
    }

    fun scheduleNext(prevTask: Task?) {
        lock.lock()
        prevTask?.let {
            tail = it.remove(tail)
            activeCount--
        }

        // With maxConcurrent 0 or less, this test never holds and no task ever starts.
        val next = if (activeCount < maxConcurrent) {
            head?.also {
                head = it.remove(it)
                tail = it.insertAfter(tail, false)
                activeCount++
                it.queued = true
            }
        } else {
            null
        }
        lock.unlock()

        // The executor is called only after unlock, so the hand-off never happens while lock is
        // held.
        next?.let {
            executor.execute(FcmTokenTask(0, it, this))
        }
    }

    object Checks {

        fun check(expression: Boolean) {
            if (!expression) {
                throw FacebookException("Validation failed")
            }
        }
    }
}
