/*
 * Gives overridable hooks for creating a Random and attaching a suppressed exception;
 * Throwable.addSuppressed is looked up by reflection once, in a holder object, and the hook does
 * nothing when it is absent.
 */
package app.throwable

import app.random.DefaultRandom
import java.lang.reflect.Method
import kotlin.random.Random

open class SuppressedExceptions {
    object SuppressedMethodHolder {
        // Throwable.addSuppressed(Throwable), if the runtime has it.
        @JvmField
        val addSuppressedMethod: Method? = Throwable::class.java.methods.find {
            it.name == "addSuppressed" &&
            it.parameterTypes.size == 1 &&
            it.parameterTypes[0] == Throwable::class.java
        }
    }

    open fun newRandom(): Random {
        return DefaultRandom()
    }

    open fun addSuppressed(cause: Throwable, e: Throwable) {
        SuppressedMethodHolder.addSuppressedMethod?.invoke(cause, e)
    }
}
