package com.dorrezo.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * Google advertising id of the device; DorrezoProvider keeps the one read at start-up.
 */
public final class GaidProvider {

    public interface Callback {
        void onResult(String adId);
    }

    public static final class AdInfo {
        private final String adId;

        AdInfo(String adId) {
            this.adId = adId;
        }

        public String getAdId() {
            return adId;
        }
    }

    /** Blocking until an id is kept; call it off the main thread. Null when no id can be read. */
    public static AdInfo getAdInfo(Context context) {
        SharedPreferences prefs = SdkContext.Singleton.getDorrezoPrefs();
        String adId = prefs.getString("gaid", null);
        if (TextUtils.isEmpty(adId)) {
            try {
                adId = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
            } catch (Exception e) {
                DorrezoLog.warn("gaid read error: " + e.getMessage());
                return null;
            }
            if (TextUtils.isEmpty(adId)) return null;
        }
        return new AdInfo(adId);
    }

    /** Reads the id on the helper executor and hands it to the callback ("" when unknown). */
    public static void fetch(final Context context, final Callback callback) {
        SdkContext.Singleton.getHelper().execute(() -> {
            AdInfo info = getAdInfo(context);
            callback.onResult(info == null ? "" : info.getAdId());
        });
    }
}
