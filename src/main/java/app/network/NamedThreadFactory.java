/*
 * ThreadFactory that lets the default factory build each thread and then renames it with a prefix
 * and a running number, so that pool threads can be told apart.
 */
package app.network;

import androidx.annotation.NonNull;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
    public final AtomicInteger threadCount;
    public final String namePrefix;
    public final ThreadFactory delegate;

    public NamedThreadFactory(@NonNull String prefix) {
        this.namePrefix = prefix;
        this.delegate = Executors.defaultThreadFactory();
        this.threadCount = new AtomicInteger(0);
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread th = this.delegate.newThread(runnable);
        // The counter starts at 0 and is incremented before use, so prefix io yields io-th-1,
        // io-th-2 and so on. Concurrent calls still get distinct numbers.
        String name = namePrefix + "-th-" + threadCount.incrementAndGet();
        th.setName(name);
        return th;
    }
}
