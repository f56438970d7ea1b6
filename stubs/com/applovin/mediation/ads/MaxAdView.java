// Stand-in for AppLovin MAX's MaxAdView (SDK not served): a banner/MREC container; loadAd reports onAdLoaded, or
// onAdLoadFailed with no fill when AppLovinSdk.failNextLoad is set. It shows no creative.
package com.applovin.mediation.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private final MaxAdFormat format;
    private MaxAdViewAdListener listener;
    private boolean autoRefresh = true;
    private boolean destroyed;

    public MaxAdView(String adUnitId, MaxAdFormat format, Context context) {
        super(context);
        this.adUnitId = adUnitId;
        this.format = format;
    }

    public MaxAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.adUnitId = attrs == null ? null : attrs.getAttributeValue(null, "adUnitId");
        this.format = MaxAdFormat.BANNER;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (destroyed) return;
        boolean fail = AppLovinSdk.takeFailNextLoad();
        MaxAdViewAdListener l = listener;
        AppLovinSdk.MAIN.post(() -> {
            if (l == null || destroyed) return;
            if (fail) l.onAdLoadFailed(adUnitId, new MaxError(MaxError.NO_FILL, "No Fill"));
            else l.onAdLoaded(new MaxAd(adUnitId, format));
        });
    }

    public void stopAutoRefresh() {
        autoRefresh = false;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
