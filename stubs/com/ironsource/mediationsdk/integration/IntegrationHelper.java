// Stand-in for IronSource's IntegrationHelper (SDK not served): logs that the integration check ran.
package com.ironsource.mediationsdk.integration;

import android.app.Activity;
import android.util.Log;

public class IntegrationHelper {
    public static void validateIntegration(Activity activity) {
        Log.d("IntegrationHelper", "stand-in SDK: nothing to validate for " + activity);
    }
}
