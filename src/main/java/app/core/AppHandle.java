package app.core;

import android.content.Context;

/**
 * The app instance a component belongs to; once deleted it may no longer be used.
 */
public class AppHandle {
    public final Context applicationContext;
    public volatile boolean deleted;

    public AppHandle(Context context) {
        this.applicationContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public void ensureActive() {
        if (deleted) {
            throw new IllegalStateException("App was deleted");
        }
    }
}
