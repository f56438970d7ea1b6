/*
 * Public static facade for an analytics SDK: each call either forwards to the shared
 * AnalyticsManager singleton (Holder.INSTANCE) or to helper trackers, so this class keeps no state
 * of its own. Auto-tracking is gated by bit flags from AutoTrackEventType, checked in autoTrack
 * either against a caller-supplied mask or against the remote AutoTrackConfig. Calling
 * enableAutoTrack switches the manager into whitelist mode, which changes which of those two
 * checks autoTrack uses. login stores a wall-clock login time that logout later turns into a
 * session duration and then resets.
 */
package ai.solsavia.analyse;

import ai.solsavia.analyse.code.R;
import ai.solsavia.analyse.code.ErrorLogger;
import ai.solsavia.analyse.code.CrashTracker;
import ai.solsavia.analyse.code.ViewClickTracker;
import ai.solsavia.analyse.code.PropertyValidator;
import ai.solsavia.analyse.code.ViewPathUtils;
import ai.solsavia.analyse.code.ActivityResolver;
import ai.solsavia.analyse.code.TimeUtils;
import ai.solsavia.analyse.code.AnalyseInitializer;
import ai.solsavia.analyse.code.AnalyticsManager;
import ai.solsavia.analyse.code.AutoTrackTarget;
import ai.solsavia.analyse.code.AutoTrackConfig;
import ai.solsavia.analyse.code.FragmentPropertyBuilder;
import ai.solsavia.analyse.code.ScreenTrackingPolicy;
import ai.solsavia.analyse.code.AppInstallTracker;
import ai.solsavia.analyse.code.PageTracker;
import ai.solsavia.analyse.code.OrientationTracker;
import ai.solsavia.analyse.code.ElementPropertiesBuilder;
import ai.solsavia.analyse.code.EventTracker;
import ai.solsavia.analyse.code.ConversionSync;
import ai.solsavia.common.SDKConfiguration;
import ai.solsavia.common.util.ContextUtils;
import ai.solsavia.common.util.DeviceUtils;
import ai.solsavia.common.util.SPUtil;
import ai.solsavia.common.util.log.DevLog;
import ai.solsavia.common.util.log.LogSettings;
import ai.solsavia.common.util.log.SLog;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.Keep;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * EmAnalytics埋点sdk
 * @description: sdk接口工具类
 */

@Keep
public class EmAnalytics {

    /**
     * 自动采集事件类型
     */
    @Keep
    public enum AutoTrackEventType {
        /**
         * Each value is a distinct bit, so types can be OR-ed into one int mask; for example,
         * TRACK_SCREEN_VIEW | TRACK_CLICK is 4 | 8 = 12. Bit 1 << 4 is not used by any constant.
         */
        TRACK_NONE(0),
        TRACK_INSTALL(1 << 0),
        TRACK_LIFECYCLE(1 << 1),
        TRACK_SCREEN_VIEW(1 << 2),
        TRACK_CLICK(1 << 3),
        TRACK_CRASH(1 << 5),
        ;

        /**
         * The bit value that autoTrack tests against event masks.
         */
        private final int value;

        AutoTrackEventType(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        /**
         * Maps a built-in '#'-prefixed event name to the auto-track type that governs it. The
         * empty check comes first because a switch on a null String throws; null, empty and
         * unrecognised names all give TRACK_NONE.
         */
        public static AutoTrackEventType autoTrackEventTypeFromEventName(String eventName) {
            if (TextUtils.isEmpty(eventName)) {
                return TRACK_NONE;
            }
            switch (eventName) {
                case "#app_start":
                case "#app_exit":
                    return TRACK_LIFECYCLE;

                case "#app_page_view":
                case "#app_page_leave":
                    return TRACK_SCREEN_VIEW;

                case "#app_update":
                case "#app_install":
                    return TRACK_INSTALL;

                case "#app_click":
                    return TRACK_CLICK;

                case "#app_crash":
                    return TRACK_CRASH;
            }
            return TRACK_NONE;
        }
    }

