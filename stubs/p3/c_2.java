// Stand-in for the Facebook SDK's ANR handler (obfuscated package p3): a its started flag, a() sends earlier reports (outside SDK not served; called members only).
package p3;

import java.util.concurrent.atomic.AtomicBoolean;

public final class c_2 {
    public static final AtomicBoolean a = new AtomicBoolean();

    public static void a() {
    }
}
