/*
 * Wraps FutureTask so that both get methods turn an interrupted wait into a null result instead of
 * an InterruptedException, while ExecutionException and TimeoutException still reach the caller.
 */
package app.report;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SafeFuture<T> extends FutureTask<T> {

    public SafeFuture(Callable<T> callable) {
        super(callable);
        new AtomicBoolean(false);
    }

    public SafeFuture(Runnable runnable) {
        super(runnable, null);
        new AtomicBoolean(false);
    }

    @Override
    public final @Nullable
    T get() throws ExecutionException {
        try {
            return super.get();
        } catch (InterruptedException e) {
            Log.w("v", "future.get() Interrupted on Thread " + Thread.currentThread().getName());
            // Catching the exception clears the interrupt status, so it is set again to let code
            // further up the thread notice the interruption.
            Thread.currentThread().interrupt();
            // Null is also the normal result of a future built from a Runnable, so callers cannot
            // tell interruption from completion by value alone.
            return null;
        }
    }

    @Override
    public final void done() {
    }

    @Override
    public final @Nullable
    T get(long timeout, @NonNull TimeUnit unit) throws ExecutionException, TimeoutException {
        try {
            return super.get(timeout, unit);
        } catch (InterruptedException e) {
            Log.w("v", "future.get() Interrupted on Thread " + Thread.currentThread().getName());
            Thread.currentThread().interrupt();
            return null;
        }
    }

}
