/*
 * Creates threads through Executors.defaultThreadFactory and renames each one prefix-th-N, where N
 * counts from 1 for each factory instance. The AtomicInteger gives concurrent callers distinct
 * numbers, so prefix "net" yields "net-th-1", then "net-th-2".
 */
package app.report;

import androidx.annotation.NonNull;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
    public final AtomicInteger threadNumberProvider;

    public final String prefix;

    public final ThreadFactory defaultFactory;
    public NamedThreadFactory(@NonNull String prefix) {
        this.prefix = prefix;
        this.defaultFactory = Executors.defaultThreadFactory();
        threadNumberProvider = new AtomicInteger(0);
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = defaultFactory.newThread(r);
        thread.setName(prefix + "-th-" + threadNumberProvider.incrementAndGet());
        return thread;
    }
}
