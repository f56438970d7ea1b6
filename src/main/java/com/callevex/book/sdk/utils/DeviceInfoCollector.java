/*
 * Builds one flat JSONObject of device, app, network, battery, telephony and runtime signals
 * through buildJson, the ContextJsonProvider entry point. buildJson writes groups of keys in a
 * fixed order. Each group sits in its own try block or in a put helper that catches its own
 * exceptions, so a failing source drops only its own keys and never aborts the object. It reads
 * state held elsewhere: callback data from NetSpeedMonitor's singleton and the last battery
 * snapshot in BatteryMonitor.lastEntity. The static helpers for CPU info, IMEI and user agents
 * need no instance, and InstanceHolder keeps one shared collector.
 */
package com.callevex.book.sdk.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaDrm;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.UserHandle;
import android.os.UserManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebSettings;

import androidx.core.content.ContextCompat;

import com.callevex.book.sdk.entity.BookCallBackData;
import com.callevex.book.sdk.manager.DataCheckScheduler;
import com.callevex.book.sdk.manager.NetSpeedMonitor;
import com.callevex.book.sdk.receiver.BatteryMonitor;
import com.callevex.book.sdk.utils.listener.ContextJsonProvider;

import compat.TelephonyHelper;


import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONObject;

public class DeviceInfoCollector implements ContextJsonProvider {

    /**
     * Each of the four UUIDs is passed to putDrmId with its own key prefix. A scheme the device
     * cannot open throws in the MediaDrm constructor, and that prefix's keys are then left out.
     */
    public UUID mdidUuid = new UUID(-1301668207276963122L, -6645017420763422227L);

    public UUID mdidCleUuid = new UUID(-2129748144642739255L, 8654423357094679310L);

    public UUID mdidPlaUuid = new UUID(-7348484286925749626L, -6083546864340672619L);

    public UUID mdidPssUuid = new UUID(1186680826959645954L, -5988876978535335093L);


    /**
     * Any text containing neither "intel" nor "amd" counts as not x86. That includes the empty
     * string readCpuInfo returns on an I/O error, so a failed read still reports arm as 1.
     */
    public static boolean isNotX86() {
        String cpuInfoStr = readCpuInfo();
        return !cpuInfoStr.contains("intel") && !cpuInfoStr.contains("amd");
    }

    /**
     * return cpu info or "" on an I/O error
     *
     * @return cpu info
     */
    public static String readCpuInfo() {
        String result = "";
        try {
            String[] args = {"/system/bin/cat", "/proc/cpuinfo"};
            ProcessBuilder cmd = new ProcessBuilder(args);
            Process process = cmd.start();
            StringBuilder sb = new StringBuilder();
            String readLine;
            BufferedReader responseReader = new BufferedReader(new InputStreamReader(process.getInputStream(), "utf-8"));
            while ((readLine = responseReader.readLine()) != null) {
                // Lines are joined without separators, and the whole text is lowercased below, so
                // the substring checks in isNotX86 match regardless of case.
                sb.append(readLine);
            }
            responseReader.close();
            result = sb.toString().toLowerCase();
        } catch (IOException ex) {
        }
        return result;
    }


    // Returns 1 when an Xposed frame shows up in the current stack trace
    public final int checkHook() {
        try {
            // Throwing and immediately catching a fresh exception captures the current call stack
            // at this point.
            throw new Exception("blah");
        } catch (Exception e) {
            StackTraceElement[] stackTraceElements = e.getStackTrace();
            // The loop never stops early and only ever sets plugin to 1, so several matching
            // frames still give 1 and none give 0.
            int plugin = 0;
            for (StackTraceElement stackTraceElement : stackTraceElements) {
                if (stackTraceElement.getClassName().toLowerCase().contains("xposed")) {
                    plugin = 1;
                }

                if (stackTraceElement.getMethodName().toLowerCase().contains("xposed")) {
                    plugin = 1;
                }
            }
            return plugin;
        }
    }

