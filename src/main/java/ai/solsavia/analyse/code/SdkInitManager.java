/*
 * Builds the device and app payload for SDK initialization and POSTs it as gzipped JSON to the
 * server_url resource plus "/init". The response may be gzipped or plain. It is parsed into an
 * AutoTrackConfig and routed to onInitSuccess, or to onInitFailed with an ErrorInfo. Both handlers
 * cast the callback to ConversionDataWrapper and set its source's initState to 3 on success or 4
 * on failure. The ssid from a response is saved in SharedPreferences and read back into later
 * payloads, so earlier inits shape later ones.
 */
package ai.solsavia.analyse.code;

import ai.solsavia.common.DeviceIdsManager;
import ai.solsavia.common.SDKConfiguration;
import ai.solsavia.common.util.AppUtils;
import ai.solsavia.common.util.ContextUtils;
import ai.solsavia.common.util.DeviceUtils;
import ai.solsavia.common.util.Gzip;
import ai.solsavia.common.util.SPUtil;
import ai.solsavia.common.util.http.BaseRequest;
import ai.solsavia.common.util.http.HttpResponse;
import ai.solsavia.common.util.log.DevLog;
import ai.solsavia.common.util.log.SLog;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import app.runnables.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK 初始化管理类，负责构造初始化请求、处理初始化响应、
 * 以及分发初始化结果回调。
 */
public class SdkInitManager {

    public static final String LOG_TAG = StringUtils.formatClassName(SdkInitManager.class, ": ");

    /**
     * 构建初始化请求的公共参数 JSON 对象
     *
     * @return 包含设备信息、屏幕方向、广告跟踪状态等字段的 JSONObject
     * @throws android.content.pm.PackageManager.NameNotFoundException 当包信息获取失败
     * @throws JSONException                                             当JSON构造失败
     */
    public static JSONObject buildInitPayload() throws
            PackageManager.NameNotFoundException, JSONException {
        // 获取应用上下文
        Application application = ContextUtils.getApplication();

        // 构建基础请求字段JSON对象
        JSONObject head = BaseRequest.baseRequestFields();
        // requestInit overwrites this value with its registerByCode argument after the payload is
        // built.
        head.put("appk", SDKConfiguration.getSdkKey());
        head.put("rid", DeviceUtils.createReqId());
        head.put("session", SessionTracker.SingletonHolder.INSTANCE.sessionId);
        // 屏幕方向：0/180 度记为 1，90/270 度记为 2，其余不上报
        OrientationTracker rotationInfo = AnalyticsManager.Holder.INSTANCE.orientationTracker;
        // 0 means no orientation is reported. For example, a rotation of 270 gives 2, and a
        // rotation of 45 or a disabled tracker gives 0, so "sco" is omitted.
        int screenOrientation = 0;
        if (rotationInfo != null && rotationInfo.enabled) {
            int degrees = rotationInfo.screenRotation;
            if (degrees == 0 || degrees == 180) {
                screenOrientation = 1;
            } else if (degrees == 90 || degrees == 270) {
                screenOrientation = 2;
            }
        }

        if (screenOrientation != 0) {
            head.put("sco", screenOrientation); // 屏幕方向
        }
        // 设备类型
        head.put("dtype", DeviceUtils.getDeviceTypeInt(application));
        // 广告跟踪限制标识
        boolean adTrackLimited = DeviceIdsManager.getAdTrackLimited(application) == false;
        if (adTrackLimited) {
            head.put("adtk", 1); // "adtk": 1, // 1 不限制广告追踪
        }
        // Google广告ID
        String gaid = DeviceIdsManager.getGaid(application);
        if (!TextUtils.isEmpty(gaid) && !gaid.equals("00000000-0000-0000-0000-000000000000")) {
            head.put("gaid", gaid);
        }
        // Defaults to true, so if the notification check throws, ntf=1 is still reported.
        boolean notificationEnabled = true;
        try {
            // 获取通知权限状态
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat
                    .from(ContextUtils.getApplication());
            notificationEnabled = notificationManagerCompat.areNotificationsEnabled();
        } catch (Throwable ignore) {
        }
        if (notificationEnabled) {
            head.put("ntf", 1); // "ntf":1, // 推送开关
        }
        // 是否安装 Google Play
        boolean isGpSubApp = AppUtils.isApkInstalled(application, "com.android.vending");
        if (isGpSubApp) {
            head.put("gp", 1);
        }
        // 透传字段
        JSONObject sobps = AnalyticsManager.Holder.INSTANCE.getSuperProperties();
        if (sobps != null) {
            head.put("bps", sobps);
        }
        String endpoint = "";
        try {
            // Reads the ssid that onInitSuccess or saveSsid stored from an earlier response, and
            // echoes it back to the server.
            endpoint = SPUtil.getString(ContextUtils.getApplication(), "ssid");
        } catch (Exception ignore) {
        }
        if (!TextUtils.isEmpty(endpoint)) {
            head.put("ssid", endpoint);
        }
        // 系统版本号
        String osvStr = Build.VERSION.RELEASE;
        // On HarmonyOS the Android release string is replaced. An empty result leaves "osv" out
        // entirely.
        if (DeviceUtils.isHarmonyOS()) {
            osvStr = DeviceUtils.getHarmonyOSVersion();
        }
        if (!TextUtils.isEmpty(osvStr)) {
            head.put("osv", osvStr);
        }
        return head;
    }

