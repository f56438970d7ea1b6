/*
 * Hooks analytics into uncaught-exception handling. register adds this object to the shared
 * CrashHandler's listener list and, the first time only, makes that handler the thread default.
 * onCrash turns a crash message into a crash event and an exit event through AnalyticsManager.
 */
package ai.solsavia.analyse.code;

import ai.solsavia.analyse.EmAnalytics;
import ai.solsavia.common.util.log.DevLog;

import android.text.TextUtils;

import app.runnables.StringUtils;

import org.json.JSONObject;

/**
 * 崩溃跟踪
 */
public class CrashTracker implements CrashHandler.CrashListener {
	public static final String TAG = StringUtils.formatClassName(CrashTracker.class, ": ");

	/**
	 * 内部类实现单例模式
	 */
	public static final class CrashTrackerHolder {
		public static final CrashTracker INSTANCE = new CrashTracker();
	}

	/**
	 * 注册崩溃监听，并只安装一次全局异常处理器
	 */
	public void register() {
		CrashHandler crashHandler = CrashHandler.InstanceHolder.INSTANCE;
		// The contains check means repeated register calls add this listener only once.
		if (!crashHandler.listeners.contains(this)) {
			crashHandler.listeners.add(this);
		}
		// isHandling ensures the global handler is installed at most once; it is set even when
		// installation throws, so a failed install is not retried.
		if (!crashHandler.isHandling.get()) {
			try {
				// The existing default is kept only when it is not already a CrashHandler, so
				// defaultHandler is never pointed back at a CrashHandler by this step.
				if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler)) {
					crashHandler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
				}
				Thread.setDefaultUncaughtExceptionHandler(crashHandler);
			} catch (Exception e) {
				DevLog.logW(CrashHandler.logTag + " init error: " + e.getMessage());
			}
			crashHandler.isHandling.set(true);
		}
	}

	@Override
	public void onCrash(String message) {
		// A null or empty message records nothing.
		if (TextUtils.isEmpty(message)) {
			return;
		}

		AnalyticsManager instance = AnalyticsManager.Holder.INSTANCE;
		boolean crashTrackEnable = instance.isAutoTrackAllowed(EmAnalytics.AutoTrackEventType.TRACK_CRASH);
		DevLog.logD(TAG + "handleAppCrash shouldTrackCrash: " + crashTrackEnable);

		if (!crashTrackEnable) {
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("#app_crashed_reason", message);
			// The crash event is sent first, then an exit event with no properties, and flush
			// comes last so both queued events are included.
			instance.track("#app_crash", jsonObject);
			instance.track("#app_exit", null);
			instance.flush();
		} catch (Exception e) {
			DevLog.logW(TAG + "uncaughtException error: " + e.getMessage());
		}
	}
}