    /**
     * 初始化sdk,开始采集
     * @param appKey appKey
     */
    public static void init(String appKey) {
        // Initialisation is done entirely by the manager singleton.
        String prefix = AnalyticsManager.logPrefix;
        AnalyticsManager.Holder.INSTANCE.init(appKey);
    }


    /**
     * 开启或关闭自定义打印
     * @param isEnable 是否开启
     */
    public static void setLogEnable(boolean isEnable) {
        String prefix = AnalyticsManager.logPrefix;
        // The same flag is written to the manager's autoTrackEnabled field and to the debug-log
        // switch, so both change together.
        AnalyticsManager.Holder.INSTANCE.autoTrackEnabled = isEnable;
        LogSettings.setDebugEnabled(isEnable);
    }

    /**
     * 开启或关闭是否开启屏幕方向的自动采集
     * @param enableListener
     */
    public static void enableTrackScreenOrientation(boolean enableListener) {
        String prefix = AnalyticsManager.logPrefix;
        AnalyticsManager manager = AnalyticsManager.Holder.INSTANCE;
        try {
            Application application = ContextUtils.getApplication();
            if (enableListener) {
                // The listener is built lazily with the application context and reused by later
                // enable calls.
                if (manager.orientationTracker == null) {
                    manager.orientationTracker = new OrientationTracker(application, 3);
                }
                manager.orientationTracker.enable();
                // The flag is set after enable() succeeds, so an exception thrown by enable()
                // leaves it unchanged.
                manager.orientationTracker.enabled = true;
            } else {
                OrientationEventListener listener = manager.orientationTracker;
                if (listener != null) {
                    listener.disable();
                    manager.orientationTracker.enabled = false;
                    // Dropping the reference means the next enable call builds a new tracker
                    // instead of reusing the disabled one.
                    manager.orientationTracker = null;
                }
            }
        } catch (Exception e) {
            // Failures are only logged, so the caller gets no signal that orientation tracking did
            // not change.
            SLog.logW(AnalyticsManager.logPrefix + "enableTrackScreenOrientation error: " + e.getMessage());
        }
    }

    /**
     * 获取当前sdk版本号
     * @return
     */
    public static String getSDKVersion() {
        String prefix = AnalyticsManager.logPrefix;
        // Returns a fixed literal and does not consult any configuration.
        return "1.0.0";
    }


    /**
     * 设置事件接收回调
     * @param trackEventListener
     */
    public static void setTrackEventListener(TrackEventListener trackEventListener) {
        String prefix = AnalyticsManager.logPrefix;
        //push事件通知
        AnalyticsManager.Holder.INSTANCE.trackEventListener = trackEventListener;
    }

    /**
     * 开通第三方对接源的数据传递
     * @param thirdSourse
     */
    public static void enableThirdPartyDataSync(int thirdSourse) {
        // Delegates with no extra data, so the payload holds only the ids added by the
        // two-argument overload.
        enableThirdPartyDataSync(thirdSourse, null);
    }

    /**
     * 开通第三方对接源的数据传递
     * @param thirdSourse
     * @param data
     */
    public static void enableThirdPartyDataSync(int thirdSourse, Map<String, Object> data) {
        String prefix = AnalyticsManager.logPrefix;
        DevLog.logD(ConversionSync.logPrefix + "enableThirdPartyDataSync:" + thirdSourse + "\ndata: " + data);
        // A null map becomes a fresh mutable map so the id fields below can be added to it.
        if (data == null) {
            data = new HashMap<>();
        } else {
            // 过滤掉空的键
            HashMap<String, Object> filtered = new HashMap<>();
            try {
                // Entries are copied into a new map, dropping null or empty keys; when the copy
                // succeeds, the caller's map is never written to.
                for (Map.Entry<String, Object> entry : data.entrySet()) {
                    if (entry != null) {
                        String key = entry.getKey();
                        Object value = entry.getValue();
                        if (!TextUtils.isEmpty(key)) {
                            filtered.put(key, value);
                        }
                    }
                }
                // If iteration throws before this line, data still points at the caller's map, and
                // the puts below then modify that map.
                data = filtered;
            } catch (Exception e) {
            }
        }
        data.put("appKey", SDKConfiguration.getSdkKey());
        String ssid = "";
        try {
            // A failed read leaves ssid as the empty string, so the key is still present in the
            // payload.
            ssid = SPUtil.getString(ContextUtils.getApplication(), "ssid");
        } catch (Exception e) {
        }
        data.put("ssid", ssid);
        data.put("emCdid", SDKConfiguration.getUserId());
        data.put("emUid", DeviceUtils.getUUID());
        // Bit 1 selects sync target 1 and bit 2 selects target 2; thirdSourse = 3 runs both with
        // the same map, and 0 syncs nothing.
        if ((thirdSourse & 1) > 0) {
            ConversionSync.syncConversionData(1, data);
        }
        if ((thirdSourse & 2) > 0) {
            ConversionSync.syncConversionData(2, data);
        }
    }

