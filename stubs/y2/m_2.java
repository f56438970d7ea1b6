// Stand-in for the Facebook SDK's FacebookSdk (obfuscated package y2): b the application id read from the manifest, d its executor; n, o, p feature flags (outside SDK not served; called members only).
package y2;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class m_2 {
    public static volatile boolean n;
    public static volatile boolean o;
    public static volatile boolean p;
    public static volatile String applicationId;
    private static final Executor EXECUTOR = Executors.newCachedThreadPool();

    public static String b() {
        return applicationId;
    }

    public static Executor d() {
        return EXECUTOR;
    }
}
