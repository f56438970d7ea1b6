/*
 * Wraps the Adjust attribution library behind the SdkInternalApi interface through one shared
 * instance. initialize configures and starts Adjust and ties its session tracking to activity
 * resume and pause; Adjust then delivers attribution to onAttributionChanged, which logs it and
 * passes it to saveAttribution. saveAttribution forwards the fields to an optional conversion
 * listener, stores them in preferences, derives a stored uid, organic flag and network value, and
 * starts reportToServer, which retries an upload in the background until the server accepts it.
 * The accessor methods read and write the same preference keys, and the request methods build
 * base64 payloads for the link listener held on BookSDk.
 */
package com.callevex.book.sdk.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.AdjustEventFailure;
import com.adjust.sdk.AdjustEventSuccess;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.adjust.sdk.OnDeeplinkResponseListener;
import com.adjust.sdk.OnEventTrackingFailedListener;
import com.adjust.sdk.OnEventTrackingSucceededListener;
import com.callevex.book.sdk.BookSDk;
import com.callevex.book.sdk.activity.LogHelper;
import com.callevex.book.sdk.http.DefaultHttpCall;
import com.callevex.book.sdk.http.HttpCall;
import com.callevex.book.sdk.manager.event.em.EventEmSdkManager;
import com.callevex.book.sdk.utils.Base64Utils;
import com.callevex.book.sdk.utils.GoogleAdIdManager;
import com.callevex.book.sdk.utils.SdkLogger;
import com.callevex.book.sdk.utils.SharedPrefsHelper;