    /**
     * 开启自动埋点
     * @param enableAutoTrackEvents
     */
    public static void enableAutoTrack(List<AutoTrackEventType> enableAutoTrackEvents) {
        String prefix = AnalyticsManager.logPrefix;
        AnalyticsManager manager = AnalyticsManager.Holder.INSTANCE;
        //设置源
        manager.useAutoTrackWhitelist = true;
        if (enableAutoTrackEvents != null) {
            try {
                if (manager.autoTrackEventTypes == null) {
                    manager.autoTrackEventTypes = new CopyOnWriteArrayList<>();
                }
                // Clearing before addAll makes each call replace the earlier selection instead of
                // merging with it.
                manager.autoTrackEventTypes.clear();
                //事件
                manager.autoTrackEventTypes.addAll(enableAutoTrackEvents);

                //是否打开自动采集监听
                if (enableAutoTrackEvents.contains(AutoTrackEventType.TRACK_INSTALL)) {
                    //安装事件采集
                    String installTag = AppInstallTracker.LOG_TAG;
                    // Install and update reporting runs immediately when TRACK_INSTALL is in the
                    // list.
                    AppInstallTracker.InstanceHolder.INSTANCE.reportInstallAndUpdate();
                }
                if (enableAutoTrackEvents.contains(AutoTrackEventType.TRACK_CRASH)) {
                    //崩溃事件采集
                    String crashTag = CrashTracker.TAG;
                    CrashTracker crashTracker = CrashTracker.CrashTrackerHolder.INSTANCE;
                    if (crashTracker != null) {
                        // The crash tracker is registered only when TRACK_CRASH is requested;
                        // removing it from a later list does not unregister it here.
                        crashTracker.register();
                    }
                }
            } catch (Exception e) {
                SLog.logW(AnalyticsManager.logPrefix + "enableAutoTrack failed: " + e);
            }
        }
    }

    /**
     * 忽略某些界面的自动埋点
     * @param activitys
     */
    public static void ignoreAutoTrackScreens(List<Class<?>> activitys) {
        String prefix = AnalyticsManager.logPrefix;
        AnalyticsManager manager = AnalyticsManager.Holder.INSTANCE;
        // A null or empty list changes nothing, and entries add to earlier calls rather than
        // replacing them.
        if (activitys != null && !activitys.isEmpty()) {
            if (manager.ignoredClassHashes == null) {
                manager.ignoredClassHashes = new CopyOnWriteArrayList<>();
            }
            for (Class<?> clazz : activitys) {
                // Classes are stored by hashCode and de-duplicated by that value; null entries are
                // skipped.
                if (clazz != null && !manager.ignoredClassHashes.contains(clazz.hashCode())) {
                    manager.ignoredClassHashes.add(clazz.hashCode());
                }
            }
        }
    }

    /**
     * 忽略某些控件的自动埋点
     * @param views
     */
    public static void ignoreViewTypes(List<Class<?>> views) {
        String perfix = AnalyticsManager.logPrefix;
        AnalyticsManager manager = AnalyticsManager.Holder.INSTANCE;
        // Unlike ignoreAutoTrackScreens, Class objects themselves are stored, de-duplicated by
        // equals; additions accumulate across calls.
        if (views != null && !views.isEmpty()) {
            if (manager.ignoredClasses == null) {
                manager.ignoredClasses = new CopyOnWriteArrayList<>();
            }
            for (Class<?> clazz : views) {
                if (clazz != null && !manager.ignoredClasses.contains(clazz)) {
                    manager.ignoredClasses.add(clazz);
                }
            }
        }
    }

