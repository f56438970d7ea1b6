// Stand-in for Unity Ads' SCAR internal (the interstitial loader for a query id). Ads are an outside service that is
// not rebuilt: a load succeeds and calls the listener on the main Looper; a test sets failNextLoad to make the next
// load fail through the error handler (no fill).
package loaders;

import android.content.Context;

import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.b_2;
import com.unity3d.scar.adapter.common.g_2;

import java.util.concurrent.atomic.AtomicBoolean;

import adapter.AdRequestInfo;
import adapter.LoadListener;
import util.Util;

public class InterstitialAdLoader {
    public static final AtomicBoolean failNextLoad = new AtomicBoolean();
    private final b_2<g_2> errorHandler;

    public InterstitialAdLoader(Context context, QueryInfo queryInfo, AdRequestInfo request, b_2<g_2> errorHandler) {
        this.errorHandler = errorHandler;
    }

    public void load(LoadListener listener) {
        boolean fail = failNextLoad.getAndSet(false);
        Util.post(() -> {
            if (fail) errorHandler.handleError(new g_2());
            else listener.onAdLoaded();
        });
    }
}
