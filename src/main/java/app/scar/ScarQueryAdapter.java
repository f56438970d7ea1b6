/*
 * f_2 subclass that looks up a stored QueryInfo by the request's query id and starts a rewarded or
 * interstitial load with it through Dispatcher. The queryCache it reads is the same holder handed
 * to the QueryInfoCollector set in the constructor.
 */
package app.scar;

import android.content.Context;

import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.b_2;
import com.unity3d.scar.adapter.common.f_2;
import com.unity3d.scar.adapter.common.g_2;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

import adapter.AdRequestInfo;

import loaders.InterstitialAdLoader;
import loaders.RewardedAdLoader;

import reader.sections.TypedHolder;

import signals.QueryInfoCollector;

import util.Dispatcher;

public final class ScarQueryAdapter extends f_2 {
    public final TypedHolder queryCache = new TypedHolder(4);

    public ScarQueryAdapter(b_2<g_2> listener) {
        super(listener);
        // The collector goes into the inherited field a and shares queryCache, so the lookups in a
        // and b read the same holder the collector was given.
        this.a = new QueryInfoCollector(this.queryCache, 0);
    }

    @Override
    public final void a(Context context, AdRequestInfo request, ScarRewardedAdHandler handler) {
        String queryId = request.getQueryId();
        // No loading happens here; the loader only runs later, inside the dispatched
        // RewardedSignalTask.
        RewardedAdLoader loader = new RewardedAdLoader(context, (QueryInfo) this.queryCache.get2(queryId), request, this.d);
        Dispatcher.dispatch(new RewardedSignalTask(loader));
    }

    @Override
    public final void b(Context context, AdRequestInfo request, ScarInterstitialAdHandler handler) {
        String queryId = request.getQueryId();
        // Mirrors a, but builds an InterstitialAdLoader and dispatches it in an
        // InterstitialSignalTask.
        InterstitialAdLoader loader = new InterstitialAdLoader(context, (QueryInfo) this.queryCache.get2(queryId), request, this.d);
        Dispatcher.dispatch(new InterstitialSignalTask(loader));
    }
}
