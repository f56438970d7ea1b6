// Stand-in for Unity Ads' SCAR internal (a GMA ad for an ad string; the int form is the rewarded one). Ads are an
// outside service that is not rebuilt: a load succeeds and calls the listener on the main Looper; a test sets
// failNextLoad to make the next load fail through the error handler (no fill).
package gma;

import android.content.Context;

import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.b_2;
import com.unity3d.scar.adapter.common.g_2;

import java.util.concurrent.atomic.AtomicBoolean;

import scar.AdMetadata;
import scar.LoadListener;
import util.Util;

public class ScarAd {
    public static final AtomicBoolean failNextLoad = new AtomicBoolean();
    private final b_2<g_2> errorHandler;

    public ScarAd(Context context, QueryInfo queryInfo, AdMetadata metadata, b_2<g_2> errorHandler) {
        this.errorHandler = errorHandler;
    }

    public ScarAd(Context context, QueryInfo queryInfo, AdMetadata metadata, b_2<g_2> errorHandler, int rewarded) {
        this(context, queryInfo, metadata, errorHandler);
    }

    public void load(LoadListener listener) {
        boolean fail = failNextLoad.getAndSet(false);
        Util.post(() -> {
            if (fail) errorHandler.handleError(new g_2());
            else listener.onAdLoaded();
        });
    }
}
