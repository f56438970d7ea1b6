/*
 * Builds JSON bodies full of device, app and network details and posts them to the configured SDK
 * server for init, event logging, reward queries, payouts, task completion and ad fetches. Every
 * request takes the same path: buildBaseBody collects the shared fields, the endpoint adds its own
 * fields, and the JSON text is turned into bytes with SdkContext.CHARSET. Those bytes are
 * gzip-compressed, passed through ByteCodec.encode and sent by httpPost with the Content-Type and
 * x-appk headers. The public submit, query and payout methods only hand a task to
 * SdkContext.Singleton's helper executor. The private do* methods make the blocking call and
 * report through DorrezoEventBridge.
 */
package com.dorrezo.internal;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.core.os.ConfigurationCompat;

import com.applovin.impl.sdk.a0_2;
import com.dorrezo.space.Dorrezo;
import com.dorrezo.space.model.GSpaceReward;
import com.dorrezo.space.model.DorrezoError;
import com.dorrezo.space.model.DorrezoReward;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

import lombok.SneakyThrows;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static and the class holds no instance state; everything it sends is read at
 * call time from SdkContext.Singleton, DorrezoPreferences, system services and Build.
 */
public class DorrezoApi {

    /**
     * Used as the "not installed from the Play Store" value for ifgp and as the flags argument to
     * getPackageInfo, which asks for no extra package details.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * Does nothing until SdkContext.Singleton.config is set, so it has to run after the config has
     * loaded; otherwise it hands an a0_2 task to the helper executor and returns at once.
     */
    public static void init() {
        if (SdkContext.Singleton.config == null) {
            return;
        }
        SdkContext.Singleton.getHelper().execute(new a0_2(19));
    }

    /**
     * SneakyThrows lets checked exceptions from buildBaseBody, JSONObject.put and PackageManager
     * escape undeclared, so callers get them unchecked; a failure inside httpPost itself comes
     * back as a null result instead.
     */
    @SneakyThrows
    public static HttpResponse2 sendInit(String serverUrl) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("x-appk", SdkContext.Singleton.appKey);
        JSONObject body = buildBaseBody();
        Context context = SdkContext.Singleton.getApplication();

