// Stand-in for an obfuscated internal of the Privonor SDK (not served): hands the usage-permission answer to the offerwall activity.
package io.privonor.sdk;

public final class l2_2 {
    public static void a(PrivonorActivity activity, boolean granted) {
        activity.usagePermissionGranted = granted;
    }
}
