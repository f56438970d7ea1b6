/*
 * Lazily creates one shared ContextHolder subclass using double-checked locking; the volatile
 * field makes the finished instance visible to other threads.
 */
package app.singletons;

import android.annotation.SuppressLint;
import android.content.Context;

public final class AppSingleton extends ContextHolder {
    @SuppressLint("StaticFieldLeak")
    public volatile static AppSingleton instance = null;

    /**
     * Only the first call's context is used; later contexts are ignored once the instance exists.
     */
    public static AppSingleton getInstance(Context context) {
        if (instance == null) {
            synchronized (AppSingleton.class) {
                if (instance == null) {
                    instance = new AppSingleton(context);
                }
            }
        }
        return instance;
    }

    public AppSingleton(Context context) {
        super(context);
    }
}
