/*
 * Provides one shared entry point for tracking: SDK startup, custom events, user-set-once events,
 * super properties kept in SharedPreferences, event timers and the rules that decide whether an
 * auto-tracked event is recorded. The instance created through Holder registers the lifecycle,
 * task and fragment callbacks in its constructor. init drives startup by moving AnalyseInitializer
 * through its states and then reapplying any stored config. Super-property writes are validated on
 * the caller's thread and then queued on TaskExecutor2. The static run helpers let code outside
 * this class reach the private save and remove methods.
 */
package ai.solsavia.analyse.code;

import ai.solsavia.analyse.EmAnalytics;
import ai.solsavia.analyse.IgnoreTrackAppClick;
import ai.solsavia.analyse.IgnoreTrackAppViewScreen;
import ai.solsavia.analyse.IgnoreTrackAppViewScreenAndAppClick;
import ai.solsavia.analyse.TrackEventListener;
import ai.solsavia.analyse.core.JsInterface;
import ai.solsavia.common.LifeCycleManager;
import ai.solsavia.common.SDKConfiguration;
import ai.solsavia.common.util.ContextUtils;
import ai.solsavia.common.util.ExecutorUtils;
import ai.solsavia.common.util.SPUtil;
import ai.solsavia.common.util.log.DevLog;
import ai.solsavia.common.util.log.SLog;

import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.WebView;

import runnables.ScarAdapterLoader;
import app.runnables.StringUtils;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import tasks.WebViewTask;

import org.json.JSONObject;

public class AnalyticsManager {

    public static final String logPrefix = StringUtils.formatClassName(AnalyticsManager.class, ": ");

    /**
     * Consulted by isAutoTrackAllowed only when useAutoTrackWhitelist is true and autoTrackMode is
     * not 2; a null list then blocks every type.
     */
    public List<EmAnalytics.AutoTrackEventType> autoTrackEventTypes;

    public boolean autoTrackEnabled;
    public boolean useAutoTrackWhitelist;
    /**
     * Starts at 1; the value 2 makes isAutoTrackAllowed skip the whitelist and defer to the stored
     * config.
     */
    public int autoTrackMode;
    
    /**
     * Holds Class.hashCode() values, so a class is ignored when its hash matches an entry.
     */
    public List<Integer> ignoredClassHashes;      // Auto track ignore
    public List<Class<?>> ignoredClasses;
    
    /**
     * Maps an event name to the moment its timer started; starting the same name again replaces
     * the earlier entry.
     */
    public final Map<String, StartTimestamp> eventTimers;
    public final EventTracker eventTracker;
    public OrientationTracker orientationTracker;
    public TrackEventListener trackEventListener;


    /**
     * 持有单例的静态内部类
     */
    public static final class Holder {
        /**
         * Created on first access to Holder; JVM class initialisation makes this lazy and runs it
         * once.
         */
        public static final AnalyticsManager INSTANCE = new AnalyticsManager();
    }


    /**
     * Registering the trackers here means they start as soon as the instance exists, before init
     * has been called.
     */
    public AnalyticsManager() {
        autoTrackEnabled = false;   // For AutoTrack，默认false
        useAutoTrackWhitelist = false;
        autoTrackMode = 1;
        eventTimers = new ConcurrentHashMap<>();
        eventTracker = new EventTracker();
        AppLifecycleTracker.getInstance().register();
        TaskRunnerInit.getInstance().registerCallback();
        new FragmentTracker().registerCallbacks();
    }


    /**
     * Posts a message with what 2 and an empty obj to the dispatcher worker's handler, so it
     * returns at once and the work runs on that handler's thread.
     */
    public void flush() {
        EventDispatcher.Worker worker = EventDispatcher.SingletonHolder.INSTANCE.worker;
        Message message = Message.obtain();
        message.what = 2;
        message.obj = "";
        worker.handler.sendMessage(message);
    }

    /**
     * Returns null when nothing is stored, the stored text is empty or it fails to parse, because
     * the exception is swallowed; callers must handle null.
     */
    public JSONObject getSuperProperties() {
        JSONObject superProperties = null;
        try {
            String content = SPUtil.getString(ContextUtils.getApplication(), "key_super_properties");
            if (!TextUtils.isEmpty(content)) {
                superProperties = new JSONObject(content);
            }
        } catch (Exception ignored) {
        }
        return superProperties;
    }

