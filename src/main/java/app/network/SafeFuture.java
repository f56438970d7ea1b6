/*
 * FutureTask whose get methods absorb interruption: instead of throwing InterruptedException, they
 * restore the thread's interrupt flag and return null.
 */
package app.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;



public final class SafeFuture<T> extends FutureTask<T> {

    public SafeFuture(Runnable runnable) {
        // With a Runnable the result is always null, so get returns null both on success and after
        // an interrupt.
        super(runnable, null);
        new AtomicBoolean(false);
    }

    public SafeFuture(java.util.concurrent.Callable<T> callable) {
        super(callable);
        new AtomicBoolean(false);
    }

    @Override
    public final void done() {
    }

    @Override
    @Nullable
    public final T get() throws ExecutionException {
        try {
            return super.get();
        } catch (InterruptedException exception) {
            Thread.currentThread().getName();
            // Catching InterruptedException clears the flag, so setting it again keeps the
            // interrupt visible to code further up the stack.
            Thread.currentThread().interrupt();
            return null;
        }
    }

    @Override
    @Nullable
    public final T get(long timeout, @NonNull TimeUnit unit) throws ExecutionException, TimeoutException {
        try {
            // An ExecutionException from a failed task, and a TimeoutException once the timeout in
            // unit passes, still reach the caller.
            return super.get(timeout, unit);
        } catch (InterruptedException exception) {
            Thread.currentThread().getName();
            Thread.currentThread().interrupt();
            return null;
        }
    }
}