    /**
     * 忽略某些view控件的自动埋点
     * @param view
     */
    public static void ignoreView(View view) {
        String prefix = AnalyticsManager.logPrefix;
        if (view != null) {
            // The view is marked through a keyed tag set to "1"; a null view is ignored.
            int ignoredTag = R.id.em_analytics_tag_view_ignored;
            // Tag writes are serialized on ViewPathUtils.class, which other tag accesses may share.
            synchronized (ViewPathUtils.class) {
                view.setTag(ignoredTag, "1");
            }
        }
    }


    /*********以下接口函数为可供扩展的业务函数接口****************************/

    /**
     * 发送自定义事件
     * @param event 事件名称
     */
    public static void track(String event) {
        track(event, null);
    }

    /**
     * An empty name or a name starting with '#' is rejected with a warning, because '#' names are
     * the SDK's built-in events.
     */
    public static void track(String event, JSONObject properties) {
        String prefix = AnalyticsManager.logPrefix;
        AnalyticsManager manager = AnalyticsManager.Holder.INSTANCE;
        if (TextUtils.isEmpty(event)) {
            SLog.logW(prefix + "track event " + event + " failed: event name is null");
        } else if (event.startsWith("#")) {
            SLog.logW(prefix + "Check event name failed: event name starts with '#' is not allowed: " + event);
        } else {
            // Failed property validation only logs a warning; the event is still passed to the
            // manager with the same properties.
            if (properties != null && !PropertyValidator.checkProperties(properties, "#", null)) {
                SLog.logW(prefix + "track event " + event + " failed: properties is not allowed.");
            }
            manager.track(event, properties);
        }
    }


    /**
     * 自动埋点接口
     */
    public static void autoTrack(int events, int eventType, String event, JSONObject properties) {
        String pefix = AnalyticsManager.logPrefix;
        AnalyticsManager manager = AnalyticsManager.Holder.INSTANCE;
        if (eventType <= 0) {
            SLog.logW(pefix + "track event " + event + " failed: eventType is null.");
        } else if (TextUtils.isEmpty(event)) {
            SLog.logW(pefix + "track event " + event + " failed: eventName is null.");
        } else if (2 != manager.autoTrackMode && manager.useAutoTrackWhitelist) {
            if ((events & eventType) == eventType) {
                manager.track(event, properties);
            } else {
                SLog.logW(pefix + "track event " + event + " failed: AutoTrack not enable.");
            }
        } else {
            // 由配置决定是否允许采集
            String configTag = AnalyseInitializer.TAG;
            // Otherwise the remote config decides, and while no config is loaded the event is
            // dropped without a log line.
            AutoTrackConfig config = AnalyseInitializer.Holder.INSTANCE.config;
            if (config == null) {
                return;
            }
            boolean allowed = false;
            if (eventType > 0) {
                long mask = config.enabledEventMask;
                // A mask of zero or less allows nothing; otherwise every bit of eventType must be
                // set in the mask, so mask 4 with eventType 8 gives 0 and the event is rejected.
                if (mask > 0L) {
                    long type = eventType;
                    allowed = (mask & type) == type;
                }
            }
            if (allowed) {
                manager.track(event, properties);
            } else {
                SLog.logW(pefix + "track event " + event + " failed: config not allowed.");
            }
        }
    }

    /**
     * 事件开始计时，结束时间通过 track 方法触发
     *
     * @param event 事件名称
     */

    public static void timeEvent(String event) {
        String prefix = AnalyticsManager.logPrefix;
        // Only the start is recorded here; a later track call with the same name closes the timer.
        AnalyticsManager.Holder.INSTANCE.startEventTimer(event);
    }

