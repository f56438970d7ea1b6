// Stand-in for Unity Ads' SCAR internal (posts a task to the main Looper) (outside SDK not served; called members only).
package util;

import android.os.Handler;
import android.os.Looper;

public class Util {
    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
