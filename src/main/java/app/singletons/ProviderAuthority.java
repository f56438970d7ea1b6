/*
 * Picks the provider authority and its TTMultiProvider URI once, at class initialization, and
 * keeps the defaults if no context is set by then.
 */
package app.singletons;

import android.content.Context;

import core.GlobalContext;

public final class ProviderAuthority {
    public static String authority = "com.bytedance.openadsdk";
    public static String providerUri = "content://" + authority + ".TTMultiProvider";

    static {
        // Use the host app's package once a context is available
        Context context = GlobalContext.getInstance().context;
        if (context != null) {
            String packetName = GlobalContext.getInstance().context.getPackageName();
            authority = packetName;
            providerUri = "content://" + authority + ".TTMultiProvider";
        }
    }
}
