/*
 * Turns session changes into lifecycle events: going to the foreground tracks "#app_start" and
 * going to the background tracks "#app_exit", each only when lifecycle auto-tracking is allowed. A
 * single instance is created on first use through the holder class, and register() adds it to the
 * session tracker's listeners. Each background transition stores a new StartTimestamp in
 * startTimer, and the next foreground event measures the time spent in the background from it.
 * Exit events also request a flush from the manager.
 */
package ai.solsavia.analyse.code;

import ai.solsavia.analyse.EmAnalytics;
import ai.solsavia.common.util.log.SLog;

import android.os.SystemClock;
import android.text.TextUtils;

import app.runnables.StringUtils;

import org.json.JSONObject;

/**
 * 生命周期相关自动采集
 * #app_start
 * #app_exit
 */
public class AppLifecycleTracker implements SessionTracker.SessionListener {

    public static final String TAG = StringUtils.formatClassName(AppLifecycleTracker.class, ": ");

    public static final class InstanceHolder {
        public static final AppLifecycleTracker INSTANCE = new AppLifecycleTracker();
    }

    public static AppLifecycleTracker getInstance() {
        return AppLifecycleTracker.InstanceHolder.INSTANCE;
    }

    /**
     * Null until the first tracked background transition, so the first "#app_start" after launch
     * carries no "#background_duration".
     */
    public StartTimestamp startTimer;

    @Override
    public void onSessionChanged(String fromActivity, boolean isForeground, boolean resumeFromBackground, long duration) {
        if (isForeground) {
            final AnalyticsManager manager = AnalyticsManager.Holder.INSTANCE;
            if (manager.isAutoTrackAllowed(EmAnalytics.AutoTrackEventType.TRACK_LIFECYCLE)) {
                JSONObject properties = new JSONObject();
                // Any exception while building properties is swallowed, and the finally block
                // still tracks the event with whatever properties were added before it.
                try {
                    // 尽量用elapsedRealtime--（不受系统时间调整影响）
                    if (startTimer != null) {
                        // 距上次进入后台的时长
                        Float interval = TimeUtils.toSeconds(SystemClock.elapsedRealtime() - startTimer.startRealtime);
                        // A zero or negative interval is left out rather than reported; for
                        // example, 2500 ms in the background becomes 2.5 if toSeconds divides by
                        // 1000.
                        if (interval > 0) {
                            properties.put("#background_duration", interval);
                        }
                    }

                    // 是否从后台恢复
                    properties.put("#resume_from_background", resumeFromBackground ? 1 : 0);

                    // The launch reason is attached only when non-empty.
                    String startReason = AppLaunchInfo.getLaunchIntentJson();
                    if (!TextUtils.isEmpty(startReason)) {
                        // 启动原因
                        properties.put("#start_reason", startReason);
                    }
                } catch (Throwable ignored) {
                } finally {
                    manager.track("#app_start", properties);
                }
            } else {
                SLog.logD(TAG + "track AppStart ignored, return");
            }
        } else {
            final AnalyticsManager manager = AnalyticsManager.Holder.INSTANCE;
            if (manager.isAutoTrackAllowed(EmAnalytics.AutoTrackEventType.TRACK_LIFECYCLE)) {
                // 到后台时重新计时
                startTimer = new StartTimestamp();

                JSONObject properties = new JSONObject();
                try {
                    // The duration comes from the session tracker and is converted to seconds;
                    // non-positive values are not attached.
                    Float interval = TimeUtils.toSeconds(duration);
                    if (interval > 0) {
                        properties.put("#duration", interval);
                    }
                } catch (Throwable ignored) {
                } finally {
                    manager.track("#app_exit", properties);
                    // The flush is requested right after the exit event is queued.
                    manager.flush();
                }
            } else {
                SLog.logD(TAG + "track AppEnd ignored, return");
            }
        }
    }

    public void register() {
        // Until this runs, no lifecycle events are produced.
        SessionTracker.SingletonHolder.INSTANCE.sessionListeners.add(this);
    }
}
