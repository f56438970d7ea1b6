/*
 * Keeps a session id and foreground timing by listening to app foreground and background changes
 * through LifeCycleManager. A background event records the time and the length of the foreground
 * span that just ended. A foreground event starts a new random session id when the app was in the
 * background longer than sessionTimeoutMs. Every change is forwarded to the registered
 * SessionListeners.
 */
package ai.solsavia.analyse.code;

import ai.solsavia.common.LifeCycleManager;
import ai.solsavia.common.util.log.DevLog;

import android.app.Activity;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 用户会话跟踪器（单例模式）
 */
public class SessionTracker {

    // 会话生命周期监听器接口
    public interface SessionListener {
        /**
         * 当应用前后台切换时回调
         *
         * @param session 当前会话ID
         * @param isForeground 应用是否处于前台
         * @param isLaunch 此前是否已有 Activity 进入过 stop 状态
         * @param duration 会话持续时间(毫秒)
         */
        void onSessionChanged(String session, boolean isForeground, boolean isLaunch, long duration);
    }

    // 单例实例持有器
    public static final class SingletonHolder {
        public static final SessionTracker INSTANCE = new SessionTracker();
    }

    /**
     * No value is assigned until a foreground event follows a background gap longer than the
     * timeout, so it may be null before that.
     */
    public String sessionId;
    public long backgroundStartMs = 0;
    public long foregroundStartMs = 0;
    /**
     * Timeout in milliseconds; the default of 30000 is 30 seconds.
     */
    public long sessionTimeoutMs = 30000;
    public long lastSessionDurationMs = 0;
    public final List<SessionListener> sessionListeners = new ArrayList<>();

    public SessionTracker() {
        // 注册应用状态变化监听器
        LifeCycleManager.addOnAppStatusChangedListener(
                new LifeCycleManager.OnAppStatusChangedListener() {
                    @Override
                    public void onBackground(Activity activity, boolean activitiesCompositeStart) {
                        DevLog.logD("s0 onBackground: " + activity);
                        backgroundStartMs = SystemClock.elapsedRealtime();
                        // Both timestamps come from elapsedRealtime, which includes deep sleep and
                        // is unaffected by wall-clock changes.
                        lastSessionDurationMs = backgroundStartMs - foregroundStartMs;
                        foregroundStartMs = 0;
                        notifyListeners(false, activitiesCompositeStart);
                    }

                    @Override
                    public void onForeground(Activity activity, boolean activitiesCompositeStart) {
                        DevLog.logD("s0 onForeground: " + activity);
                        if (backgroundStartMs > 0) {
                            // 会话过期判断
                            if (SystemClock.elapsedRealtime() - backgroundStartMs > sessionTimeoutMs) {
                                sessionId = UUID.randomUUID().toString();
                            }
                            backgroundStartMs = 0;
                        }
                        // Only set when it was cleared, so a repeated foreground event does not
                        // restart the span.
                        if (foregroundStartMs == 0) {
                            foregroundStartMs = SystemClock.elapsedRealtime();
                        }
                        // Foreground notifications carry lastSessionDurationMs, which is the
                        // length of the previous foreground span.
                        notifyListeners(true, activitiesCompositeStart);
                    }
                }
        );
    }

    // 通知所有会话监听器
    public void notifyListeners(final boolean isForeground, final boolean isLaunch) {
        for (SessionListener listener : sessionListeners) {
            if (listener == null) continue;
            listener.onSessionChanged(sessionId, isForeground, isLaunch, lastSessionDurationMs);
        }
    }
}
