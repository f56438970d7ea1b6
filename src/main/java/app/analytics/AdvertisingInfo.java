package app.analytics;

import android.content.Context;

import ai.solsavia.analyse.code.AdvertisingIdHelper;

/**
 * The device's advertising id, as far as it is known.
 */
public final class AdvertisingInfo {
    public final String advertiserId;

    public AdvertisingInfo(String advertiserId) {
        this.advertiserId = advertiserId;
    }

    public String getAdvertiserId() {
        return advertiserId;
    }

    /** Null when no advertising id is available. */
    public static AdvertisingInfo fromContext(Context context) {
        AdvertisingIdHelper.AdIdInfo info = AdvertisingIdHelper.getAdInfo(context);
        return info == null || info.id == null ? null : new AdvertisingInfo(info.id);
    }
}
