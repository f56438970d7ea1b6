/*
 * Builds host strings from domains held by AppContextProvider, passing each domain as the single
 * argument to StringUtils.formatArgs with a fixed pattern.
 */
package app.analytics;

import app.runnables.StringUtils;
import app.sdk.AppContextProvider;

/**
 * Builds host names and URLs from the configured domains.
 */
public final class HostUrls {
    public static final int VERSION = 0;

    /**
     * With the pattern m.%s, a mobile domain of example.com gives m.example.com; no scheme is
     * added.
     */
    public static final String getMobileHost() {
        AppContextProvider provider = AppContextProvider.INSTANCE;
        return StringUtils.formatArgs(new Object[]{
                AppContextProvider.mobileDomain
        }, 1, "m.%s", "java.lang.String.format(format, *args)");
    }


    public static final String getGraphHost() {
        return StringUtils.formatArgs(new Object[]{
                AppContextProvider.getGraphDomain()
        }, 1, "https://graph.%s", "java.lang.String.format(format, *args)");
    }

    public static final String getWebHost() {
        AppContextProvider provider = AppContextProvider.INSTANCE;
        return StringUtils.formatArgs(new Object[]{
                AppContextProvider.webDomain
        }, 1, "m.%s", "java.lang.String.format(format, *args)");
    }

    static {
        new HostUrls();
    }
}
