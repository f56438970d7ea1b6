/*
 * Records where a non-organic install came from as user properties, using the Adjust attribution
 * passed in or, when none is passed, the one Adjust currently holds. Network, campaign, ad group
 * and creative become #utm_source, #utm_campaign, #utm_adset and #utm_ad, each set to "NONE" when
 * empty, plus #mmp "aj", and the object is sent through AnalyticsManager's userSetOnce. Every
 * throwable is caught and logged, so a bad attribution never reaches the caller.
 */
package ai.solsavia.analyse.code;

import ai.solsavia.common.util.log.DevLog;
import ai.solsavia.common.util.log.SLog;

import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;

import app.runnables.StringUtils;

import org.json.JSONObject;

public class AdjustAttributionReceiver implements PageEventCallback {
    public final static String TAG = StringUtils.formatClassName(AdjustAttributionReceiver.class, ": ");

    @Override
    public void onScreenEvent(Object extra) {
        try {
            // A null argument falls back to Adjust.getAttribution(); if that is also null, the
            // instanceof check fails and only a warning is logged.
            if (extra == null) {
                extra = Adjust.getAttribution();
            }
            if (extra instanceof AdjustAttribution) {
                AdjustAttribution attribution = (AdjustAttribution) extra;

                String network = attribution.network;
                // Calling equalsIgnoreCase on the constant keeps a null network from throwing; an
                // organic install writes no properties at all.
                if ("Organic".equalsIgnoreCase(network)) {
                    DevLog.logD(TAG + " adjust conversion data sync return, Organic install");
                    return;
                }

                JSONObject object = new JSONObject();

                // A null or empty field becomes the literal "NONE", so all four keys are always
                // present in the object sent below.
                if (!TextUtils.isEmpty(attribution.network)) {
                    object.put("#utm_source", attribution.network);
                } else {
                    object.put("#utm_source", "NONE");
                }
                if (!TextUtils.isEmpty(attribution.campaign)) {
                    object.put("#utm_campaign", attribution.campaign);
                } else {
                    object.put("#utm_campaign", "NONE");
                }
                if (!TextUtils.isEmpty(attribution.adgroup)) {
                    object.put("#utm_adset", attribution.adgroup);
                } else {
                    object.put("#utm_adset", "NONE");
                }
                if (!TextUtils.isEmpty(attribution.creative)) {
                    object.put("#utm_ad", attribution.creative);
                } else {
                    object.put("#utm_ad", "NONE");
                }
                object.put("#mmp", "aj");
                AnalyticsManager.Holder.INSTANCE.userSetOnce(object);
                DevLog.logD(TAG + " adjust conversion data sync success");
            } else {
                SLog.logW(" adjust conversion data sync return, not instanceof AdjustAttribution");
            }
        } catch (Throwable t) {
            DevLog.logW(TAG + " adjust conversion data sync error:" + t.getMessage());
        }

    }
}
