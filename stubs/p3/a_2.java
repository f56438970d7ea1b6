// Stand-in for the Facebook SDK's ANR watcher (obfuscated package p3): b its scheduler, d its check (outside SDK not served; called members only).
package p3;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class a_2 {
    public static final ScheduledExecutorService b = Executors.newSingleThreadScheduledExecutor();
    public static final Runnable d = () -> {
    };
}
