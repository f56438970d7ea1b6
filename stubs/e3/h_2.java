// Stand-in for the Facebook SDK's suggested events switch (obfuscated package e3) (outside SDK not served; called members only).
package e3;

import java.util.concurrent.atomic.AtomicBoolean;

public final class h_2 {
    public static final AtomicBoolean a = new AtomicBoolean();

    public static void a() {
    }
}