    public final void putUserInfo(Context context, JSONObject jSONObject) {
        try {
            UserManager userManager = (UserManager) context.getApplicationContext().getSystemService(Context.USER_SERVICE);

            // umSystem is "1" or "0" on M and later and "-1" below it. umCunt is the profile
            // count, written only when the list is non-null. Any exception skips whichever of the
            // two keys was not yet written.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                jSONObject.put("umSystem", userManager.isSystemUser() ? "1" : "0");
            } else {
                jSONObject.put("umSystem", "-1");
            }

            List<UserHandle> userHandles = userManager.getUserProfiles();
            if (userHandles != null) {
                jSONObject.put("umCunt", "" + userHandles.size());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final boolean isAdbEnabled(Context context) {
        // ADB_ENABLED defaults to 0 when the setting is absent, so a missing value reads as
        // disabled.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) != 0;
    }


    @Override
    public JSONObject buildJson(Context context) {

        // Because each block below has its own catch, an exception partway through a block keeps
        // the keys already put and drops only the rest of that block.
        JSONObject jsonObject = new JSONObject();

        try {
            putUserAgents(context, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            jsonObject.put("plat", "1");
            jsonObject.put("reqid", UUID.randomUUID().toString());
            jsonObject.put("ts", System.currentTimeMillis());
            jsonObject.put("fit", NetworkUtils2.getFirstInstallTime());
            jsonObject.put("zo", NetworkUtils2.getZoneOffset());
            jsonObject.put("session", NetworkUtils2.getSessionId());
            jsonObject.put("tz", TimeZone.getDefault().getID());
            jsonObject.put("flt", NetworkUtils2.getFirstLaunchTime());
            jsonObject.put("jb", NetworkUtils2.isRooted() ? 1 : 0);


            jsonObject.put("bundle", context.getPackageName());
            jsonObject.put("make", Build.MANUFACTURER);
            jsonObject.put("brand", Build.BRAND);
            jsonObject.put("model", Build.MODEL);
            jsonObject.put("osv", Build.VERSION.RELEASE);
            jsonObject.put("build", Build.DISPLAY);
            jsonObject.put("appv", NetworkUtils2.getAppVersion(context));

            jsonObject.put("width", ScreenUtils2.getScreenWidth(context));
            jsonObject.put("height", ScreenUtils2.getScreenHeight(context));

            jsonObject.put("contype", NetworkUtils3.getNetworkType(context));
            jsonObject.put("carrier", NetworkUtils3.getNetworkOperatorName2(context));
            jsonObject.put("mccmnc", NetworkUtils3.getNetworkOperator2(context));
            jsonObject.put("lip", NetworkUtils2.getLocalIp());
            jsonObject.put("fm", NetworkUtils2.getFreeMemory());
            jsonObject.put("btime", NetworkUtils2.getBootTime());
            jsonObject.put("ram", NetworkUtils2.getTotalRam(context));

        } catch (Exception e) {
            e.printStackTrace();
        }


        // With no callback data, uid, organic, afid, afms, fbid, did and dtype are all left out.
        // uid is also left out when empty, while did is written as "" when the id is empty, and
        // dtype is always 2.
        BookCallBackData data = NetSpeedMonitor.InstanceHolder.getInstance().getCallBackProvider().getCallBackData();

        if (data != null) {
            try {

                if (!TextUtils.isEmpty(data.getUserId())) {
                    jsonObject.put("uid", data.getUserId());
                }
                jsonObject.put("organic", data.getOrganic());
                jsonObject.put("afid", data.getAfId());
                jsonObject.put("afms", data.getAfMediaSource());
                jsonObject.put("fbid", data.getFacebookId());
                String gaidString = data.getGoogleId();
                jsonObject.put("did", !TextUtils.isEmpty(gaidString) ? gaidString : "");
                jsonObject.put("dtype", 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        Map<String, Object> localeMap = NetworkUtils2.getLocaleInfo();

        try {
            jsonObject.put("lang", localeMap.get("lang"));
            jsonObject.put("langname", localeMap.get("langname"));
            jsonObject.put("lcountry", localeMap.get("lcountry"));
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (BatteryMonitor.lastEntity != null) {
            try {

                // percent rounds to nearest by adding 0.5 before truncating: remaining 2999
                // against 4000 gives 74.975 + 0.5 = 75.475, so 75. Both values must be positive,
                // or battery and lowp are skipped; btch is still written either way.
                float remaining = BatteryMonitor.lastEntity.getRemainingCapacity();
                float designCapacity = BatteryMonitor.lastEntity.getPercentage();
                if (remaining > 0 && designCapacity > 0) {
                    int percent = (int) ((remaining / designCapacity) * 100 + 0.5f);

                    jsonObject.put("battery", percent);
                    // lowp is 0 when percent exceeds a fifth of the value held in designCapacity,
                    // and 1 otherwise.
                    jsonObject.put("lowp", percent > designCapacity * 0.2 ? 0 : 1);
                }
                jsonObject.put("btch", BatteryMonitor.lastEntity.getChargeStatusCode());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        try {
            // vpn is written before the proxy lookup, so a non-numeric http.proxyPort, which makes
            // parseInt throw, loses only wfp. wfp is set only when both host and port are present,
            // and is never written as 0.
            jsonObject.put("vpn", DataCheckScheduler.needsCheck(context) ? 1 : 0);


            String host = System.getProperty("http.proxyHost");
            String portLit = System.getProperty("http.proxyPort");
            int port = portLit == null ? -1 : Integer.parseInt(portLit);
            if (!TextUtils.isEmpty(host) && port != -1) {
                jsonObject.put("wfp", 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            jsonObject.put("hook", checkHook());
            jsonObject.put("debug", isAdbEnabled(context) ? 1 : 0);
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            // putPhoneType and addTelephonyInfo run last in this block, so an exception from
            // getWifiId, the airplane check or the timeout getter skips every telephony key.
            jsonObject.put("wfr", getWifiId(context));
            jsonObject.put("fly", isAirplaneModeOn(context) ? 1 : 0);
            jsonObject.put("ot", NetSpeedMonitor.InstanceHolder.getInstance().getTimeout());


            putPhoneType(context, jsonObject);
            NetworkUtils3.addTelephonyInfo(context, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The remaining helpers each catch their own exceptions, so they always run in this order
        // whatever happened above.
        putUserInfo(context, jsonObject);

        putImei(context, jsonObject);

        putAbiInfo(jsonObject);

        putBuildInfo(context, jsonObject);

        // Each DRM call writes up to two keys: the base key and the base key plus "S256".
        putDrmId(context, jsonObject, mdidUuid, "mdid");

        putDrmId(context, jsonObject, mdidCleUuid, "mdidCle");

        putDrmId(context, jsonObject, mdidPlaUuid, "mdidPla");
        putDrmId(context, jsonObject, mdidPssUuid, "mdidPss");

        return jsonObject;
    }


    public final void putAbiInfo(JSONObject jsonObject) {
        putCpuAbi("bits", jsonObject);
        putRunBit("runBit", jsonObject);

        putAbiBitPair("bit2", "bit4", jsonObject);
    }


    public final void putRunBit(String key, JSONObject jsonObject) {
        try {

            // Below M there is no Process.is64Bit, so runBit defaults to "1" on those levels.
            boolean isRun64Bit = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                isRun64Bit = android.os.Process.is64Bit();
            }

            if (isRun64Bit) {
                jsonObject.put(key, "1");
            } else {
                jsonObject.put(key, "0");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" above API P, without READ_PHONE_STATE, on exception, or when nothing is found.
     * From O through P, only devices with more than one slot get a value, from getImei(1). On M
     * and N, a multi-slot device uses TelephonyHelper.getSecondDeviceId. Any other device with a
     * manager falls through to getDeviceId.
     */
    public static String getImei2(Context context) {

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            return "";
        }

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        String imei = "";
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return "";
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (manager == null) {
                    return "";
                }

                if (manager.getPhoneCount() > 1) {
                    imei = manager.getImei(1);
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && manager != null && manager.getPhoneCount() > 1) {
                imei = TelephonyHelper.getSecondDeviceId(manager);
            } else if (manager != null) {

                imei = manager.getDeviceId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imei;
    }

    /**
     * Returns "" above API P or without READ_PHONE_STATE. From O through P, a multi-slot device
     * tries slot 0 and falls back to the default getImei() when that is empty, and a single-slot
     * device goes straight to getImei(). Below O, M and later use
     * TelephonyHelper.getFirstDeviceId, and older levels use getDeviceId. An exception leaves the
     * value assigned so far, normally "".
     */
    public static String getImei(Context context) {

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            return "";
        }

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }

        String imei = "";
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return "";
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (manager == null) {
                    return "";
                }

                if (manager.getPhoneCount() > 1) {
                    imei = manager.getImei(0);
                }
                if (TextUtils.isEmpty(imei)) {
                    if (Build.VERSION.SDK_INT >= 26) {
                        imei = manager.getImei();
                    }
                }
            } else if (manager != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    imei = TelephonyHelper.getFirstDeviceId(manager);
                } else {
                    imei = manager.getDeviceId();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imei;
    }

    public final void putImei(Context context, JSONObject jSONObject) {
        try {
            jSONObject.put("imei1", getImei(context));
            jSONObject.put("imei2", getImei2(context));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void putPhoneType(Context context, JSONObject jSONObject) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            String iso = telephonyManager.getNetworkCountryIso();
            int phoneType = telephonyManager.getPhoneType();

            // Concatenating with "" turns a null country ISO into the text "null"; npty holds the
            // raw getPhoneType constant as a string. The checks below only log and never change
            // the JSON.
            jSONObject.put("npso", iso + "");
            jSONObject.put("npty", phoneType + "");

            if (phoneType == TelephonyManager.PHONE_TYPE_NONE) {
                SdkLogger.debug("queryutils-PHONE_TYPE_NONE");
            }
            if (phoneType == TelephonyManager.PHONE_TYPE_GSM) {
                SdkLogger.debug("queryutils-PHONE_TYPE_GSM");
            }
            if (phoneType == TelephonyManager.PHONE_TYPE_CDMA) {
                SdkLogger.debug("queryutils-PHONE_TYPE_CDMA");
            }
            if (phoneType == TelephonyManager.PHONE_TYPE_SIP) {
                SdkLogger.debug("queryutils-PHONE_TYPE_SIP");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final boolean isAirplaneModeOn(Context context) {
        // A nonzero value means airplane mode is on; an absent setting reads as 0.
        return Settings.System.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }


    /**
     * wfr is the access point BSSID followed directly by the SSID with no separator, so BSSID B
     * and SSID S give "BS". The placeholder BSSID and the "<unknown ssid>" marker compared below
     * both become "", so with neither known the result is "". A null connection info or any
     * exception also returns "".
     */
    public final String getWifiId(Context context) {
        try {

            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                String macAddress = wifiInfo.getMacAddress();
                // The MAC, raw IP and dotted IP only feed the debug log line and never reach the
                // result.
                String ipAddress = Integer.toString(wifiInfo.getIpAddress());
                String apIP = longToIp(ipAddress);

                String apBssid = wifiInfo.getBSSID();
                if ("02:00:00:00:00:00".equals(apBssid)) {
                    apBssid = "";
                }
                String apSsid = wifiInfo.getSSID();

                SdkLogger.debug("apInfo:apIP:$apIP,apBssid:$apBssid,apSsid:$apSsid,ipAddress:$ipAddress,macAddress$macAddress");

                if ("<unknown ssid>".equalsIgnoreCase(apSsid)) {
                    apSsid = "";
                }

                if (TextUtils.isEmpty(apBssid)) {
                    apBssid = "";
                }

                if (!TextUtils.isEmpty(apSsid)) {
                    apBssid = apBssid + apSsid;
                }
                String result = apBssid;
                SdkLogger.debug("apInfo:result:$result");
                return result;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    public final String longToIp(String ipString) {
        try {
            long s = Long.parseLong(ipString);
            long o1 = s & 0x000000FF;
            long o2 = (s >> 8) & 0x000000FF;
            long o3 = (s >> 16) & 0x000000FF;
            long o4 = (s >> 24) & 0x000000FF;

            return new StringBuffer().append(o1).append(".").append(o2).append(".").append(o3).append(".").append(o4).toString();
        } catch (Exception s) {
            s.printStackTrace();
        }

        return ipString;
    }

    public final void putDrmId(Context context, JSONObject jSONObject, UUID uuid, String key) {

        try {
            // The device-unique-id bytes are stored twice: as a lowercase hex SHA-256 under key
            // plus "S256", and Base64-encoded under key. If the second read throws after the first
            // put, only the S256 key remains.
            String mdid = HashUtils.sha256(new MediaDrm(uuid).getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID));
            jSONObject.put(key + "S256", mdid);
            jSONObject.put(key, Base64Utils.encodeBase64(new MediaDrm(uuid).getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public final void putBuildInfo(Context context, JSONObject jSONObject) {
        try {
            jSONObject.put("fp", Build.FINGERPRINT);
            jSONObject.put("host", Build.HOST);
            jSONObject.put("product", Build.PRODUCT);
            jSONObject.put("device", Build.DEVICE);
            jSONObject.put("board", Build.BOARD);
            // arm comes from isNotX86, so it is 1 also when /proc/cpuinfo cannot be read; each
            // call starts a new process.
            jSONObject.put("arm", isNotX86() ? 1 : 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void putCpuAbi(String key, JSONObject jSONObject) {
        try {
            String cpuAbi = Build.CPU_ABI;
            // bits holds every supported ABI, comma-joined in the platform's preference order.
            jSONObject.put(key, joinAbis(Build.SUPPORTED_ABIS));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For ["arm64-v8a", "armeabi-v7a"], the loop appends "arm64-v8a," and the last element goes on
     * without a trailing comma, giving "arm64-v8a,armeabi-v7a". A null or empty array gives "".
     */
    public final String joinAbis(String[] SUPPORTED_ABIS) {
        StringBuffer sb = new StringBuffer();
        if (SUPPORTED_ABIS != null && SUPPORTED_ABIS.length > 0) {
            for (int i = 0; i < SUPPORTED_ABIS.length - 1; i++) {
                sb.append(SUPPORTED_ABIS[i]);
                sb.append(",");
            }

            sb.append(SUPPORTED_ABIS[SUPPORTED_ABIS.length - 1]);
        }
        return sb.toString();
    }

    public final void putAbiBitPair(String key2, String key4, JSONObject jSONObject) {
        try {
            // bit2 lists the 32-bit ABIs and bit4 the 64-bit ones; a device without 64-bit ABIs
            // gets "" for bit4.
            jSONObject.put(key2, joinAbis(Build.SUPPORTED_32_BIT_ABIS));
            jSONObject.put(key4, joinAbis(Build.SUPPORTED_64_BIT_ABIS));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The shared collector is created when this holder class first loads. The field is public and
     * non-final, so assigning it changes what both getInstance methods return.
     */
    public static class InstanceHolder {
        public static ContextJsonProvider instance = new DeviceInfoCollector();

        public static ContextJsonProvider getInstance() {
            return instance;
        }
    }

    public static ContextJsonProvider getInstance() {
        return InstanceHolder.getInstance();
    }

    public static void putUserAgents(Context context, JSONObject jsonObject) {
        try {
            // sys_ua and web_ua are written raw in separate tries, so either can fail alone.
            // des_ua below prefers the WebView agent and falls back to http.agent when the WebView
            // call throws anything, Errors included.
            String userAgentSys = System.getProperty("http.agent");
            jsonObject.put("sys_ua", userAgentSys);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String userAgentWebView = WebSettings.getDefaultUserAgent(context);
            jsonObject.put("web_ua", userAgentWebView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String userAgent = null;
        try {
            userAgent = WebSettings.getDefaultUserAgent(context);
        } catch (Throwable localThrowable) {
            userAgent = System.getProperty("http.agent");
        }

        StringBuilder sb = new StringBuilder();
        if (userAgent != null) {
            int length = userAgent.length();
            for (int i = 0; i != length; ++i) {
                char c = userAgent.charAt(i);
                if ((c > 31) && (c < 127)) {
                    sb.append(c);
                } else {
                    sb.append(String.format("\\u%04x", Integer.valueOf(c)));
                }
            }
        }

        try {
            jsonObject.put("des_ua", sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
