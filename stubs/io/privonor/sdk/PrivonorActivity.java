// Stand-in for the Privonor SDK's offerwall activity (not served): reports opened on create and closed on finish
// to the registered PrivonorOfferwallListener; usagePermissionGranted keeps the last usage-permission answer.
package io.privonor.sdk;

import android.app.Activity;
import android.os.Bundle;

public class PrivonorActivity extends Activity {
    static final String TEMPLATE_ID = "offerwall";
    public Boolean usagePermissionGranted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PrivonorOfferwallListener l = Privonor.offerwallListener;
        if (l != null) l.onOfferwallOpened(TEMPLATE_ID);
    }

    @Override
    protected void onDestroy() {
        PrivonorOfferwallListener l = Privonor.offerwallListener;
        if (l != null) l.onOfferwallClosed(TEMPLATE_ID);
        super.onDestroy();
    }
}
