package com.callevex.book.sdk.manager;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * A FutureTask run on the shared executor; callers keep it to ask isDone() and to cancel(true).
 */
public class CancelableTask<T> extends FutureTask<T> {

    public CancelableTask(Callable<T> callable) {
        super(callable);
    }

    public CancelableTask(Runnable runnable, T result) {
        super(runnable, result);
    }
}