    //退出登录再退出事件
    public static void logout() {
        String prefix = AnalyticsManager.logPrefix;
        AnalyticsManager manager = AnalyticsManager.Holder.INSTANCE;
        try {
            // The user id is cleared before the logout event is recorded.
            SDKConfiguration.setUserId("");
            long loginTime = SPUtil.getLong(ContextUtils.getApplication(), "key_login_time");
            Float duration;
            JSONObject properties;
            // A duration is attached only when a login time was stored by login and the elapsed
            // seconds come out positive; otherwise the event carries no properties.
            if (loginTime > 0L && (duration = TimeUtils.elapsedSeconds(loginTime, System.currentTimeMillis())) > 0.0F) {
                properties = new JSONObject();
                properties.put("#duration", duration);
            } else {
                properties = null;
            }
            manager.track("#user_logout", properties);
            // The stored login time is reset so that a second logout reports no duration.
            SPUtil.putLong(ContextUtils.getApplication(), "key_login_time", 0L);
            // The flush runs after the logout event is queued, so that event is included; any
            // exception skips the remaining steps without logging.
            manager.flush();
        } catch (Exception e) {
        }
    }

    /**
     * 强制刷新本地缓存数据
     */
    public static void flush() {
        String prefix = AnalyticsManager.logPrefix;
        AnalyticsManager.Holder.INSTANCE.flush();
    }

    /**
     * 页面触发接口
     */
    public static void trackPageView(Object fragment) {
        String prefix = AnalyticsManager.logPrefix;
        String tag = PageTracker.LOG_TAG;
        try {
            // Objects that ScreenTrackingPolicy does not recognise as fragments are logged and
            // ignored.
            if (!ScreenTrackingPolicy.isSupportFragment(fragment)) {
                SLog.logW(tag + "Not valid Fragment, trackViewScreen return, " + fragment);
            } else {
                // The fragment start is recorded before the page-view event is sent, and
                // trackPageLeave later reads that start entry to compute the stay duration.
                PageTracker.trackFragmentStart(fragment);
                JSONObject properties = FragmentPropertyBuilder.getFragmentPageInfo(null, fragment);
                PageTracker.trackPageView(fragment, FragmentPropertyBuilder.getPageUrl(fragment), properties);
            }
        } catch (Exception e) {
            ErrorLogger.appendAndLogWarning(new StringBuilder(), PageTracker.LOG_TAG, "trackFragmentViewScreen fragment failed: ", e);
        }
    }

    public static void trackPageLeave(Object fragment) {
        String prefix = AnalyticsManager.logPrefix;
        String tag = PageTracker.LOG_TAG;
        try {
            if (!ScreenTrackingPolicy.isSupportFragment(fragment)) {
                SLog.logW(tag + "Not valid Fragment, trackViewScreen return, " + fragment);
            } else {
                Map<Integer, JSONObject> pages = PageTracker.pendingPageStarts;
                // The pending start entry is keyed by the fragment's hashCode and removed here, so
                // a second leave for the same fragment finds none and sends null properties.
                JSONObject properties = pages.remove(fragment.hashCode());
                if (properties != null) {
                    // 计算页面停留时长
                    long startTime = properties.optLong("key_page_start_time");
                    // The internal start-time key is removed so that it is not sent with the
                    // event.
                    properties.remove("key_page_start_time");
                    // The end time comes from SystemClock.elapsedRealtime, so the stored start
                    // must use the same clock for the difference to hold; a duration of zero or
                    // less is left out.
                    Float duration = TimeUtils.elapsedSeconds(startTime, SystemClock.elapsedRealtime());
                    if (duration > 0.0F) {
                        properties.put("#duration", duration);
                    }
                }
                PageTracker.sendPageLeave(fragment, properties);
            }
        } catch (Exception e) {
            ErrorLogger.appendAndLogWarning(new StringBuilder(), PageTracker.LOG_TAG, "trackPageLeaveEvent failed: ", e);
        }
    }

