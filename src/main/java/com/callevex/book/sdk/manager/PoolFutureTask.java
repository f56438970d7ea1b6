package com.callevex.book.sdk.manager;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * The network monitor's sampling loop, run on the shared pool and cancelled on reset.
 */
public class PoolFutureTask<T> extends FutureTask<T> {

    public PoolFutureTask(Callable<T> callable) {
        super(callable);
    }
}
