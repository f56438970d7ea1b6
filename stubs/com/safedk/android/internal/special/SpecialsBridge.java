// Stand-in for SafeDK's SpecialsBridge (ad-monitoring SDK, not served): forwards the woven ad call to the ad itself.
package com.safedk.android.internal.special;

import com.applovin.mediation.ads.MaxAdView;

public class SpecialsBridge {
    public static void maxAdViewDestroy(MaxAdView adView) {
        adView.destroy();
    }
}