import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public class AdjustManager implements SdkInternalApi, OnAttributionChangedListener {

    /**
     * Preference key for the uid: setToken writes it, either from a click label uid or as an empty
     * string from setFlag, and getUserId reads it.
     */
    public static final String MASTER_ID_KEY = "ADJUST_MASTER_ID";
    /**
     * Preference key for the attribution network: setUserId writes it and getAppId reads it.
     */
    public static final String MEDIA_SOURCE_KEY = "ADJUST_MEDIA_SOURCE";
    /**
     * Preference key for the flag that setEnabled writes and isLoggedIn reads; saveAttribution
     * stores true when the network is anything other than "Organic".
     */
    public static final String ORGANIC_INSTALL_KEY = "Adjust_Organic_installation";


    /**
     * Shared instance returned by getInstance; the Adjust attribution listener and the lifecycle
     * callbacks registered in initialize both point back to it.
     */
    public static AdjustManager INSTANCE = new AdjustManager();

    @Override
    public void refresh() {
        // Forwards to Adjust.onResume, which Adjust uses to count sessions; the activity-resumed
        // hook set up in initialize calls it.
        Adjust.onResume();
    }

    @Override
    public void onPause() {
        Adjust.onPause();
    }

    /**
     * Nothing reaches Adjust before Adjust.onCreate runs at the end of this setup. Each call
     * registers one more set of lifecycle callbacks on the application.
     */
    @Override
    public void initialize(Application application, String appToken, boolean isDebug) {
        // Notifies EventEmSdkManager with an empty map before Adjust is created.
        EventEmSdkManager.getInstance().beforeAdJustStart(new ArrayMap<>());
        // Debug builds report to the Adjust sandbox with verbose logging; all other builds report
        // to production and log only warnings.
        String environment = isDebug ? AdjustConfig.ENVIRONMENT_SANDBOX : AdjustConfig.ENVIRONMENT_PRODUCTION;
        AdjustConfig config = new AdjustConfig(application, appToken, environment);
        if (isDebug) {
            config.setLogLevel(LogLevel.VERBOSE);
        } else {
            config.setLogLevel(LogLevel.WARN);
        }
        // Attribution results arrive in onAttributionChanged below.
        config.setOnAttributionChangedListener(this);
        config.setOnDeeplinkResponseListener(new OnDeeplinkResponseListener() {
            @Override
            public boolean launchReceivedDeeplink(Uri deeplink) {
                SdkLogger.info("AdjustManager-launchReceivedDeeplink-deeplink:" + deeplink);
                // Returning false tells Adjust not to open the deferred deep link itself, so the
                // link is only logged.
                return false;
            }
        });
        config.setOnEventTrackingSucceededListener(new OnEventTrackingSucceededListener() {
            @Override
            public void onFinishedEventTrackingSucceeded(AdjustEventSuccess eventSuccessResponseData) {
                // The success and failure hooks only log the event token; the try keeps a logging
                // failure from propagating into Adjust.
                try {
                    SdkLogger.info("AdjustManager-onFinishedEventTrackingSucceeded:" + eventSuccessResponseData.eventToken);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        config.setOnEventTrackingFailedListener(new OnEventTrackingFailedListener() {
            @Override
            public void onFinishedEventTrackingFailed(AdjustEventFailure eventFailureResponseData) {
                try {
                    SdkLogger.info("AdjustManager-onFinishedEventTrackingFailed:" + eventFailureResponseData.eventToken);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Starts Adjust with the finished config, so every listener is set on it before this call.
        Adjust.onCreate(config);
        // Mirrors every activity resume and pause into Adjust, so no activity has to call refresh
        // or onPause itself.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                refresh();
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                AdjustManager.this.onPause();

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }
        });
    }

    /**
     * Returns the flag stored by setEnabled, which is true after an attribution whose network was
     * not "Organic".
     */
    @Override
    public boolean isLoggedIn() {
        return SharedPrefsHelper.getBoolean2(ORGANIC_INSTALL_KEY);
    }

    /**
     * AdjustEvent is built from an event token, so when BookSDk holds an event-name listener, its
     * result replaces the name first; without one, the raw name is sent as the token.
     */
    @Override
    public void setExtra(String eventName) {
        if (BookSDk.getInstance().kashgoAdjustEventNameListener != null) {
            eventName = BookSDk.getInstance().kashgoAdjustEventNameListener.call(eventName);
        }
        AdjustEvent event = new AdjustEvent(eventName);
        Adjust.trackEvent(event);
    }

    /**
     * The logging sits in its own try, so a failure there, such as a click label that is not valid
     * base64, still lets saveAttribution run.
     */
    @Override
    public void onAttributionChanged(AdjustAttribution attribution) {
        try {
            SdkLogger.info("AdjustManager-onAttributionChanged-trackerToken:" + attribution.trackerToken);
            SdkLogger.info("AdjustManager-onAttributionChanged-trackerName:" + attribution.trackerName);
            SdkLogger.info("AdjustManager-onAttributionChanged-network:" + attribution.network);
            SdkLogger.info("AdjustManager-onAttributionChanged-campaign:" + attribution.campaign);
            SdkLogger.info("AdjustManager-onAttributionChanged-adgroup:" + attribution.adgroup);
            SdkLogger.info("AdjustManager-onAttributionChanged-creative:" + attribution.creative);
            SdkLogger.info("AdjustManager-onAttributionChanged-clickLabel:" + attribution.clickLabel);
            SdkLogger.info("AdjustManager-onAttributionChanged-adid:" + attribution.adid);
            SdkLogger.info("AdjustManager-onAttributionChanged-costType:" + attribution.costType);
            SdkLogger.info("AdjustManager-onAttributionChanged-costAmount:" + attribution.costAmount);
            SdkLogger.info("AdjustManager-onAttributionChanged-costCurrency:" + attribution.costCurrency);
            SdkLogger.info("AdjustManager-onAttributionChanged-fbInstallReferrer:" + attribution.fbInstallReferrer);
            // The click label is logged both raw and after URL-safe base64 decoding.
            if (!TextUtils.isEmpty(attribution.clickLabel)) {
                byte[] s = Base64Utils.decodeUrlSafe(attribution.clickLabel);
                SdkLogger.info("AdjustManager-onAttributionChanged-s:" + new String(s));
            }
            SdkLogger.info("AdjustManager-onAttributionChanged-toString:" + attribution.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        saveAttribution(attribution);
    }

    /**
     * Stores the value under MEDIA_SOURCE_KEY; saveAttribution passes the attribution network here
     * even when it is null or empty.
     */
    @Override
    public void setUserId(String payload) {
        SharedPrefsHelper.putString2(MEDIA_SOURCE_KEY, payload);
    }

    /**
     * Concatenating with an empty string turns a null stored value into the text "null" instead of
     * returning null.
     */
    @Override
    public String getUserId() {
        return "" + SharedPrefsHelper.getString2(MASTER_ID_KEY);
    }

    /**
     * Builds JSON with uid and uname, encodes its bytes as URL-safe base64 and returns the BookSDk
     * link listener's output as a success. With no listener, or on any exception, the callback
     * gets false and a message. For example, uid "42" and username "amy" send the base64 of
     * {"uid":"42","uname":"amy"}.
     */
    @Override
    public void requestWithCallback(final Context context, String uid, String username, SdkCallbackApi.ResultCallback callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("uid", uid);
            params.put("uname", username);
            if (BookSDk.getInstance().mKashgoCallLinkAdjListener == null) {
                callback.onResult(false, "KashgoSDk.getInstance().mKashgoCallLinkAdjListener = null");
                return;
            }

            // getBytes uses the platform default charset, which is UTF-8 on Android.
            String pCon = Base64Utils.encodeUrlSafe(params.toString().getBytes());
            callback.onResult(true, BookSDk.getInstance().mKashgoCallLinkAdjListener.loadDeepLink(pCon));

        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false, e.getLocalizedMessage());
        }
    }

    /**
     * Works like requestWithCallback, but the extra entries are added after uid and uname, so a
     * "uid" or "uname" key in params replaces them; a null params map throws inside the try and
     * yields false.
     */
    @Override
    public void requestWithParamsAndCallback(Context context, String uid, String username, Map<String, String> params, SdkCallbackApi.ResultCallback callback) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            jsonObject.put("uname", username);
            for (Map.Entry<String, String> entry : params.entrySet()) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }
            if (BookSDk.getInstance().mKashgoCallLinkAdjListener == null) {
                callback.onResult(false, "KashgoSDk.getInstance().mKashgoCallLinkAdjListener = null");
                return;
            }

            String pCon = Base64Utils.encodeUrlSafe(jsonObject.toString().getBytes());
            callback.onResult(true, BookSDk.getInstance().mKashgoCallLinkAdjListener.loadDeepLink(pCon));
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false, e.getLocalizedMessage());
        }
    }

    /**
     * Stores the flag that isLoggedIn reads; saveAttribution passes true for any network other
     * than "Organic".
     */
    @Override
    public void setEnabled(boolean isOrganicInstallation) {
        SharedPrefsHelper.putBoolean2(ORGANIC_INSTALL_KEY, isOrganicInstallation);
    }

    /**
     * Returns the Adjust device id, which can be null before Adjust has assigned one.
     */
    @Override
    public String getChannel(Context context) {
        return Adjust.getAdid();
    }

    /**
     * When isEu is true, empties the uid stored under MASTER_ID_KEY; otherwise it does nothing.
     */
    @Override
    public void setFlag(String s, boolean isEu) {
        if (isEu) {
            try {
                setToken("");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes MASTER_ID_KEY, which getUserId reads back.
     */
    @Override
    public void setToken(String s) {
        SharedPrefsHelper.putString2(MASTER_ID_KEY, s);
    }

    /**
     * Reads the network stored by setUserId; a null stored value comes back as the text "null".
     */
    @Override
    public String getAppId() {
        return "" + SharedPrefsHelper.getString2(MEDIA_SOURCE_KEY);
    }


    /**
     * Runs the post-attribution steps in a fixed order, each in its own try so one failure does
     * not stop the rest: build the JSON, notify the conversion listener, persist, derive the uid,
     * flag and network, upload, then pass the raw attribution to EventEmSdkManager.
     */
    public final void saveAttribution(AdjustAttribution attribution) {
        JSONObject stringData = new JSONObject();
        try {
            // Android's JSONObject.put drops a key whose value is null, so absent attribution
            // fields are left out; a null network therefore reaches reportToServer as a missing
            // key.
            stringData.put("stringinfo", attribution.toString());
            stringData.put("trackerToken", attribution.trackerToken);
            stringData.put("trackerName", attribution.trackerName);
            stringData.put("network", attribution.network);
            stringData.put("campaign", attribution.campaign);
            stringData.put("adgroup", attribution.adgroup);
            stringData.put("creative", attribution.creative);
            stringData.put("clickLabel", attribution.clickLabel);
            stringData.put("adid", attribution.adid);
            stringData.put("costType", attribution.costType);
            // costAmount is appended to an empty string, so a null amount becomes the text "null"
            // and is kept.
            stringData.put("costAmount", attribution.costAmount + "");
            stringData.put("costCurrency", attribution.costCurrency);
            stringData.put("fbInstallReferrer", attribution.fbInstallReferrer);
        } catch (Exception e) {
            e.printStackTrace();
            SdkLogger.info("AdjustManager-saveAdjustCallbackInfo-error:" + e.getLocalizedMessage());
        }
        // The same fields go to the BookSDk conversion listener when one is set, as a map that
        // keeps null values, unlike the JSON.
        if (BookSDk.getInstance().mAppsFlyerConversionListener != null) {
            try {
                ArrayMap<String, Object> arrayMap = new ArrayMap<>();
                arrayMap.put("stringinfo", attribution.toString());
                arrayMap.put("trackerToken", attribution.trackerToken);
                arrayMap.put("trackerName", attribution.trackerName);
                arrayMap.put("network", attribution.network);
                arrayMap.put("campaign", attribution.campaign);
                arrayMap.put("adgroup", attribution.adgroup);
                arrayMap.put("creative", attribution.creative);
                arrayMap.put("clickLabel", attribution.clickLabel);
                arrayMap.put("adid", attribution.adid);
                arrayMap.put("costType", attribution.costType);
                arrayMap.put("costAmount", attribution.costAmount + "");
                arrayMap.put("costCurrency", attribution.costCurrency);
                arrayMap.put("fbInstallReferrer", attribution.fbInstallReferrer);
                BookSDk.getInstance().mAppsFlyerConversionListener.onConversionDataSuccess(arrayMap);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        SdkLogger.info("AdjustManager-saveAdjustCallbackInfo2:" + stringData.toString());
        // The JSON is persisted under "Adjust_string" before the upload starts, so the data stays
        // stored even if the upload never succeeds.
        SharedPrefsHelper.putString2("Adjust_string", stringData.toString());
        try {
            // The click label is read as URL-safe base64 of a JSON object, and a non-empty "uid"
            // inside it becomes the stored uid; a label decoding to {"uid":"42"} stores "42", and
            // a label without a uid leaves the old value.
            if (!TextUtils.isEmpty(attribution.clickLabel)) {
                byte[] s = Base64Utils.decodeUrlSafe(attribution.clickLabel);
                String clickStr = new String(s);
                JSONObject clickStrJso = new JSONObject(clickStr);
                String uid = clickStrJso.optString("uid", "");
                if (!TextUtils.isEmpty(uid)) {
                    setToken(uid);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // An empty or null network leaves the flag unchanged; "Organic" stores false, and any
            // other value stores true.
            if (!TextUtils.isEmpty(attribution.network)) {
                setEnabled(!"Organic".equals(attribution.network));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Stores the network exactly as given, including null.
            setUserId(attribution.network);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The upload and the EventEmSdkManager notification come last, after everything above has
        // been stored.
        reportToServer(stringData);
        EventEmSdkManager.getInstance().setAdJustCallbackData(attribution);

    }

    /**
     * The upload that reportToServer started most recently; each new call replaces it.
     */
    public CancelableTask<Object> reportTask;

    /**
     * Uploads the attribution JSON in the background and keeps retrying until the server reports
     * success, so only the latest attribution keeps retrying. An interrupted sleep throws out of
     * the loop and ends the task.
     */
    public final void reportToServer(final JSONObject msg) {
        // Cancels a still-running earlier upload before a new one starts.
        if (reportTask != null && !reportTask.isDone()) {
            reportTask.cancel(true);
        }

        reportTask = new CancelableTask<>(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                // Waits for a Google advertising id, checking the cached value and then fetching
                // it, and retries every second while both are empty; the id holds back the upload
                // but is not sent with it.
                while (true) {
                    String gid = GoogleAdIdManager.getGoogleId();
                    if (TextUtils.isEmpty(gid)) {
                        gid = GoogleAdIdManager.fetchAdvertisingId(BookSDk.getInstance().loadContext(), true);
                    }
                    if (TextUtils.isEmpty(gid)) {
                        Thread.sleep(1000L);
                        continue;
                    }
                    // Falls back to "Organic" when the JSON has no network key, which is the case
                    // when the attribution network was null.
                    String media_source = msg.optString("network", "Organic");
                    SdkLogger.debug("AF上报绑定信息获取-media_source:" + media_source);
                    DefaultHttpCall call = new DefaultHttpCall();
                    // The endpoint is whatever a_2.l produces from an empty StringBuilder and the
                    // path "gx/umsf/v1".
                    call.url = androidx.fragment.app.a_2.l(new StringBuilder(), "gx/umsf/v1");
                    // Sends the network as "ms" and the whole attribution JSON as "msC2S" in one
                    // blocking request, which is why the loop runs on an executor.
                    HttpCall res = call.putParam("ms", media_source)
                            .putParam("msC2S", msg.toString())
                            .executeSync();
                    // Success tracks an Adjust event and ends the task; failure logs the code,
                    // message and exception, tracks an error event and waits five seconds before
                    // the next attempt, with no limit on attempts.
                    if (res.isSuccess()) {
                        LogHelper.log("AF上报绑定信息成功-media_source:", media_source);
                        setExtra("af_report_media_source_success");
                        //上报成功
                        return null;
                    } else {
                        int code = res.getErrorCode();
                        String errorMsg = res.getErrorMessage();
                        Exception exception = res.getException();
                        SdkLogger.error("af-binding-error-code:" + code + ",msg:" + errorMsg, exception);
                        setExtra("af_report_media_source_error");
                    }

                    //5秒重试一次
                    Thread.sleep(5000L);
                }
            }
        });
        // Runs the task on the executor from NetSpeedMonitor, not on the caller's thread.
        NetSpeedMonitor.InstanceHolder.getInstance().getExecutor().execute(reportTask);
    }

    /**
     * Exposes the shared instance only through the SdkInternalApi interface.
     */
    public static SdkInternalApi getInstance() {
        return INSTANCE;
    }

}
