// Stand-in for an obfuscated internal of Firebase's executors (a thread's settings, package h5): e its priority, f its strict mode policy (outside SDK not served; called members only).
package h5;

import android.os.StrictMode;

public class a_2 {
    public int e;
    public StrictMode.ThreadPolicy f;
}
