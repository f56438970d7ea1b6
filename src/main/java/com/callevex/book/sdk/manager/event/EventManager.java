/*
 * Sends named events two ways: event forwards them to AppsFlyerFacade and LogUploader with the SDK
 * uid added, while eventHttp and eventHttpSyn post them to a server with an optional token from a
 * listener on BookSDk. reportServerEvents adds per-event rate limiting on top of the server post,
 * saving a timestamp in SdkPreferences only after a successful send.
 */
package com.callevex.book.sdk.manager.event;

import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.fragment.app.a_2;

import com.callevex.book.sdk.BookSDk;
import com.callevex.book.sdk.activity.LogHelper;
import com.callevex.book.sdk.http.DefaultHttpCall;
import com.callevex.book.sdk.http.HttpCall;
import com.callevex.book.sdk.manager.AppsFlyerFacade;
import com.callevex.book.sdk.manager.LogUploader;
import com.callevex.book.sdk.manager.NetSpeedMonitor;
import com.callevex.book.sdk.manager.SdkPreferences;
import com.callevex.book.sdk.utils.SdkLogger;

import java.util.Map;

public class EventManager {

    /**
     * Event names passed as the event argument; they are public and not final, so any code can
     * reassign them.
     */
    public static String af_login_failed = "af_login_failed";
    public static String af_login_success ="af_login_success";
    public static String af_login_fb_app ="";
    public static String af_login_google_app="af_login_google";
    public static String offer_step_key="offer_step_key";
    public static String offer_result_key="offer_result_key";
    public static String af_login_tik_tok = "";
    public static String af_open_offer_app="af_open_offer_app";
    public static String af_login_telegram="af_login_telegram";
    public static String af_login_twitter ="af_login_Twitter";
    public static String af_no_userunlocked="af_no_userunlocked";
    public static String af_no_statistics_competence="af_no_statistics_competence";
    public static String af_fcm_error ="";
    public static String af_start_act_end_notif_true ="af_start_act_end_notif_true";
    public static String af_start_act_end_notif_false ="af_start_act_end_notif_false";

    public static String af_tapjoy_video_yes_available ="af_tapjoy_video_yes_available";
    public static String af_tapjoy_video_no_available ="af_tapjoy_video_content_available";
    public static String af_tapjoy_video_content_ready ="af_tapjoy_video_content_ready";
    public static String af_tapjoy_video_content_show ="af_tapjoy_video_content_show";
    public static String af_tapjoy_video_content_dismiss ="af_tapjoy_video_content_dismiss";
    public static String af_tapjoy_video_request_success ="af_tapjoy_video_request_success";
    public static String af_tapjoy_video_request_failure ="af_tapjoy_video_request_failure";

   public static String af_time_report_first = "af_time_report_first";
   public static String af_time_report_first_result = "af_time_report_first_result";
   public static String af_time_report_first_result_error = "af_time_report_first_result_error";
   public static String af_time_report="af_time_report";
   public static String af_time_report_result="af_time_report_result";
   public static String af_time_report_result_error="af_time_report_result_error";

   public static String report_server_open_app_success="report_server_open_app_success";
   public static String report_server_open_app_error="report_server_open_app_error";

    public final static void event(String event) {
        event(event,null);
    }

    /**
     * Runs eventHttpSyn on the shared executor and drops its result; exceptions are printed
     * instead of reaching the caller.
     */
    public static void eventHttp(final String partner) {
        NetSpeedMonitor.InstanceHolder.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    eventHttpSyn(partner);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static boolean eventHttpSyn(String partner) {
        String eventToken = "";
        boolean success = false;
        // When a listener is set, its result becomes eventToken only if it differs from the event
        // name, so returning the name unchanged sends no token; a null result throws here.
        if (BookSDk.getInstance().kashgoAdjustEventNameListener != null){
            String call = BookSDk.getInstance().kashgoAdjustEventNameListener.call(partner);
            if (!call.equals(partner)){
                eventToken = call;
            }
        }
        DefaultHttpCall call
                = new DefaultHttpCall();
        call.url = a_2.l(new StringBuilder(), "");
        HttpCall httpCall = call
                .putParam("event", partner)
                .putParam("eventToken", eventToken)
                .putParam("tag", "play-sdk")
                .executeSync();

        // Only a successful call returns true; any failed call returns false without detail.
        if (httpCall.isSuccess()) {
            success = true;
        }
        return success;
    }

    /**
     * Synchronized on the class, so concurrent calls run one at a time, including the blocking
     * HTTP request.
     */
    synchronized public static void reportServerEvents(int eventDuration, String partner, String sucessPartner) {

        if (TextUtils.isEmpty(partner)) {
            return;
        }

        // eventDuration is in minutes, and zero or less turns the limit off; for example, 30 gives
        // 1,800,000 ms, so an event last saved 10 minutes ago (600,000 ms) is skipped. Above
        // 35,791 minutes the int product overflows.
        if (eventDuration > 0) {
            int duration = eventDuration * 60 * 1000;
            long userLong = SdkPreferences.getUserLong(partner);
            long currentTimeMillis = System.currentTimeMillis();


            long time = currentTimeMillis - userLong;
            if (duration > time) {
                LogHelper.log("",partner);
                return;
            }
        }
        boolean eventLog = eventHttpSyn(partner);

        // The timestamp is saved only on success, so a failed send is retried on the next call
        // without waiting out the interval.
        if (eventLog) {
            SdkPreferences.saveUserTimestamp(partner);
        }

        SdkLogger.debug("" + partner + ",result:" + eventLog);

    }

    /**
     * A null map is replaced with a new one; a given map is changed in place by adding sdk_uid,
     * which overwrites any caller value under that key.
     */
    public static final void event(String name, Map<String, String> params) {
        if (params == null) {
            params = new ArrayMap<>();
        }
        params.put("sdk_uid", SdkPreferences.getUid()+"");

        // Values are copied into an Object-valued map because logAdjustEvent takes Map<String,
        // Object>.
        Map<String, Object> map = new ArrayMap<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            map.put(entry.getKey(), entry.getValue());
        }
        AppsFlyerFacade.logAdjustEvent(name, map);



        // LogUploader gets the original String map, which now also contains sdk_uid.
        LogUploader.logAnalyticsEvent(name, params);
    }
}
