/*
 * Takes AppsFlyer conversion data delivered as a map and stores its attribution fields as set-once
 * user properties. Calls are skipped when the argument is not a map, when af_status is missing or
 * empty, and when it is "Organic" in any letter case. media_source, campaign, af_adset and af_ad
 * become #utm_source, #utm_campaign, #utm_adset and #utm_ad, each set to "NONE" when missing or
 * empty, and #mmp is always "af". Any exception is logged as a warning instead of being thrown.
 */
package ai.solsavia.analyse.code;

import ai.solsavia.common.util.log.DevLog;

import android.text.TextUtils;

import java.util.Map;

import app.runnables.StringUtils;

import org.json.JSONObject;

public class AppsFlyerConversionSync implements PageEventCallback {

    public static final String TAG = StringUtils.formatClassName(AppsFlyerConversionSync.class, ": ");

    @Override
    public void onScreenEvent(Object arg) {
        try {
            if (!(arg instanceof Map)) return;
            Map map = (Map) arg;
            Object af_status = map.get("af_status");
            // 归因状态为空时不同步
            if (af_status == null || TextUtils.isEmpty(af_status.toString())) {
                DevLog.logD(TAG + " appsflyer conversion data sync return, af_status is empty");
                return;
            }
            // Compared without case, so "organic" and "ORGANIC" are skipped too.
            if ("Organic".equalsIgnoreCase(af_status.toString())) {
                DevLog.logD(TAG + " appsflyer conversion data sync return, Organic install");
                return;
            }

            JSONObject propertyJSONObject = new JSONObject();
            Object media_source = map.get("media_source");
            if (media_source != null && !TextUtils.isEmpty(media_source.toString())) {
                // The source is stored as a string, while the three fields below store the map's
                // original object.
                propertyJSONObject.put("#utm_source", media_source.toString());
            } else {
                propertyJSONObject.put("#utm_source", "NONE");
            }

            Object campaign = map.get("campaign");
            if (campaign != null && !TextUtils.isEmpty(campaign.toString())) {
                propertyJSONObject.put("#utm_campaign", campaign);
            } else {
                propertyJSONObject.put("#utm_campaign", "NONE");
            }

            Object af_adset = map.get("af_adset");
            if (af_adset != null && !TextUtils.isEmpty(af_adset.toString())) {
                propertyJSONObject.put("#utm_adset", af_adset);
            } else {
                propertyJSONObject.put("#utm_adset", "NONE");
            }

            Object af_ad = map.get("af_ad");
            if (af_ad != null && !TextUtils.isEmpty(af_ad.toString())) {
                propertyJSONObject.put("#utm_ad", af_ad);
            } else {
                propertyJSONObject.put("#utm_ad", "NONE");
            }

            // 单独字段mmp 用来表示归因来源
            propertyJSONObject.put("#mmp", "af");
            // For example, {af_status: "Non-organic", media_source: "x"} sends #utm_source "x",
            // "NONE" for campaign, adset and ad, and #mmp "af".
            AnalyticsManager.Holder.INSTANCE.userSetOnce(propertyJSONObject);
            DevLog.logD(TAG + " appsflyer data syncConversionData success");
        } catch (Throwable t) {
            DevLog.logW(TAG + " appsflyer data syncConversionData error:" + t.getMessage());
        }
    }
}
