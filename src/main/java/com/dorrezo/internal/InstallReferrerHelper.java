package com.dorrezo.internal;

/**
 * Install referrer sent with /init. The Play install-referrer service is not part of this build,
 * so this is the referrer saved by saveInstallReferrer, or "" when none was saved.
 */
public final class InstallReferrerHelper {

    public static String getInstallReferrer() {
        return SdkContext.Singleton.getDorrezoPrefs().getString("gpref", "");
    }

    public static void saveInstallReferrer(String referrer) {
        SdkContext.Singleton.getDorrezoPrefs().edit().putString("gpref", referrer).apply();
    }
}
