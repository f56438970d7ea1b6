package app.singletons;

import android.content.Context;

/**
 * Keeps the application context of the context it is made with.
 */
public class ContextHolder {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }
}