    /**
     * 控件点击触发
     * @param view
     */
    public static void trackViewClick(View view) {
        String prefix = AnalyticsManager.logPrefix;
        String tag = ViewClickTracker.logTag;
        try {
            Context context;
            AutoTrackTarget target;
            // Without a view or its context no target is built and nothing is recorded.
            if (view != null && (context = view.getContext()) != null) {
                Activity activity = ActivityResolver.getActivity(context, view);
                Object fragment = ScreenTrackingPolicy.getFragmentFromView(view, activity);
                target = new AutoTrackTarget(activity, fragment, view);
            } else {
                target = null;
            }
            if (target != null) {
                // Click details are built for the view's activity and fragment together with its
                // pressed state; a null result stops the method before anything is added.
                JSONObject properties = ElementPropertiesBuilder.injectClickInfo(target, new JSONObject(), view.isPressed());
                if (properties != null) {
                    // This method sends no event itself; the built properties are handed to
                    // ViewClickTracker together with the view.
                    ViewClickTracker.addViewProperties(properties, view);
                }
            }
        } catch (Exception e) {
            ErrorLogger.appendAndLogWarning(new StringBuilder(), ViewClickTracker.logTag, "trackViewOnClick error: ", e);
        }
    }

    /**
     * 发送用户登录事件
     * @param accountId
     */
    public static void login(String accountId) {
        String prefix = AnalyticsManager.logPrefix;
        AnalyticsManager manager = AnalyticsManager.Holder.INSTANCE;
        if (TextUtils.isEmpty(accountId)) {
            SLog.logW(prefix + "accountId is empty, return");
        } else if (accountId.equals(SDKConfiguration.getUserId())) {
            SLog.logW(prefix + "accountId is unchanged, return");
        } else {
            SDKConfiguration.setUserId(accountId);
            long currentTimeMillis = System.currentTimeMillis();
            // Wall-clock milliseconds are stored so that logout can compare them with
            // System.currentTimeMillis.
            SPUtil.putLong(ContextUtils.getApplication(), "key_login_time", currentTimeMillis);
            manager.track("#user_login", null);
        }
    }

    public static void signup(String accountId) {
        String prefix = AnalyticsManager.logPrefix;
        AnalyticsManager manager = AnalyticsManager.Holder.INSTANCE;
        try {
            JSONObject properties = new JSONObject();
            // The accountId argument is sent as the value of "#signup_type"; a JSON error skips
            // the event silently.
            properties.put("#signup_type", accountId);
            manager.track("#user_signup", properties);
        } catch (Exception e) {
        }
    }

    /**
     * 设置H5加载访问的接口
     * @param webView
     */
    public static void setJsBridge(WebView webView) {
        String prefix = AnalyticsManager.logPrefix;
        AnalyticsManager.Holder.INSTANCE.setJsBridge(webView);
    }

    /**
     * 设置通用标签属性
     * @param property
     */
    public static void setSuperProperties(JSONObject property) {
        String prefix = AnalyticsManager.logPrefix;
        AnalyticsManager.Holder.INSTANCE.setSuperProperties(property);
    }

    /**
     * 取消通用标签数值
     * @param superPropertieNames
     */
    public static void unsetSuperProperty(String... superPropertieNames) {
        String prefix = AnalyticsManager.logPrefix;
        AnalyticsManager.Holder.INSTANCE.unsetSuperProperties(superPropertieNames);
    }

    /**
     * 清空所有通用属性
     */
    public static void clearSuperProperties() {
        String prefix = AnalyticsManager.logPrefix;
        // Clears by writing an empty string to the persisted key directly, without going through
        // the manager.
        SPUtil.putString(ContextUtils.getApplication(), "key_super_properties", "");
    }

    /**
     * 获取通用属性
     * @return
     */
    public static JSONObject getSuperProperties() {
        String prefix = AnalyticsManager.logPrefix;
        return AnalyticsManager.Holder.INSTANCE.getSuperProperties();
    }

    /**
     * 初始化属性
     * @param properties
     */
    public static void userSetOnce(JSONObject properties) {
        String prefix = AnalyticsManager.logPrefix;
        AnalyticsManager.Holder.INSTANCE.userSetOnce(properties);
    }

