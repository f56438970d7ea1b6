/*
 * Supplies the current Activity from LifeCycleManager and the Application. The Application is
 * cached in a soft reference on AppContextHolder and, when that is absent or cleared, looked up by
 * reflection from framework classes.
 */
package ai.solsavia.common.util;

import ai.solsavia.analyse.code.AppContextHolder;
import ai.solsavia.common.LifeCycleManager;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.Keep;

import java.lang.ref.SoftReference;

@Keep
public class ContextUtils {

    private ContextUtils() {
    }

    public static Activity getActivity() {
        return LifeCycleManager.getActivity();
    }

    public static Application getApplication() {
        SoftReference<Application> ref = AppContextHolder.applicationRef;
        // A cleared soft reference counts as missing, so the lookup runs again.
        if (ref == null || ref.get() == null){
            Application app = null;
            // 优先尝试获取当前应用
            try {
                app = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception ignored) {
            }

            // 如果获取的为空，再尝试使用初始应用
            if (app == null){
                try {
                    app = (Application) Class.forName("android.app.AppGlobals")
                            .getMethod("getInitialApplication").invoke(null);
                } catch (Exception ignored) {
                }
            }
            // Cached even when both lookups failed. This call then returns null, and the null
            // referent makes the next call retry.
            AppContextHolder.applicationRef = new SoftReference<>(app);
        }
        return AppContextHolder.applicationRef.get();
    }

    public static boolean isDestroyed(Activity activity) {
        // A null Activity counts as destroyed.
        return activity == null || activity.isDestroyed();
    }
}