    public void userSetOnce(JSONObject properties) {
        // A failed check only logs a warning, and a non-empty object is still sent after it; only
        // null or empty input is dropped.
        if (!PropertyValidator.checkProperties(properties, "#", EventPropertyKeys.utmKeys)) {
            SLog.logW(EventTracker.LOG_TAG + "The properties contains invalid key or value: " + properties);
        }
        if (properties != null && properties.length() != 0) {
            eventTracker.sendEvent("#user_set_once", properties);
        } else {
            SLog.logW(EventTracker.LOG_TAG + "userSetOnce return, The property is empty");
        }
    }

    /**
     * Turns on JavaScript and DOM storage, then exposes a JsInterface to page scripts under the
     * name EventTracker_JS_Bridge.
     */
    public static void enableWebViewBridge(WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.addJavascriptInterface(new JsInterface(), "EventTracker_JS_Bridge");
    }
    
    public void setJsBridge(final WebView webView) {
        if (webView == null) {
            SLog.logW(logPrefix + "SetJsBridge failed due to parameter webView is null");
            return;
        }
        // Wrapped as a task on the UI thread because Android WebView methods must be called from
        // that thread.
        ExecutorUtils.runOnUiThread(new WebViewTask(webView, 0));
    }

    /**
     * Startup states read here are 2 for pending and 3 for done; any other value starts init,
     * which sets the state to 2 before any other step so a repeated call logs instead of starting
     * twice.
     */
    public void init(String appKey) {
        String tag = AnalyseInitializer.TAG;
        AnalyseInitializer initializer = AnalyseInitializer.Holder.INSTANCE;
        DevLog.logD(tag + "SDK start init appKey: " + appKey);
        int state = initializer.initState;
        if (3 == state) {
            SLog.logD(tag + "SDK has already init");
        } else if (2 != state) {
            if (TextUtils.isEmpty(appKey)) {
                SLog.logW(tag + "init failed: appKey is empty!");
            } else {
                initializer.initState = 2;
                SDKConfiguration.setSdkKey(appKey);
                SessionTracker session = SessionTracker.SingletonHolder.INSTANCE;
                // The session id is created only when none exists, and the foreground start time
                // is recorded only if the app is already in the foreground at that moment.
                if (TextUtils.isEmpty(session.sessionId)) {
                    session.sessionId = UUID.randomUUID().toString();
                    if (LifeCycleManager.isAppForeground()) {
                        session.foregroundStartMs = SystemClock.elapsedRealtime();
                    }
                }
                StartupTracker.SingletonHolder.INSTANCE.onSdkInit();
                // Starts the timer named #sdk_init through the shared instance, not through this,
                // so the entry lands in the singleton's eventTimers map.
                Holder.INSTANCE.startEventTimer("#sdk_init");
                AnalyseInitializer.initWithCallback(appKey, new ConversionDataWrapper(initializer));
            }
        } else {
            SLog.logD(tag + "SDK is init pending");
        }

        // 读取本地配置并应用
        try {
            // Runs on every call, whether init started, was pending, was already done or failed on
            // an empty key, so a stored config is reapplied each time and parse errors are only
            // printed.
            String configJson = SPUtil.getString(ContextUtils.getApplication(), "em_init_config");
            if (!TextUtils.isEmpty(configJson)) {
                AutoTrackConfig config = SdkInitManager.parseInitConfig(configJson);
                if (config != null) {
                    initializer.applyConfig(config);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startEventTimer(String eventName) {
        if (TextUtils.isEmpty(eventName)) {
            SLog.logW("Check event name failed: event name is empty");
            return;
        }

        TimeUnit unit = TimeUnit.SECONDS;
        // A new StartTimestamp replaces any running timer for this name.
        eventTimers.put(eventName, new StartTimestamp());
    }

    public void track(String eventName, JSONObject properties) {
        // Hands the event on as given; no name or property checks happen at this level.
        EventReporter.Holder.INSTANCE.saveEventAsync(eventName,properties);
    }

    public void setSuperProperties(JSONObject superProperties) {
        // Null or empty input returns without a log; an invalid object is rejected as a whole, so
        // none of its keys are stored.
        if (superProperties == null || superProperties.length() == 0) {
            return;
        }

        if (!PropertyValidator.checkProperties(superProperties, "#", null)) {
            SLog.logW(logPrefix + "setSuperProperties failed, The properties contains invalid key or value: " + superProperties);
            return;
        }
        // Store super properties in SharedPreferences

        TaskExecutor2.get().execute(new ScarAdapterLoader(3, this, superProperties));
    }

    /**
     * Runs as a read, merge and write of the whole stored object, so two saves running at the same
     * time could each read the same old value.
     */
    private void saveSuperProperties(JSONObject superProperties) {
        try {
            JSONObject storedProperties = getSuperProperties();
            if (storedProperties == null) {
                storedProperties = new JSONObject();
            }
            // Passes the new properties and the stored object to mergeJSONObject, then persists
            // the stored object, so whatever that call places into it is what gets saved.
            JsonDateConverter.mergeJSONObject(superProperties, storedProperties);
            SPUtil.putString(ContextUtils.getApplication(), "key_super_properties", storedProperties.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void unsetSuperProperties(String... propertyNames) {
        if (propertyNames == null || propertyNames.length == 0) {
            return;
        }

        // Queued on TaskExecutor2 with code 4, so the removal happens after this method returns.
        TaskExecutor2.get().execute(new ScarAdapterLoader(4, this, propertyNames));
    }

 private void removeSuperProperties(String[] names) {
            try {
                // 获取已保存的超级属性
                JSONObject props = getSuperProperties();
                // Nothing is written when no properties are stored.
                if (props == null||props.length() == 0) return;

                // 移除指定属性
                for (String name : names) {
                    // Names not present are skipped silently, since JSONObject.remove returns null
                    // for them.
                    props.remove(name);
                }

                SPUtil.putString(ContextUtils.getApplication(),"key_super_properties",props.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
 }

    public static void runRemoveSuperProperties(AnalyticsManager manager, String[] names) {
        manager.removeSuperProperties(names);
    }

    public static void runSaveSuperProperties(AnalyticsManager manager, JSONObject superProperties) {
        manager.saveSuperProperties(superProperties);
    }

    public final boolean isAutoTrackAllowedByListener(EmAnalytics.AutoTrackEventType eventType) {
        // z is never reassigned, so false is returned when no config exists or when the config
        // disables the type.
        boolean z = false;
        AutoTrackConfig config = AnalyseInitializer.Holder.INSTANCE.config;
        if (config != null) {
            boolean allowed = config.isEventEnabled(eventType);
            if (allowed) {
                return true;
            }
            SLog.logD(logPrefix + "AutoTrackEventType ignored: " + eventType.name());
        }
        return z;
    }

    public boolean isAutoTrackAllowed(EmAnalytics.AutoTrackEventType eventType) {
        if (eventType == null) {
            SLog.logD(logPrefix + "AutoTrackEventType ignored: eventType is null, return");
            return false;
        }
        // Example: with mode 1, whitelist on and a list of [APP_CLICK], APP_CLICK returns true and
        // any other type logs and returns false; with mode 2 the list is never read.
        if (2 != this.autoTrackMode && this.useAutoTrackWhitelist) {
            if (this.autoTrackEventTypes == null) {
                return false;
            }
            boolean contains = this.autoTrackEventTypes.contains(eventType);
            if (contains) {
                return contains;
            }
            SLog.logD(logPrefix + "AutoTrackEventType ignored: " + eventType.name());
            return contains;
        }

        return isAutoTrackAllowedByListener(eventType);
    }

    public boolean isViewScreenIgnored(final Class<?> activity) {
        // A null class throws NullPointerException here or at the annotation lookup. The combined
        // annotation blocks both screen views and clicks, while IgnoreTrackAppViewScreen blocks
        // screen views only.
        if (ignoredClassHashes != null && ignoredClassHashes.contains(activity.hashCode())) {
            return true;
        }

        if (activity.getAnnotation(IgnoreTrackAppViewScreenAndAppClick.class) != null) {
            return true;
        }

        return activity.getAnnotation(IgnoreTrackAppViewScreen.class) != null;
    }

    public boolean isAppClickIgnored(final Class<?> activity) {
        // Same order as isViewScreenIgnored: hash list, then the combined annotation, then the
        // click-only annotation.
        if (ignoredClassHashes != null && ignoredClassHashes.contains(activity.hashCode())) {
            return true;
        }

        if (activity.getAnnotation(IgnoreTrackAppViewScreenAndAppClick.class) != null) {
            return true;
        }

        return activity.getAnnotation(IgnoreTrackAppClick.class) != null;
    }

}