    /**
     * 设置属性
     * @param properties
     */
    public static void userSet(JSONObject properties) {
        String prefix = AnalyticsManager.logPrefix;
        EventTracker eventTracker = AnalyticsManager.Holder.INSTANCE.eventTracker;
        // As in track, failed validation only logs a warning; null or empty properties are then
        // rejected without sending an event.
        if (!PropertyValidator.checkProperties(properties, "#", null)) {
            SLog.logW(EventTracker.LOG_TAG + "The properties contains invalid key or value: " + properties);
        }
        if (properties != null && properties.length() != 0) {
            eventTracker.sendEvent("#user_set", properties);
        } else {
            SLog.logW(EventTracker.LOG_TAG + "userSet return, The property is empty");
        }
    }

    /**
     * 移除属性
     * @param properties
     */
    public static void userUnset(String... properties) {
        String prefix = AnalyticsManager.logPrefix;
        EventTracker eventTracker = AnalyticsManager.Holder.INSTANCE.eventTracker;
        if (properties != null) {
            JSONObject object = new JSONObject();
            for (String name : properties) {
                try {
                    if (!TextUtils.isEmpty(name)) {
                        // Each non-empty name is put with the value 0, so repeated names collapse
                        // into one key; null or empty names are skipped.
                        object.put(name, 0);
                    }
                } catch (Exception e) {
                }
            }
            if (!PropertyValidator.checkProperties(object, "#", null)) {
                SLog.logW(EventTracker.LOG_TAG + "The properties contains invalid key or value: " + object);
            }
            // Nothing is sent when no usable names remain, and a null array skips the method
            // entirely.
            if (object.length() > 0) {
                eventTracker.sendEvent("#user_unset", object);
            }
        }
    }

    /**
     * 数值属性累加
     * @param properties
     */
    public static void userAdd(Map<String, ? extends Number> properties) {
        String prefix = AnalyticsManager.logPrefix;
        AnalyticsManager manager = AnalyticsManager.Holder.INSTANCE;
        if (properties != null) {
            EventTracker eventTracker = manager.eventTracker;
            if (properties.isEmpty()) {
                SLog.logW(EventTracker.LOG_TAG + "userAdd return, The property is empty");
            } else {
                // The map's entries are copied into a JSON object; a null map returns silently
                // while an empty one logs a warning.
                JSONObject object = new JSONObject(properties);
                if (!PropertyValidator.checkProperties(object, "#", null)) {
                    SLog.logW(EventTracker.LOG_TAG + "The properties contains invalid key or value: " + object);
                }
                if (object.length() != 0) {
                    eventTracker.sendEvent("#user_add", object);
                }
            }
        }
    }

    /**
     * 追加列表属性
     * @param properties
     */
    public static void userAppend(Map<String, List<Object>> properties) {
        String prefix = AnalyticsManager.logPrefix;
        // The list map goes to trackProperties under the append event name; userUniqAppend differs
        // only in the event name it passes.
        AnalyticsManager.Holder.INSTANCE.eventTracker.trackProperties("#user_append", properties);
    }

    /**
     * 属性去重并追加
     * @param properties
     */
    public static void userUniqAppend(Map<String, List<Object>> properties) {
        String prefix = AnalyticsManager.logPrefix;
        AnalyticsManager.Holder.INSTANCE.eventTracker.trackProperties("#user_uniq_append", properties);
    }

    /**
     * 删除用户
     */
    public static void userDelete() {
        String prefix = AnalyticsManager.logPrefix;
        // The delete event carries no properties.
        AnalyticsManager.Holder.INSTANCE.eventTracker.sendEvent("#user_del", (JSONObject) null);
    }


    /**
     * 将落地页的数据传递接口
     * @param mode
     * @param data
     */
    public static void enableConversionDataSync(int mode, Object data) {
        String prefix = AnalyticsManager.logPrefix;
        String syncTag = ConversionSync.logPrefix;
        // Uses the same bit decoding as enableThirdPartyDataSync, but passes data through
        // unchanged, with no key filtering and no ids added.
        if ((mode & 1) > 0) {
            ConversionSync.syncConversionData(1, data);
        }
        if ((mode & 2) > 0) {
            ConversionSync.syncConversionData(2, data);
        }
    }

}