        JSONObject env = new JSONObject();
        env.put("device", Build.DEVICE);
        env.put("product", Build.PRODUCT);
        // densityDpi is bucketed into three codes: 0 stays 1, below 140 gives 0, above 200 gives
        // 2, and 140 to 200 keeps the default 1; for example 120 gives 0, 160 gives 1 and 320
        // gives 2.
        int density = Resources.getSystem().getDisplayMetrics().densityDpi;
        int screenDensity = 1;
        if (density == 0) {
            screenDensity = 1;
        } else if (density < 140) {
            screenDensity = 0;
        } else if (density > 200) {
            screenDensity = 2;
        }
        env.put("screen_density", screenDensity);
        int screen_size = 0;
        int screenLayout = Resources.getSystem().getConfiguration().screenLayout;
        // Only the size bits of screenLayout are kept; small, normal, large and xlarge map to 1 to
        // 4, and an undefined size maps to 0.
        int sizeClass = screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        switch (sizeClass) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                screen_size = 1;
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                screen_size = 2;
                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                screen_size = 3;
                break;
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                screen_size = 4;
                break;
            default:
                screen_size = 0;
                break;
        }
        env.put("screen_size", screen_size);
        env.put("cpu_abi", DeviceUtils2.getSystemProperty("ro.product.cpu.abi"));
        env.put("cpu_abi2", DeviceUtils2.getSystemProperty("ro.product.cpu.abi2"));
        env.put("cpu_abilist", DeviceUtils2.getSystemProperty("ro.product.cpu.abilist"));
        env.put("cpu_abilist32", DeviceUtils2.getSystemProperty("ro.product.cpu.abilist32"));
        env.put("cpu_abilist64", DeviceUtils2.getSystemProperty("ro.product.cpu.abilist64"));
        env.put("api_level", android.os.Build.VERSION.SDK_INT);
        env.put("d_dpi", context.getResources().getDisplayMetrics().densityDpi);
        // Unlike screen_size, dim_size sends the raw masked size bits, not the 1-to-4 code.
        env.put("dim_size", Resources.getSystem().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);
        env.put("xdp", Float.toString(context.getResources().getDisplayMetrics().xdpi));
        env.put("ydp", Float.toString(context.getResources().getDisplayMetrics().ydpi));
        StringBuilder sb = new StringBuilder();
        // Builds "35" followed by 13 digits, each the length of one Build string mod 10, so the
        // result is always 15 characters; a BRAND of "google" (6 letters) adds the digit 6.
        sb.append("35").append(Build.BOARD.length() % 10)
                .append(Build.BRAND.length() % 10)
                .append(Build.CPU_ABI.length() % 10)
                .append(Build.DEVICE.length() % 10)
                .append(Build.DISPLAY.length() % 10)
                .append(Build.HOST.length() % 10)
                .append(Build.ID.length() % 10)
                .append(Build.MANUFACTURER.length() % 10)
                .append(Build.MODEL.length() % 10)
                .append(Build.PRODUCT.length() % 10)
                .append(Build.TAGS.length() % 10)
                .append(Build.TYPE.length() % 10)
                .append(Build.USER.length() % 10);
        String m_szDevIDShort = sb.toString();
        // the device serial is never read; a fixed stand-in is hashed instead
        UUID deviceUuid = new UUID(m_szDevIDShort.hashCode(), "serial".hashCode());
        // The UUID's high half is the digit string's hashCode and its low half a constant hash, so
        // dfpid depends only on the Build string lengths; devices whose fields have the same
        // lengths produce the same dfpid.
        String uniqueId = deviceUuid.toString();
        env.put("dfpid", uniqueId);
        env.put("arch", DeviceUtils2.getSystemProperty("ro.arch"));
        env.put("chipname", DeviceUtils2.getSystemProperty("ro.chipname"));
        env.put("bridge", DeviceUtils2.getSystemProperty("ro.dalvik.vm.native.bridge"));
        env.put("nativebridge", DeviceUtils2.getSystemProperty("persist.sys.nativebridge"));
        env.put("bridge_exec", DeviceUtils2.getSystemProperty("ro.enable.native.bridge.exec"));
        env.put("isax86_features", DeviceUtils2.getSystemProperty("dalvik.vm.isa.x86.features"));
        env.put("isa_x86_variant", DeviceUtils2.getSystemProperty("dalvik.vm.isa.x86.variant"));
        env.put("zygote", DeviceUtils2.getSystemProperty("ro.zygote"));
        env.put("mock_location", DeviceUtils2.getSystemProperty("ro.allow.mock.location"));
        env.put("isa_arm", DeviceUtils2.getSystemProperty("ro.dalvik.vm.isa.arm"));
        env.put("isa_arm_features", DeviceUtils2.getSystemProperty("dalvik.vm.isa.arm.features"));
        env.put("isa_arm_variant", DeviceUtils2.getSystemProperty("dalvik.vm.isa.arm.variant"));
        env.put("isa_arm64_features", DeviceUtils2.getSystemProperty("dalvik.vm.isa.arm64.features"));
        env.put("isa_arm64_variant", DeviceUtils2.getSystemProperty("dalvik.vm.isa.arm64.variant"));
        env.put("build_user", DeviceUtils2.getSystemProperty("ro.build.user"));
        env.put("kernel_qemu", DeviceUtils2.getSystemProperty("ro.kernel.qemu"));
        env.put("hardware", DeviceUtils2.getSystemProperty("ro.hardware"));
        String path = Environment.getDataDirectory().getAbsolutePath();
        StatFs statFs = new StatFs(path);
        long blockSize = statFs.getBlockSizeLong();
        long totalBlocks = statFs.getBlockCountLong();
        // Block size times block count gives the data partition's total bytes, and dividing by
        // 2^20 gives MiB; 4096-byte blocks times 2,621,440 blocks is 10,737,418,240 bytes, which
        // is sent as 10240.
        long total = blockSize * totalBlocks;
        long ramsize = (long) (total / Math.pow(2, 20));
        env.put("tdm", ramsize);
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        // Calling equals on the constant handles a null installer; ifgp is 1 only when the
        // installer is exactly the Play Store package.
        int intValue = "com.android.vending".equals(installer) ? 1 : DEFAULT_VALUE;
        env.put("ifgp", intValue);
        Object sensorDescObj = SensorCollector.getInstance().getSensors();
        int sensorSize = SensorCollector.getInstance().getSensorCount();
        env.put("sensor_size", sensorSize);
        // Falls back to an empty string, because JSONObject.put would drop the key for a null
        // value.
        env.put("sensors", sensorDescObj != null ? sensorDescObj : "");
        String[] cols = new String[]{"aid"};
        Cursor facebookAttributionCursor = null;
        String fb_id = "";
        Uri facebookAttributionUri = Uri.parse("content://com.facebook.katana.provider.AttributionIdProvider");
        boolean fb_exist = false;
        final PackageManager packageManager = context.getPackageManager();
        try {
            // getPackageInfo throws when the package is absent; the catch turns that into false,
            // so the provider is only queried when the app is present.
            PackageInfo packageInfo = packageManager.getPackageInfo("com.facebook.katana", 256);
            if (packageInfo != null) {
                fb_exist = true;
            }
        } catch (Exception ex) {
            fb_exist = false;
        }
        if (fb_exist) {
            try {
                // Reads the aid column from the first row only; any query failure is logged and
                // fb_id stays empty, and the finally block closes the cursor on every path.
                facebookAttributionCursor = context.getContentResolver().query(facebookAttributionUri, cols, null, null, null);
                if (facebookAttributionCursor != null && facebookAttributionCursor.moveToFirst()) {
                    fb_id = facebookAttributionCursor.getString((facebookAttributionCursor.getColumnIndex(cols[0])));
                }
            } catch (Exception ex) {
                DorrezoLog.error("Facebook ID get fail");
            } finally {
                if (facebookAttributionCursor != null) {
                    facebookAttributionCursor.close();
                }
            }
        }
        // Cursor.getString can return null for a null cell, so null is turned into an empty string
        // before it is stored.
        env.put("fb_id", fb_id != null ? fb_id : "");
        env.put("build", Build.DISPLAY);
        String language = Locale.getDefault().getDisplayLanguage();
        env.put("langname", language);
        // The version code comes from AppUtils2, and the version name is read next; catching
        // Throwable makes a missing Play Store or Chrome package give an empty name instead of
        // failing init.
        env.put("gpvc", AppUtils2.getVersionCode(context, "com.android.vending"));
        String vn = "";
        String pkname = "com.android.vending";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkname, DEFAULT_VALUE);
            vn = packageInfo == null ? "" : packageInfo.versionName;
        } catch (Throwable ignored) {
        }
        env.put("gpvn", vn);
        env.put("chvc", AppUtils2.getVersionCode(context, "com.android.chrome"));
        String chromeVn = "";
        String chromePkname = "com.android.chrome";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(chromePkname, DEFAULT_VALUE);
            chromeVn = packageInfo == null ? "" : packageInfo.versionName;
        } catch (Throwable ignored) {
        }
        env.put("chvn", chromeVn);
        env.put("gpref", InstallReferrerHelper.getInstallReferrer());
        body.put("android", env);
        // The order is serialize, then compress, then ByteCodec.encode; httpPost writes the
        // encoded bytes unchanged to serverUrl + "/init".
        final byte[] data = body.toString().getBytes(SdkContext.CHARSET);
        final byte[] zipped = GzipUtils.compress(data);
        return httpPost(serverUrl.concat("/init"), headers, ByteCodec.encode(zipped));
    }

    /**
     * Once the config is ready the default proxy selection applies; before that Proxy.NO_PROXY
     * skips any system proxy. Timeouts are 10 s to connect and 30 s to read. The caller sets the
     * method and must disconnect.
     */
    public static HttpURLConnection openConnection(String httpUrl) throws IOException {
        final URL url = new URL(httpUrl);
        final HttpURLConnection conn = (HttpURLConnection) (SdkContext.Singleton.isConfigReady() ? url.openConnection() : url.openConnection(Proxy.NO_PROXY));
        conn.setConnectTimeout(10 * 1000);
        conn.setReadTimeout(30 * 1000);
        return conn;
    }

    public static void payout(final Dorrezo.PayoutCallback callback) {
        // Returns at once; the payout result reaches the callback later, from the task run on the
        // helper executor.
        SdkContext.Singleton.getHelper().execute(new CallbackTask(callback, 8));
    }

    /**
     * Posts only the base body to /cdid, without the sdkv query string the reward endpoints add.
     * The response is ignored, and on any exception the catch only calls
     * CrashHandler.getInstance(), so the error itself is dropped.
     */
    private static void sendCdid() {
        try {
            final String url = SdkContext.Singleton.getServerUrl() + "/" + "cdid";
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("x-appk", SdkContext.Singleton.appKey);
            JSONObject body = buildBaseBody();
            final byte[] data = body.toString().getBytes(SdkContext.CHARSET);
            final byte[] zipped = GzipUtils.compress(data);
            byte[] encrypt = ByteCodec.encode(zipped);
            httpPost(url, headers, encrypt);
        } catch (Exception e) {
            CrashHandler.getInstance();
        }
    }

    public static void queryGSpaceRewards(Dorrezo.QueryGSpaceRewardsCallback callback) {
        // Queues the query and returns; results arrive through the callback.
        SdkContext.Singleton.getHelper().execute(new CallbackTask(callback, 7));
    }

    public static void queryRewards(Dorrezo.QueryRewardsCallback callback) {
        // Queues the query and returns; results arrive through the callback.
        SdkContext.Singleton.getHelper().execute(new CallbackTask(callback, 6));
    }

    /**
     * Posts to serverUrl/uc/task?sdkv=2.4.3. A null response, a non-200 status, a nonzero body
     * code or any exception (JSON parse errors included) ends in reportCompleteTasksError with
     * code 503. Only a code of 0 reports success, and optInt also returns 0 when code is missing.
     */
    private static void doCompleteTasks(String originReqId, Map<String, Object> dataObj, Dorrezo.PubTaskNotifyCallback callback) {
        try {
            String version = "sdkv=2.4.3";
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("x-appk", SdkContext.Singleton.appKey);
            String urlTmp = SdkContext.Singleton.getServerUrl();
            StringBuilder urlBuilder = new StringBuilder(urlTmp);
            urlBuilder.append("/").append("uc").append("/").append("task");
            urlBuilder.append("?").append(version);
            final String url = urlBuilder.toString();

            JSONObject body = buildBaseBody();

            // The array holds exactly one element, the given request id.
            JSONArray taskIds = new JSONArray(new String[]{originReqId});
            body.put("taskIds", taskIds);

            // data
            if (dataObj != null && !dataObj.isEmpty()) {
                // The map is converted key by key into a nested "data" object; a null or empty map
                // leaves the key out entirely.
                body.put("data", new JSONObject(dataObj));
            }

            final byte[] data = body.toString().getBytes(SdkContext.CHARSET);
            final byte[] zipped = GzipUtils.compress(data);
            byte[] encrypt = ByteCodec.encode(zipped);
            final HttpResponse2 response = httpPost(url, headers, encrypt);
            if (response == null) {
                DorrezoEventBridge.reportCompleteTasksError(originReqId, callback, new DorrezoError(503, "Complete tasks failed: response is null"));
                return;
            }
            if (response.getStatusCode() != 200) {
                DorrezoEventBridge.reportCompleteTasksError(originReqId, callback, new DorrezoError(503, "Complete tasks failed: " + response.getMessage()));
                return;
            }
            byte[] bytes = response.getBody();
            // new String(bytes) decodes with the platform default charset, not SdkContext.CHARSET.
            String encodeBody = new String(bytes);
            JSONObject rspJsonObj = new JSONObject(encodeBody);
            int code = rspJsonObj.optInt("code");
            if (code == 0) {
                DorrezoEventBridge.reportCompleteTasksSuccess(originReqId, callback);
            } else {
                String errMsg = rspJsonObj.optString("msg");
                // The server's msg is preferred; when it is empty, the HTTP message text is used
                // in the error.
                String errorMsg = TextUtils.isEmpty(errMsg) ? response.getMessage() : errMsg;
                DorrezoEventBridge.reportCompleteTasksError(originReqId, callback, new DorrezoError(503, "Complete tasks failed: " + errorMsg));
            }
        } catch (Exception e) {
            DorrezoLog.warn("\u02bb\u02c9" + " CompleteTasks Error: " + e.getMessage());
            DorrezoEventBridge.reportCompleteTasksError(originReqId, callback, new DorrezoError(503, "Complete tasks failed: " + e.getMessage()));
        }
    }

    /**
     * Each non-null order becomes a record with no, rid and pext1; null entries are skipped. An
     * empty list still sends an empty records array, while a null list throws inside the try and
     * is reported as error 505.
     */
    private static void doGSpacePayout(List<GSpaceReward.GSpaceOrder> orderIds,
                                       Map<String, Object> dataObj, Dorrezo.GSpaceRewardPayoutCallback callback) {
        try {
            String version = "sdkv=2.4.3";
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("x-appk", SdkContext.Singleton.appKey);
            String urlTmp = SdkContext.Singleton.getServerUrl();
            StringBuilder urlBuilder = new StringBuilder(urlTmp);
            urlBuilder.append("/").append("uc").append("/").append("rd/c2s/exc");
            urlBuilder.append("?").append(version);
            final String url = urlBuilder.toString();

            JSONObject body = buildBaseBody();

            JSONArray records = new JSONArray();
            for (GSpaceReward.GSpaceOrder order : orderIds) {
                if (order == null) {
                    continue;
                }
                final JSONObject jsonObject = new JSONObject();
                jsonObject.put("no", order.getOrderId());
                jsonObject.put("rid", order.getRewardId());
                jsonObject.put("pext1", order.getExtra());
                records.put(jsonObject);
            }
            // Records go into the body before the optional data object; both share the base body's
            // top level, so a map key named like a base field does not clash, because it sits
            // nested under "data".
            body.put("records", records);

            // data
            if (dataObj != null && !dataObj.isEmpty()) {
                body.put("data", new JSONObject(dataObj));
            }

            final byte[] data = body.toString().getBytes(SdkContext.CHARSET);
            final byte[] zipped = GzipUtils.compress(data);
            byte[] encrypt = ByteCodec.encode(zipped);
            final HttpResponse2 response = httpPost(url, headers, encrypt);
            // Failure handling mirrors doCompleteTasks, but it uses code 505 and the GSpace payout
            // callback, which receives no request id.
            if (response == null) {
                DorrezoEventBridge.reportGSpacePayoutError(callback, new DorrezoError(505, "Do GSpace payout failed: response is null"));
                return;
            }
            if (response.getStatusCode() != 200) {
                DorrezoEventBridge.reportGSpacePayoutError(callback, new DorrezoError(505, "Do GSpace payout failed: " + response.getMessage()));
                return;
            }
            byte[] bytes = response.getBody();
            String encodeBody = new String(bytes);
            JSONObject rspJsonObj = new JSONObject(encodeBody);
            int code = rspJsonObj.optInt("code");
            if (code == 0) {
                DorrezoEventBridge.reportGSpacePayoutSuccess(callback);
            } else {
                String errMsg = rspJsonObj.optString("msg");
                String errorMsg = TextUtils.isEmpty(errMsg) ? response.getMessage() : errMsg;
                DorrezoEventBridge.reportGSpacePayoutError(callback, new DorrezoError(505, "Do GSpace payout failed: " + errorMsg));
            }
        } catch (Exception e) {
            DorrezoLog.warn("\u02bb\u02c9" + " DoGSpacePayout Error: " + e.getMessage());
            DorrezoEventBridge.reportGSpacePayoutError(callback, new DorrezoError(505, "Do GSpace payout failed: " + e.getMessage()));
        }
    }

    public static void submitCompleteTasks(String originReqId, Map<String, Object> dataObj, final Dorrezo.PubTaskNotifyCallback callback) {
        // Wraps the arguments in a RequestTask and queues it; the call returns before any network
        // work starts.
        SdkContext.Singleton.getHelper().execute(new RequestTask(originReqId, dataObj, callback, 12));
    }

    public static void submitGSpacePayout(List<GSpaceReward.GSpaceOrder> orderIds, Map<String,
            Object> dataObj, final Dorrezo.GSpaceRewardPayoutCallback callback) {
        // Wraps the order list, data and callback in a RequestTask and queues it; the list is
        // passed by reference, so changing it before the task runs changes what is sent.
        SdkContext.Singleton.getHelper().execute(new RequestTask(orderIds, dataObj, callback, 13));
    }

    /**
     * Needs a non-null application, because its context is dereferenced at once for the package
     * lookup. It throws NameNotFoundException or JSONException on failure, and every endpoint's
     * body starts from the object it returns.
     */
    public static JSONObject buildBaseBody() throws PackageManager.NameNotFoundException, JSONException {
        Context context = SdkContext.Singleton.getApplication();
        JSONObject body = new JSONObject();
        body.put("appk", SdkContext.Singleton.appKey);

        // firstInstallTime and the first-open time are in milliseconds; dividing by 1000 sends
        // whole seconds.
        body.put("fit", context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).firstInstallTime / 1000);
        body.put("flt", AppUtils2.getFirstOpenTime() / 1000);
        // The raw offset in ms divided by 60000 gives minutes and ignores daylight saving;
        // UTC+5:30 gives 330.
        body.put("zo", TimeZone.getDefault().getRawOffset() / 60000);
        body.put("tz", TimeZone.getDefault().getID());
        body.put("session", DeviceUtils2.getUuid());
        SharedPreferences preferences = SdkContext.Singleton.getDorrezoPrefs();
        // The first call creates a random UUID and stores it under "UUID"; later calls reuse it,
        // so uid stays stable until the preferences are cleared.
        String uid = preferences.getString("UUID", null);
        if (TextUtils.isEmpty(uid)) {
            uid = UUID.randomUUID().toString();
            preferences.edit().putString("UUID", uid).apply();
        }
        body.put("uid", uid);
        GaidProvider.AdInfo adInfo = GaidProvider.getAdInfo(SdkContext.Singleton.getApplication());
        // Sends an empty string when GaidProvider returns no AdInfo.
        body.put("did", adInfo != null ? adInfo.getAdId() : "");
        body.put("oaid", "");
        body.put("lang", Locale.getDefault().getLanguage());
        body.put("jb", DeviceUtils2.isRooted() ? 1 : 0);
        body.put("bundle", context.getPackageName());
        body.put("make", android.os.Build.MANUFACTURER);
        body.put("brand", android.os.Build.BRAND);
        body.put("model", android.os.Build.MODEL);
        body.put("os", 1);
        body.put("osv", Build.VERSION.SDK_INT);
        body.put("appv", SdkContext.Singleton.getApplication().getPackageManager().getPackageInfo(
                SdkContext.Singleton.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS).versionName);
        body.put("sdkv", "2.4.3");
        body.put("width", SdkContext.Singleton.getApplication().getResources().getDisplayMetrics().widthPixels);
        body.put("height", SdkContext.Singleton.getApplication().getResources().getDisplayMetrics().heightPixels);
        // ts is in milliseconds, unlike fit and flt, which are in seconds.
        body.put("ts", System.currentTimeMillis());

        // connection type code
        Context netContext = SdkContext.Singleton.getApplication();
        // No context or no active network gives 0. Type 1 gives 2, type 9 gives 1, and any other
        // type except 0 gives 0. Type 0 looks up the telephony network type: 20 gives 7; 1, 2, 4,
        // 7 and 11 give 4; 3, 5, 6, 8, 9, 10, 12, 14 and 15 give 5; 13, 16 and 17 give 6; anything
        // else gives 3. For example, network type 13 gives 6.
        int contype;
        if (netContext != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) netContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
            if (activeNetworkInfo != null) {
                int type = activeNetworkInfo.getType();
                if (type == 0) {
                    TelephonyManager telephonyManager = (TelephonyManager) netContext.getSystemService(Context.TELEPHONY_SERVICE);
                    if (telephonyManager != null) {
                        try {
                            int networkType = telephonyManager.getNetworkType();
                            if (networkType == 20) {
                                contype = 7;
                            } else {
                                switch (networkType) {
                                    case 1:
                                    case 2:
                                    case 4:
                                    case 7:
                                    case 11:
                                        contype = 4;
                                        break;
                                    case 3:
                                    case 5:
                                    case 6:
                                    case 8:
                                    case 9:
                                    case 10:
                                    case 12:
                                    case 14:
                                    case 15:
                                        contype = 5;
                                        break;
                                    case 13:
                                    case 16:
                                    case 17:
                                        contype = 6;
                                        break;
                                    default:
                                        contype = 3;
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            contype = 3;
                        }
                    } else {
                        contype = 3;
                    }
                } else if (type == 1) {
                    contype = 2;
                } else if (type == 9) {
                    contype = 1;
                } else {
                    contype = 0;
                }
            } else {
                contype = 0;
            }
        } else {
            contype = 0;
        }
        body.put("contype", contype);
        Context carrierContext = SdkContext.Singleton.getApplication();
        // The operator name comes from the telephony service; it is empty when no network operator
        // is registered.
        body.put("carrier", carrierContext == null ? ""
                : ((TelephonyManager) carrierContext.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName());
        Context mccContext = SdkContext.Singleton.getApplication();
        // mcc and mnc are joined as plain decimal ints with no padding, so mcc 310 with mnc 4
        // gives "3104", and a leading zero in the mnc is lost.
        body.put("mccmnc", "" + mccContext.getResources().getConfiguration().mcc + mccContext.getResources().getConfiguration().mnc);
        String country = Locale.getDefault().getCountry();
        // When the default locale has no country, the first system locale's country is used.
        body.put("lcountry", TextUtils.isEmpty(country)
                ? ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0).getCountry() : country);

        Context batteryContext = SdkContext.Singleton.getApplication();
        Map<String, Object> battery = new HashMap<>();
        try {
            // Registering a null receiver for the sticky battery broadcast just returns the last
            // battery intent; no receiver stays registered.
            Intent batteryIntent = batteryContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            int level = batteryIntent != null ? batteryIntent.getIntExtra("level", -1) : 0;
            int scale = batteryIntent != null ? batteryIntent.getIntExtra("scale", -1) : 0;
            // The percent is level divided by scale, times 100, truncated: level 37 with scale 100
            // gives 37, and 150 with scale 200 gives 75. It is only stored when both extras were
            // present.
            int percent = (int) ((float) level / scale * 100.0F);
            if (level != -1 && scale != -1) {
                battery.put("battery", percent);
            }
            int status = batteryIntent != null ? batteryIntent.getIntExtra("status", -1) : 0;
            // status 2 is charging, 5 is full
            battery.put("btch", status != 2 && status != 5 ? 0 : 1);
            // lowp is 1 when the percent is at most 0.2 times the scale; with scale 100 the
            // cut-off is 20, so a battery at 15 gives 1.
            battery.put("lowp", percent > scale * 0.2 ? 0 : 1);
        } catch (Exception e) {
            // ignored
        }
        // A missing map entry yields null, and JSONObject.put with null removes the key, so the
        // battery fields that were not gathered are left out of the body.
        body.put("battery", battery.get("battery"));
        body.put("btch", battery.get("btch"));
        body.put("lowp", battery.get("lowp"));
        // Wall-clock time minus the time since boot gives the boot moment as epoch milliseconds.
        body.put("btime", System.currentTimeMillis() - SystemClock.elapsedRealtime());
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = statFs.getBlockSizeLong();
        // Available blocks times block size, divided by 1024 twice, gives the free space on the
        // data partition in MiB.
        body.put("fm", statFs.getAvailableBlocksLong() * blockSize / 1024L / 1024L);
        Context memContext = SdkContext.Singleton.getApplication();
        long ram;
        if (memContext == null) {
            ram = 0L;
        } else {
            ActivityManager activityManager = (ActivityManager) memContext.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            // totalMem is in bytes, not MiB; it is 0 when there is no application context.
            ram = memoryInfo.totalMem;
        }
        body.put("ram", ram);
        body.put("vpn", DeviceUtils2.isVpnActive() ? 1 : 0);
        // Always 1.
        body.put("igp", 1);
        Context simContext = SdkContext.Singleton.getApplication();
        String simCountryIso;
        if (simContext != null) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) simContext.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager != null) {
                    // Uses the SIM's country first and falls back to the network's country when
                    // the SIM's is empty; any Throwable, including a SecurityException, gives an
                    // empty string.
                    simCountryIso = telephonyManager.getSimCountryIso();
                    if (TextUtils.isEmpty(simCountryIso)) {
                        simCountryIso = telephonyManager.getNetworkCountryIso();
                    }
                } else {
                    simCountryIso = "";
                }
            } catch (Throwable e) {
                simCountryIso = "";
            }
        } else {
            simCountryIso = "";
        }
        body.put("gcy", simCountryIso);

        body.put("cdid", SdkContext.Singleton.getUserId());
        // When no okid is stored, null is put, and the key is left out.
        Object okid = DorrezoPreferences.getInstance().getTypedValue("okid", String.class);
        body.put("okid", okid);

        String ssd = "";
        try {
            // ssd is only computed when an app key is set; otherwise it stays empty. Any exception
            // in this block is logged and leaves ssd empty instead of failing the whole body.
            if (!TextUtils.isEmpty(SdkContext.Singleton.appKey)) {
                // vpn 是否开启
                int vpn = DeviceUtils2.isVpnActive() ? 1 : 0;
                // 是否 root
                int root = DeviceUtils2.isRooted() ? 1 : 0;
                // 是否挂代理
                boolean proxyFlag = false;
                try {
                    String proxyHost = System.getProperty("http.proxyHost");
                    String proxyPort = System.getProperty("http.proxyPort");
                    // Proxy is flagged only when a host is set and the port parses to something
                    // other than -1; a missing port becomes -1, and a non-numeric port throws into
                    // the empty catch, so both leave the flag false.
                    int proxyPortInt = Integer.parseInt(proxyPort == null ? "-1" : proxyPort);
                    proxyFlag = !TextUtils.isEmpty(proxyHost) && proxyPortInt != -1;
                } catch (Exception e) {
                    // ignored
                }
                int proxy = proxyFlag ? 1 : 0;
                int gps = DeviceStateChecker.check(context) ? 1 : 0;
                // 开发者设置
                boolean developerSettingsFlag = false;
                try {
                    // A value above 0 counts as enabled; a missing value reads as the default 0.
                    developerSettingsFlag = Settings.Secure.getInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) > 0;
                } catch (Exception e) {
                    // ignored
                }
                int developerSettings = developerSettingsFlag ? 1 : 0;
                // 是否为自然量
                int organic = DorrezoPreferences.getInstance().containsKey("organic") ?
                        (Integer) DorrezoPreferences.getInstance().getTypedValue("organic", int.class) : 1;
                // 是否开启飞行模式
                int airMode = Settings.System.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);
                int airModeOn = airMode != 0 ? 1 : 0;
                // wifi 名称
                String wifiName = "";
                try {
                    WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    if (wifiInfo != null) {
                        wifiName = wifiInfo.getSSID();
                        // The platform returns "<unknown ssid>" when the SSID cannot be read; that
                        // placeholder becomes an empty string.
                        if ("<unknown ssid>".equalsIgnoreCase(wifiName)) {
                            wifiName = "";
                        }
                    }
                } catch (Exception e) {
                    // ignored
                }
                // 是否模拟器
                int emulator = DeviceUtils2.isEmulator() ? 1 : 0;
                // Reuses the battery flags gathered earlier; a flag that was never stored counts
                // as 0.
                Integer lowpInteger = (Integer) battery.get("lowp");
                int lowp = lowpInteger != null ? (int) lowpInteger : 0;
                Integer btchInteger = (Integer) battery.get("btch");
                int btch = btchInteger != null ? (int) btchInteger : 0;
                // The order of this array fixes the bit positions: bit 0 is vpn and bit 9 is btch,
                // so reordering it changes what every sent value means.
                int[] fields = new int[]{vpn, root, proxy, gps, developerSettings, organic, airModeOn, emulator, lowp, btch};
                // versionCode here is only the number of flags, 10, and serves as the loop bound.
                int versionCode = fields.length;
                int vcode = 0;
                for (int i = 0; i < versionCode; i++) {
                    // Each 0/1 flag is shifted to its index and ORed in; root=1, organic=1 and
                    // btch=1 set bits 1, 5 and 9, which gives 2+32+512=546.
                    vcode |= fields[i] << i;
                }
                String file_signature = "";
                // 546 in base 36 is "f6" (15×36+6).
                String base36code = Integer.toString(vcode, 36);
                String delim = "" + ((char) 1);
                // fields: flags(base36) | wifiname | filesignature
                final String raw = TextUtils.join(delim, new Object[]{base36code, wifiName, file_signature});
                byte[] bytes = raw.getBytes(SdkContext.CHARSET);
                // base64
                ssd = Base64.encodeToString(ByteCodec.encode(bytes), Base64.NO_WRAP);
            }
        } catch (Exception e) {
            DorrezoLog.warn("\u02bb\u02c9" + " buildFraudRequestBody error: " + Log.getStackTraceString(e));
        }
        body.put("ssd", ssd);

        body.put("so", DeviceUtils2.getScreenOrientation(context));
        // notch is 1 when PlatformBridge reports support for this context, otherwise 0.
        body.put("notch", PlatformBridge.getInstance().checkSupport(context) ? 1 : 0);
        body.put("fp", android.os.Build.FINGERPRINT);
        body.put("host", android.os.Build.HOST);
        body.put("hw", android.os.Build.HARDWARE);
        body.put("bl", android.os.Build.BOOTLOADER);
        body.put("display", android.os.Build.DISPLAY);
        body.put("device", android.os.Build.DEVICE);
        body.put("release", Build.VERSION.RELEASE);
        body.put("product", Build.PRODUCT);
        body.put("board", Build.BOARD);
        String cpuInfo = "";
        try {
            // Reads /proc/cpuinfo through cat. The lines are joined with no separator and
            // lowercased, so the checks below match any case.
            Process process = new ProcessBuilder(new String[]{"/system/bin/cat", "/proc/cpuinfo"}).start();
            StringBuilder sb = new StringBuilder();
            String readInfo;
            BufferedReader br = new BufferedReader(new InputStreamReader(process.getInputStream(), "utf-8"));
            while ((readInfo = br.readLine()) != null) {
                sb.append(readInfo);
            }
            br.close();
            cpuInfo = sb.toString().toLowerCase();
        } catch (IOException ignored) {
            // ignored
        }
        // arm is 1 unless the text contains "intel" or "amd"; if reading fails, cpuInfo stays
        // empty, so arm is also 1. Only IOException is caught here.
        int arm = !cpuInfo.contains("intel") && !cpuInfo.contains("amd") ? 1 : 0;
        body.put("arm", arm);

        return body;
    }

    /**
     * Unlike httpPost, this lets IOException reach the caller. Redirects follow the flag, and
     * headers are set, replacing earlier ones. A 200 response keeps its body; any other status
     * keeps the body as the message. The connection is always disconnected in finally.
     */
    public static HttpResponse2 httpGet(String urlString, Map<String, String> headers,
                                        boolean followRedirect) throws IOException {
        HttpURLConnection conn = null;
        try {
            conn = openConnection(urlString);

            conn.setRequestMethod("GET");
            conn.setInstanceFollowRedirects(followRedirect);

            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    conn.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }

            HttpResponse2 r = new HttpResponse2();
            int statusCode = conn.getResponseCode();
            r.setStatusCode(statusCode);
            if (statusCode == HttpURLConnection.HTTP_OK) {
                byte[] body = readBody(conn);
                r.setBody(body);
            } else {
                byte[] body = readBody(conn);
                r.setMessage(new String(body));
            }
            r.setHeaders(ByteCodec.convertHeaders(conn.getHeaderFields()));
            return r;
        } finally {
            IoUtils.disconnectQuietly(conn);
        }
    }

    /**
     * Returns null for an empty URL or on any exception, so callers must check for null. Redirects
     * are turned off, so a 3xx comes back as a non-200 response with its body as the message.
     */
    public static HttpResponse2 httpPost(String urlString, Map<String, String> headers,
                                         byte[] body) {
        if (TextUtils.isEmpty(urlString)) {
            return null;
        }
        HttpURLConnection conn = null;
        try {
            conn = openConnection(urlString);
            conn.setRequestMethod("POST");
            conn.setUseCaches(false);
            conn.setDoInput(true);
            conn.setInstanceFollowRedirects(false);
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    // addRequestProperty appends instead of replacing, so a header that is already
                    // set ends up with several values.
                    conn.addRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            // Output is only enabled and written when there is a body; a null or empty body sends
            // a POST with no content.
            if (body != null && body.length > 0) {
                conn.setDoOutput(true);

                OutputStream os = conn.getOutputStream();
                os.write(body);
                os.flush();
                os.close();
            }

            HttpResponse2 r = new HttpResponse2();
            int statusCode = conn.getResponseCode();
            r.setStatusCode(statusCode);
            // The headers are copied before the body is read, on both the success and the error
            // path.
            r.setHeaders(ByteCodec.convertHeaders(conn.getHeaderFields()));
            if (statusCode == HttpURLConnection.HTTP_OK) {
                byte[] responseBody = readBody(conn);
                r.setBody(responseBody);
            } else {
                byte[] responseBody = readBody(conn);
                r.setMessage(new String(responseBody));
            }
            return r;
        } catch (Exception ex) {
            DorrezoLog.warn("\u02bb\u02c9" + " HTTP post error: " + Log.getStackTraceString(ex));
            return null;
        } finally {
            IoUtils.disconnectQuietly(conn);
        }
    }

    public static void trackEvent(String eid, JSONObject event) {
        // event must not be null; it is turned into its JSON text and handed to the string
        // overload.
        trackEvent(eid, event.toString());
    }

    public static void trackEvent(String eid, final String errMsg) {
        // Queues an EventTask with the text first and the eid second; the call returns before
        // anything is sent.
        SdkContext.Singleton.getHelper().execute(new EventTask(errMsg, eid, 1));
    }

    /**
     * The tag "sdk" puts the event under sendEvent's eid filtering. code and msg are added only
     * when there is an error, and data only when params are given. For example, eid "x" with
     * neither gives {"tag":"sdk","eid":"x"}; a JSONException gives an empty object.
     */
    public static JSONObject buildEventJson(String eid, final DorrezoError error, JSONObject params) {
        try {
            JSONObject eventJson = new JSONObject();
            eventJson.put("tag", "sdk");
            eventJson.put("eid", eid);
            // error fill
            if (error != null) {
                eventJson.put("code", error.getCode());
                eventJson.put("msg", error.getMsg());
            }
            // param fill
            if (params != null) {
                eventJson.put("data", params);
            }
            return eventJson;
        } catch (Exception e) {
            // ignored
        }
        return new JSONObject();
    }

    private static byte[] readBody(HttpURLConnection conn) throws IOException {
        // getContentLength is -1 when the length is unknown; it then presizes a 10 KiB buffer,
        // which only affects the starting capacity, not how much is read.
        int contentLength = conn.getContentLength();

        InputStream in;
        try {
            in = conn.getInputStream();
        } catch (IOException ex) {
            in = conn.getErrorStream();
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream(
                contentLength == -1 ? 10 * 1024 : contentLength);
        if (in != null) {
            IoUtils.copy(in, out);
        }
        out.close();

        return out.toByteArray();
    }

    /**
     * Builds its apps list first; when the list is empty, it returns before building a body or
     * sending anything. Otherwise it posts the base body plus apps to /al?sdkv=2.4.3, and any
     * exception is dropped after CrashHandler.getInstance().
     */
    public static void reportApps() {
        try {
            JSONArray jsonArray = new JSONArray();
            if (jsonArray.length() == 0) {
                return;
            }
            String version = "sdkv=" + "2.4.3";
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("x-appk", SdkContext.Singleton.appKey);
            String urlTmp = SdkContext.Singleton.getServerUrl();
            StringBuilder urlBuilder = new StringBuilder(urlTmp);
            urlBuilder.append("/").append("al");
            urlBuilder.append("?").append(version);
            final String url = urlBuilder.toString();
            JSONObject body = buildBaseBody();
            body.put("apps", jsonArray);
            final byte[] data = body.toString().getBytes(SdkContext.CHARSET);
            final byte[] zipped = GzipUtils.compress(data);
            byte[] encrypted = ByteCodec.encode(zipped);
            httpPost(url, headers, encrypted);
        } catch (Exception e) {
            CrashHandler.getInstance();
        }
    }

    /**
     * formatdata must be JSON text. For tag "sdk", a non-empty eid is required, and it must be
     * either in InitCallbackNames.callbackNames or in the loaded config's tags; events that fail
     * these checks are logged and dropped. Events with other tags skip the check.
     */
    private static void sendEvent(String formatdata, String errMsg1) {
        try {
            final JSONObject dataJson = new JSONObject(formatdata);
            final String tag = dataJson.optString("tag");
            if (TextUtils.equals(tag, "sdk")) { // sdk event
                final String eid = dataJson.optString("eid");
                if (TextUtils.isEmpty(eid)) {
                    DorrezoLog.info("\u02bb\u02c9 event error, eid is empty");
                    return;
                }
                final Set<String> callbackEvents = InitCallbackNames.callbackNames;
                if (!callbackEvents.contains(eid)) {
                    final PayloadHolder initConfig = SdkContext.Singleton.config;
                    // Without a loaded config, only eids in callbackNames can get through, so
                    // other sdk events sent before init are dropped, not queued.
                    if (initConfig == null) {
                        DorrezoLog.info("\u02bb\u02c9 event error, InitConfig is null, eid: " + eid);
                        return;
                    }
                    final Set<String> events = initConfig.getTags();
                    if (events == null || events.isEmpty()) {
                        DorrezoLog.info("\u02bb\u02c9 event error, InitConfig events is empty, eid: " + eid);
                        return;
                    }
                    if (!events.contains(eid)) {
                        DorrezoLog.info("\u02bb\u02c9 event error, InitConfig events not contains eid: " + eid);
                        return;
                    }
                }
            }

            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("x-appk", SdkContext.Singleton.appKey);

            final String url = SdkContext.Singleton.getServerUrl() + "/" + "log";

            // Parsed a second time so the loop below copies every key from a fresh object.
            final JSONObject formatdataJson = new JSONObject(formatdata);
            final JSONObject body = buildBaseBody();
            if (!TextUtils.isEmpty(errMsg1)) {
                // pid is only set when errMsg1 is not empty; a formatdata key named pid copied
                // below replaces it.
                body.put("pid", errMsg1);
            }
            // Copied keys overwrite base fields of the same name, so a ts or uid in formatdata
            // replaces the value buildBaseBody computed.
            for (Iterator<String> iter = formatdataJson.keys(); iter.hasNext(); ) {
                final String key = iter.next();
                Object val = formatdataJson.opt(key);
                body.put(key, val);
            }
            final byte[] data = body.toString().getBytes(SdkContext.CHARSET);
            final byte[] zipped = GzipUtils.compress(data);

            // Posts to /log without the sdkv query string; the response is ignored, and parse or
            // network errors only reach the catch.
            httpPost(url, headers, ByteCodec.encode(zipped));
        } catch (Exception e) {
            CrashHandler.getInstance();
        }
    }

    public static void logEvent(String eid, String formatdata) {
        // The eid argument fills sendEvent's formatdata position and formatdata fills errMsg1, so
        // the first argument must hold the event JSON text, and the second is sent as pid when it
        // is not empty.
        sendEvent(eid, formatdata);
    }

    public static void reportCdid() {
        // Runs the /cdid post on the caller's thread; it blocks on network I/O, which Android does
        // not allow on the main thread.
        sendCdid();
    }

    public static void runPayout(Dorrezo.PayoutCallback callback) {
        // The run* methods make the private request bodies callable directly and run synchronously
        // on the calling thread, so they must be called off the main thread.
        doPayout(callback);
    }

    public static void runQueryGSpaceRewards(Dorrezo.QueryGSpaceRewardsCallback callback) {
        // Synchronous; blocks until the GSpace query completes and the callback has been notified.
        doQueryGSpaceRewards(callback);
    }

    public static void runGSpacePayout(List<GSpaceReward.GSpaceOrder> orderIds, Map<String, Object> dataObj,
                                       Dorrezo.GSpaceRewardPayoutCallback callback) {
        // Synchronous; blocks until the GSpace payout completes and the callback has been
        // notified.
        doGSpacePayout(orderIds, dataObj, callback);
    }

    public static void runCompleteTasks(String originReqId, Map<String, Object> dataObj,
                                        Dorrezo.PubTaskNotifyCallback callback) {
        // Synchronous; blocks until the task completion completes and the callback has been
        // notified.
        doCompleteTasks(originReqId, dataObj, callback);
    }

    public static void runQueryRewards(Dorrezo.QueryRewardsCallback callback) {
        // Synchronous; blocks until the reward query completes and the callback has been notified.
        doQueryRewards(callback);
    }

    /**
     * Posts to /ow/qr?sdkv=2.4.3. Every failure reports the same 501 error: an empty body, a
     * nonzero code, missing or empty data, or any exception. A null response from httpPost makes
     * getBody throw, so it reaches the catch as well.
     */
    private static void doQueryRewards(Dorrezo.QueryRewardsCallback callback) {
        try {
            String version = "sdkv=" + "2.4.3";
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("x-appk", SdkContext.Singleton.appKey);
            final String url = SdkContext.Singleton.getServerUrl() + "/" + "ow/qr" + "?" + version;

            final JSONObject body = buildBaseBody();
            final byte[] data = body.toString().getBytes(SdkContext.CHARSET);
            final byte[] zipped = GzipUtils.compress(data);
            byte[] encrypted = ByteCodec.encode(zipped);

            HttpResponse2 response = httpPost(url, headers, encrypted);
            final byte[] b = response.getBody();
            if (b == null || b.length == 0) {
                DorrezoLog.warn("\u02bb\u02c9" + " QueryRewards error: response is null");
                DorrezoEventBridge.reportQueryRewardsError(callback, new DorrezoError(501, "Query rewards failed, no available rewards to be used"));
                return;
            }
            String encodeBody = new String(b);
            JSONObject rspJsonObj = new JSONObject(encodeBody);
            int code = rspJsonObj.optInt("code");
            if (code != 0) {
                DorrezoEventBridge.reportQueryRewardsError(callback, new DorrezoError(501, "Query rewards failed, no available rewards to be used"));
                return;
            }
            JSONArray jsonArray = rspJsonObj.optJSONArray("data");
            if (jsonArray == null || jsonArray.length() == 0) {
                DorrezoEventBridge.reportQueryRewardsError(callback, new DorrezoError(501, "Query rewards failed, no available rewards to be used"));
                return;
            }

            // define variable
            DorrezoReward.RewardData rewardData = new DorrezoReward.RewardData();
            HashMap<String, PageQuery> placements = new HashMap<>();
            // iterator
            for (int i = 0; i < jsonArray.length(); i++) {
                // Entries that are not objects are skipped; a pid missing from an entry becomes
                // the empty-string key.
                final JSONObject itemJsonObject = jsonArray.optJSONObject(i);
                if (itemJsonObject != null) {
                    PageQuery pageQuery = new PageQuery();

                    final String pid = itemJsonObject.optString("pid");
                    pageQuery.setKey(pid);

                    // spent maps to limit, total to count and unspent to offset; missing numbers
                    // read as 0.
                    pageQuery.setLimit(itemJsonObject.optInt("spent"));
                    pageQuery.setCount(itemJsonObject.optInt("total"));
                    pageQuery.setOffset(itemJsonObject.optInt("unspent"));

                    itemJsonObject.optString("pext1");

                    // placements add
                    placements.put(pid, pageQuery);
                }
            }

            rewardData.setPlacements(placements);
            // The full response text is kept as raw, so callers can read fields this parser does
            // not map.
            rewardData.setRaw(encodeBody);
            DorrezoReward reward = new DorrezoReward(rewardData);
            DorrezoEventBridge.reportQueryRewardsSuccess(callback, reward);
        } catch (Exception e) {
            DorrezoLog.warn("\u02bb\u02c9" + " On Query Rewards Error: " + e.getMessage());
            DorrezoEventBridge.reportQueryRewardsError(callback, new DorrezoError(501, "Query rewards failed, no available rewards to be used"));
        }
    }

    /**
     * Posts to /uc/rd/c2s/log?sdkv=2.4.3 and reports failures with code 504. A null response, a
     * non-200 status, a nonzero code with its msg, missing data or any exception each report an
     * error. A code of 0 with data reports success.
     */
    private static void doQueryGSpaceRewards(Dorrezo.QueryGSpaceRewardsCallback callback) {
        try {
            String version = "sdkv=" + "2.4.3";
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("x-appk", SdkContext.Singleton.appKey);
            final String url = SdkContext.Singleton.getServerUrl() + "/" + "uc/rd/c2s/log" + "?" + version;
            final JSONObject body = buildBaseBody();
            final byte[] data = body.toString().getBytes(SdkContext.CHARSET);
            final byte[] zipped = GzipUtils.compress(data);
            byte[] encrypted = ByteCodec.encode(zipped);
            HttpResponse2 response = httpPost(url, headers, encrypted);
            if (response == null) {
                DorrezoEventBridge.reportQueryGSpaceRewardsError(callback, new DorrezoError(504, "Query GSpace rewards failed: response is null"));
                return;
            }
            if (response.getStatusCode() != 200) {
                DorrezoEventBridge.reportQueryGSpaceRewardsError(callback, new DorrezoError(504, "Query GSpace rewards failed: " + response.getMessage()));
                return;
            }
            byte[] bytes = response.getBody();
            String encodeBody = new String(bytes);
            JSONObject rspJsonObj = new JSONObject(encodeBody);
            int code = rspJsonObj.optInt("code");
            if (code == 0) {
                // get data from response
                JSONArray dataJsonArray = rspJsonObj.optJSONArray("data");
                if (dataJsonArray == null || dataJsonArray.length() == 0) {
                    // data error
                    DorrezoEventBridge.reportQueryGSpaceRewardsError(callback, new DorrezoError(504, "Query GSpace rewards failed: no data"));
                    return;
                }

                // data success
                GSpaceReward.Builder builder = GSpaceReward.createBuilder();
                List<GSpaceReward.GSpaceOrder> gSpaceOrders = new ArrayList<>();
                for (int i = 0; i < dataJsonArray.length(); i++) {
                    JSONObject jsonObject = dataJsonArray.optJSONObject(i);
                    // Entries that are not objects are skipped. If every entry is skipped, success
                    // is still reported, with an empty order list.
                    if (jsonObject == null) {
                        continue;
                    }
                    GSpaceReward.GSpaceOrder gSpaceOrder = new GSpaceReward.GSpaceOrder();
                    // Missing string fields become empty strings and missing ts or amount become
                    // 0, following optString and optLong.
                    gSpaceOrder.setOrderId(jsonObject.optString("no"));
                    gSpaceOrder.setRewardId(jsonObject.optString("rid"));
                    gSpaceOrder.setTimestamp(jsonObject.optLong("ts"));
                    gSpaceOrder.setExtra(jsonObject.optString("pext1"));
                    gSpaceOrder.setAmount(jsonObject.optLong("amount"));
                    gSpaceOrders.add(gSpaceOrder);
                }
                builder.rewardList(gSpaceOrders);
                builder.original(encodeBody);
                DorrezoEventBridge.reportQueryGSpaceRewards(callback, builder.build());
            } else {
                String errMsg = rspJsonObj.optString("msg");
                String errorMsg = TextUtils.isEmpty(errMsg) ? response.getMessage() : errMsg;
                DorrezoEventBridge.reportQueryGSpaceRewardsError(callback, new DorrezoError(504, "Query GSpace rewards failed: " + errorMsg));
            }
        } catch (Exception e) {
            DorrezoLog.warn("\u02bb\u02c9" + " QueryGSpaceRewards Error: " + e.getMessage());
            DorrezoEventBridge.reportQueryGSpaceRewardsError(callback, new DorrezoError(504, "Query GSpace rewards failed: " + e.getMessage()));
        }
    }

    /**
     * Posts to /ow/payout?sdkv=2.4.3. The body's data is read as an int count: a data of 3 reports
     * success with 3, while a missing, zero or negative count, a nonzero code, an empty body or
     * any exception reports error 502 with one fixed message.
     */
    private static void doPayout(Dorrezo.PayoutCallback callback) {
        try {
            String version = "sdkv=" + "2.4.3";
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("x-appk", SdkContext.Singleton.appKey);
            final String url = SdkContext.Singleton.getServerUrl() + "/" + "ow/payout" + "?" + version;
            final JSONObject body = buildBaseBody();
            final byte[] data = body.toString().getBytes(SdkContext.CHARSET);
            final byte[] zipped = GzipUtils.compress(data);
            byte[] encrypted = ByteCodec.encode(zipped);
            HttpResponse2 response = httpPost(url, headers, encrypted);
            // A null response from httpPost throws here and reaches the catch, which reports the
            // same 502 error.
            final byte[] b = response.getBody();
            if (b == null || b.length == 0) {
                DorrezoLog.warn("\u02bb\u02c9" + " Payout error: response is null");
                DorrezoEventBridge.reportPayoutError(callback, new DorrezoError(502, "Payout failed, no available rewards to be payout"));
                return;
            }
            String encodeBody = new String(b);
            JSONObject rspJsonObj = new JSONObject(encodeBody);
            int code = rspJsonObj.optInt("code");
            if (code != 0) {
                DorrezoEventBridge.reportPayoutError(callback, new DorrezoError(502, "Payout failed, no available rewards to be payout"));
                return;
            }
            int count = rspJsonObj.optInt("data");
            if (count <= 0) {
                DorrezoEventBridge.reportPayoutError(callback, new DorrezoError(502, "Payout failed, no available rewards to be payout"));
                return;
            }
            DorrezoEventBridge.reportPayoutSuccess(callback, count);
        } catch (Exception e) {
            DorrezoLog.warn("\u02bb\u02c9" + " On Payout Error: " + e.getMessage());
            DorrezoEventBridge.reportPayoutError(callback, new DorrezoError(502, "Payout failed, no available rewards to be payout"));
        }
    }

    /**
     * Blocking call that posts the base body plus the placement id and its impression data from
     * ImpressionTracker to /lad. It returns the response text decoded with the platform charset,
     * or null when anything throws, including a null response from httpPost.
     */
    public static String fetchAd(String placement) {
        String encodeBody = null;
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("x-appk", SdkContext.Singleton.appKey);
            final String url = SdkContext.Singleton.getServerUrl() + "/" + "lad";

            JSONObject body = buildBaseBody();
            body.put("pid", placement);
            body.put("impt", ImpressionTracker.getImpressions(placement));
            final byte[] data = body.toString().getBytes(SdkContext.CHARSET);
            final byte[] zipped = GzipUtils.compress(data);

            byte[] encrypted = ByteCodec.encode(zipped);
            byte[] respData = httpPost(url, headers, encrypted).getBody();
            encodeBody = new String(respData);
        } catch (Exception e) {
            CrashHandler.getInstance();
        }
        return encodeBody;
    }
}
