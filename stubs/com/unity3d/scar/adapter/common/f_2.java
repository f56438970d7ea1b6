// Stand-in for an obfuscated internal of the Unity Ads SDK (the SCAR adapter base: a its signals collector, d its error handler; the loads are the subclass's) (outside SDK not served; called members only).
package com.unity3d.scar.adapter.common;

import android.content.Context;

import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

import adapter.AdRequestInfo;
import scar.AdMetadata;

public abstract class f_2 {
    public Object a;
    public final b_2<g_2> d;

    public f_2(b_2<g_2> errorHandler) {
        d = errorHandler;
    }

    public void a(Context context, AdRequestInfo request, ScarRewardedAdHandler handler) {
    }

    public void b(Context context, AdRequestInfo request, ScarInterstitialAdHandler handler) {
    }

    public void a(Context context, AdMetadata metadata, ScarRewardedAdHandler handler) {
    }

    public void b(Context context, AdMetadata metadata, ScarInterstitialAdHandler handler) {
    }
}