    /**
     * 处理初始化成功回调
     */
    public static void onInitSuccess(AutoTrackConfig autoTrackSwitch, AnalyseInitializer.InitCallback callback) {
        if (callback != null) {
            // The callback must be a ConversionDataWrapper, otherwise this cast throws
            // ClassCastException.
            ConversionDataWrapper initCallback = (ConversionDataWrapper) callback;
            SLog.logD(AnalyseInitializer.TAG + "SDK init success.");
            // The result is reported before initState is set to 3, so code reacting to the report
            // still sees the previous state.
            AnalyseInitializer.reportInitResult(initCallback.source, null);
            // 标记为初始化成功
            initCallback.source.initState = 3;
            try {
                // projectToken holds the full raw response text, because parseInitConfig assigns
                // it that way.
                SPUtil.putString(
                        ContextUtils.getApplication(),
                        "em_init_config", autoTrackSwitch.projectToken);
                if (TextUtils.isEmpty(autoTrackSwitch.endpointUrl)) {
                    autoTrackSwitch.endpointUrl = "";
                }
                String ssid = autoTrackSwitch.endpointUrl;
                // An empty endpoint leaves any previously stored ssid untouched, instead of
                // clearing it.
                if (!TextUtils.isEmpty(ssid)) {
                    try {
                        SPUtil.putString(ContextUtils.getApplication(), "ssid", ssid);
                    } catch (Exception ignore) {
                    }
                }
                // Runs only if the preference write above succeeds. If it throws, the config is
                // not applied, even though initState is already 3.
                initCallback.source.applyConfig(autoTrackSwitch);
            } catch (Exception e) {
                DevLog.logW(AnalyseInitializer.TAG + "after init success, save data error: " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * 处理初始化失败回调
     */
    public static void onInitFailed(
            AnalyseInitializer.InitCallback callback,
            ErrorInfo initError) {
        // A null callback makes a failure silent: nothing is logged, reported or marked.
        if (callback != null) {
            ConversionDataWrapper initCallback = (ConversionDataWrapper) callback;
            SLog.logD(AnalyseInitializer.TAG + "SDK init failed: " + initError);
            AnalyseInitializer.reportInitResult(initCallback.source, initError);
            // 标记为初始化失败
            initCallback.source.initState = 4;
        }
    }

    /**
     * 发送初始化请求
     */
    public static void requestInit(String registerByCode, AnalyseInitializer.InitCallback callback) {

        try {
            JSONObject head = buildInitPayload();
            // Replaces the appk taken from SDKConfiguration with the key passed in by the caller.
            head.put("appk", registerByCode); // sdk key

            String loginCustomId = SDKConfiguration.getUserId();
            if (!TextUtils.isEmpty(loginCustomId)) {
                head.put("cdid", loginCustomId); // "cdid":"xxxxx"
            }
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            // These headers describe the gzip-compressed UTF-8 JSON body built just below.
            headers.put("Content-Encoding", "gzip");
            String url = ContextUtils.getApplication().getString(R.string.server_url) + "/init";
            byte[] data = Gzip.inGZip(head.toString().getBytes(StandardCharsets.UTF_8));
            HttpResponse httpResponse = BaseRequest.postWithException(
                    url, headers, data);
            // Error codes follow a fixed pattern. A null response object or any thrown exception
            // gives 1004. A missing body, an empty body or an unparsable body gives the HTTP
            // status code.
            if (httpResponse == null) {
                onInitFailed(
                        callback,
                        new ErrorInfo(1004,
                                "SDK init failed: response is null")
                );
                return;
            }
            final int statusCode = httpResponse.getCode();
            if (httpResponse.getResponse() == null) {
                String msg = httpResponse.getMsg();
                // The server's message is used when present, otherwise a default text.
                if (TextUtils.isEmpty(msg)) {
                    msg = "SDK init failed: response is null";
                }
                onInitFailed(
                        callback,
                        new ErrorInfo(statusCode, msg)
                );
                return;
            }
            String httResponse;
            // 判断是否是gzip字符流
            if (Gzip.isGzip(httpResponse.getResponse())) {
                // new String(bytes) decodes with the platform default charset, which is UTF-8 on
                // Android.
                httResponse = new String(Gzip.unGZip(httpResponse.getResponse()));
            } else {
                httResponse = new String(httpResponse.getResponse());
            }

            if (TextUtils.isEmpty(httResponse)) {
                onInitFailed(
                        callback,
                        new ErrorInfo(statusCode, "SDK init failed: " + "" +
                                "http response data failed, " + httResponse + ", " + statusCode)
                );
                return;
            }
            // parseInitConfig returns null on malformed JSON. Missing fields only default to zero
            // or empty.
            AutoTrackConfig autoTrackSwitch = parseInitConfig(httResponse);
            if (autoTrackSwitch == null) {
                onInitFailed(
                        callback,
                        new ErrorInfo(statusCode, "SDK init failed: " + "parse data failed, " +
                                httResponse)
                );
                return;
            }
            // Any exception thrown inside onInitSuccess is caught below and is also reported as a
            // failure.
            onInitSuccess(autoTrackSwitch, callback);
        } catch (Throwable e) {
            onInitFailed(
                    callback,
                    new ErrorInfo(1004,
                            "SDK init failed: catch exception, " + e.getMessage())
            );
        }
    }

    /**
     * 从响应数据中提取并保存ssid
     *
     * @param data 可能包含ssid字段的响应数据（可能经gzip压缩）
     */
    public static void saveSsid(byte[] data) {
        if (data == null) {
            return;
        }

        try {
            // Handles both gzip and plain payloads, using the same magic check as requestInit.
            String jsonStr = Gzip.isGzip(data) ? new String(Gzip.unGZip(data)) :
                    new String(data);
            JSONObject jsonObject = new JSONObject(jsonStr);
            // optString returns an empty string when "ssid" is absent, so the check below ends
            // without writing anything.
            String ssid = jsonObject.optString("ssid");

            if (TextUtils.isEmpty(ssid)) {
                return;
            }

            // 参数校验
            String ssidParam = ssid;
            if (TextUtils.isEmpty(ssidParam)) {
                return;
            }
            // 参数校验通过后持久化
            try {
                SPUtil.putString(
                        ContextUtils.getApplication(),
                        "ssid", ssid);
            } catch (Exception ignore) {
            }
        } catch (Exception e) {
            // Non-JSON input or a gzip error ends here, and nothing is stored.
            e.printStackTrace();
        }
    }

    //******************************************************
    // 配置解析
    //******************************************************

    /**
     * 解析JSON字符串为配置对象
     *
     * @param httResponse HTTP响应内容
     * @return 自动跟踪配置对象
     */
    public static AutoTrackConfig parseInitConfig(String httResponse) {
        // Maps the response fields as follows: d to autoTrackLevel, ssid to endpointUrl, atk to
        // enabledEventMask, sesc.idle to flushIntervalSeconds, atkf to sessionTimeout, evc.mn to
        // retryCount and evc.ci to maxBatchSize. For example, {"d":1,"sesc":{"idle":30}} yields
        // autoTrackLevel 1, flushIntervalSeconds 30 and every other number 0.
        try {
            JSONObject jsonObject = new JSONObject(httResponse);

            int cto = jsonObject.optInt("d");
            String ssid = jsonObject.optString("ssid");

            long atk = jsonObject.optLong("atk");
            // 解析会话管理配置
            int idle = 0;
            JSONObject sessionConfig = jsonObject.optJSONObject("sesc");
            if (null != sessionConfig) {
                idle = sessionConfig.optInt("idle");
                sessionConfig.optInt("quiet");
            }
            int atkf = jsonObject.optInt("atkf");

            // 解析事件上报配置
            AutoTrackConfig autoTrackSwitch = new AutoTrackConfig();
            JSONObject eventCollection = jsonObject.optJSONObject("evc");
            if (null != eventCollection) {
                int mnr = eventCollection.optInt("mn");
                int cic = eventCollection.optInt("ci");
                autoTrackSwitch.retryCount = mnr;
                autoTrackSwitch.maxBatchSize = cic;
            }

            // 构建最终响应对象
            //构建项目令牌 = 原始配置
            autoTrackSwitch.projectToken = httResponse;
            //设置自动跟踪开关 = 数据开关
            autoTrackSwitch.autoTrackLevel = cto;
            //设置结束点 = 数据接收地址
            autoTrackSwitch.endpointUrl = ssid;
            //设置启用事件掩码 = 自动跟踪配置
            autoTrackSwitch.enabledEventMask = atk;
            //设置冲刷间隔秒 = 空闲时间
            autoTrackSwitch.flushIntervalSeconds = idle;

            autoTrackSwitch.sessionTimeout = atkf;

            return autoTrackSwitch;
        } catch (Exception e) {
            // Parse errors are logged and turned into a null return. requestInit treats that null
            // as an init failure.
            ErrorLogger.appendAndLogWarning(new StringBuilder(), LOG_TAG, "initFormat error: ", e);
            return null;
        }
    }
}
