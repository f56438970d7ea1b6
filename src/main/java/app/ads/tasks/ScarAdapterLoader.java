/*
 * Loads rewarded and interstitial ads through ScarAd. The constructor creates one TypedHolder and
 * hands it to a QueryInfoCollector, and the load methods a and b read the QueryInfo stored there
 * under the metadata's ad string. Each load method builds a ScarAd with the inherited field d as
 * its callback listener and posts a task that calls load, so loading is deferred to that task.
 */
package app.ads.tasks;

import android.content.Context;

import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.f_2;
import com.unity3d.scar.adapter.common.g_2;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

import collector.QueryInfoCollector;
import gma.ScarAd;
import reader.sections.TypedHolder;
import scar.AdMetadata;
import util.Util;

/** Scar adapter that loads rewarded and interstitial ads. */
public final class ScarAdapterLoader extends f_2 {
    public final TypedHolder holder;

    public ScarAdapterLoader(com.unity3d.scar.adapter.common.b_2<g_2> config) {
        super(config);
        // 4 * 5 - 16 evaluates to 4; this same holder instance goes to the collector below and is
        // read back in a and b.
        holder = new TypedHolder(4 * 5 - 16);
        a = new QueryInfoCollector(holder, 2);
    }

    @Override
    public final void a(Context context, AdMetadata scarAdMetadata, ScarRewardedAdHandler scarRewardedAdHandler) {
        String adString = scarAdMetadata.getAdString();
        // The cast throws ClassCastException if a non-null entry stored under this ad string is
        // not a QueryInfo.
        QueryInfo queryInfo = (QueryInfo) holder.get2(adString);
        com.unity3d.scar.adapter.common.b_2<g_2> callbackListener = this.d;
        ScarAd rewardedAd = new ScarAd(context, queryInfo, scarAdMetadata, callbackListener, 0);

        Util.post(new DelegatingTask2(rewardedAd));
    }

    @Override
    public final void b(Context context, AdMetadata scarAdMetadata, ScarInterstitialAdHandler scarInterstitialAdHandler) {
        String adString = scarAdMetadata.getAdString();
        QueryInfo queryInfo = (QueryInfo) holder.get2(adString);
        com.unity3d.scar.adapter.common.b_2<g_2> callbackListener = this.d;
        ScarAd interstitialAd = new ScarAd(context, queryInfo, scarAdMetadata, callbackListener);
        Util.post(new DelegatingTask(interstitialAd));
    }
}
