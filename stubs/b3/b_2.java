// Stand-in for the Facebook SDK's on-device processing switch (obfuscated package b3) (outside SDK not served; called members only).
package b3;

import java.util.concurrent.atomic.AtomicBoolean;

public final class b_2 {
    public static final AtomicBoolean e = new AtomicBoolean();
}
