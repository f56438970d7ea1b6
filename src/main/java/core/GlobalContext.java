package core;

import android.content.Context;

import app.sdk.AppContextProvider;

/**
 * The application context for code that is handed none.
 */
public final class GlobalContext {
    public static final GlobalContext INSTANCE = new GlobalContext();

    public final Context context = AppContextProvider.getAppContext();

    public static GlobalContext getInstance() {
        return INSTANCE;
    }
}
