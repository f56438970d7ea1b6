/*
 * Tracks page views and time on page for Activities through lifecycle callbacks that
 * registerCallback adds to LifeCycleManager. onActivityResumed stores referrer, url and a start
 * time in pageInfos under the Activity's hash, updates CurrentPage.name and sends a page view.
 * onActivityPaused removes that entry and passes it to trackPageLeave, which works out the
 * duration and sends a page-leave event. Both events are sent only when the Activity class is not
 * ignored for view-screen and TRACK_SCREEN_VIEW is allowed.
 */
package ai.solsavia.analyse.code;

import ai.solsavia.analyse.EmAnalytics;
import ai.solsavia.common.LifeCycleManager;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 页面信息跟踪器。
 * <p>
 * 监听Activity生命周期事件，记录页面访问信息，包括页面浏览事件和页面停留时长统计。
 * 页面信息在 onResume 时按 Activity 标识保存，在 onPause 时取出用于计算停留时长。
 */
public class TaskRunnerInit implements LifeCycleManager.OnActivityLifecycleCallbacks {
	/**
	 * 当前页面信息
	 */
	public final Map<String, JSONObject> pageInfos = new ConcurrentHashMap<>();

	public static final class ActivityTrackerHolder {
		/**
		 * Created on first access of the holder class, so every caller of getInstance shares one
		 * pageInfos map.
		 */
		public static final TaskRunnerInit INSTANCE = new TaskRunnerInit();
	}

	public static TaskRunnerInit getInstance() {
		return ActivityTrackerHolder.INSTANCE;
	}

	/**
	 * 页面浏览事件
	 *
	 * @param currUrl  当前页面URL
	 * @param activity Activity 实例
	 */
	public static void trackPageView(String currUrl, Activity activity) throws JSONException {
		AnalyticsManager instance = AnalyticsManager.Holder.INSTANCE;
		if (!instance.isViewScreenIgnored(activity.getClass()) && instance.isAutoTrackAllowed(EmAnalytics.AutoTrackEventType.TRACK_SCREEN_VIEW)) {
			JSONObject properties = new JSONObject();
			properties.put("#url", currUrl);
			// getCanonicalName is null for anonymous and local classes, and JSONObject.put with a
			// null value leaves the key out.
			properties.put("#screen_name", activity.getClass().getCanonicalName());

			ActivityScreenInfo.putScreenInfo(properties, activity);
			PageTracker.trackPageView(activity, currUrl, properties);
		}

		//记录上一个页面与当前页面
		AppInfo.appVersion = AppInfo.appName;
		AppInfo.appName = currUrl;

	}

	/**
	 * 页面停留事件（上报时长与绑定页面属性）
	 *
	 * @param pageLeaveProperties 页面停留事件属性
	 * @param activity            Activity 实例
	 */
	public static void trackPageLeave(JSONObject pageLeaveProperties, Activity activity) throws JSONException {
		AnalyticsManager instance = AnalyticsManager.Holder.INSTANCE;
		if (!instance.isViewScreenIgnored(activity.getClass()) && instance.isAutoTrackAllowed(EmAnalytics.AutoTrackEventType.TRACK_SCREEN_VIEW)) {
			// optLong gives 0 when the start time is missing; the key is then removed so the
			// internal start time is not sent as a property.
			long startTimestamp = pageLeaveProperties.optLong("key_page_start_time");
			pageLeaveProperties.remove("key_page_start_time");
			Float stayDuration = TimeUtils.elapsedSeconds(startTimestamp, SystemClock.elapsedRealtime());
			// Stays shorter than 0.05 are dropped silently; the entry has already left pageInfos,
			// so no leave event follows for that visit.
			if (stayDuration < 0.05F) return;
			// The url is worked out again at leave time, replacing the #url stored at resume.
			pageLeaveProperties.put("#url", FragmentPropertyBuilder.getPageUrl((Object) activity));
			pageLeaveProperties.put("#duration", stayDuration);
			pageLeaveProperties.put("#screen_name", activity.getClass().getCanonicalName());
			ActivityScreenInfo.putScreenInfo(pageLeaveProperties, activity);
			PageTracker.sendPageLeave(activity, pageLeaveProperties);
		}
	}

	/**
	 * 注册
	 */
	public void registerCallback() {
		LifeCycleManager.addOnActivityLifecycleCallback(this);
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle bundle) {
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
		try {
			// The referrer must be read before CurrentPage.name is overwritten below: resuming A
			// and then B gives B the referrer A.
			final String referrer = CurrentPage.name;
			final String pageUrl = FragmentPropertyBuilder.getPageUrl((Object) activity);
			JSONObject pageTrackProperties = new JSONObject();
			if (!TextUtils.isEmpty(referrer)) {
				pageTrackProperties.put("#referrer", referrer);
			}
			pageTrackProperties.put("#url", pageUrl);
			// elapsedRealtime is monotonic, so changing the wall clock does not distort the stay
			// duration.
			pageTrackProperties.put("key_page_start_time", SystemClock.elapsedRealtime());
			//唯一页面标识
			String hashCode = LifeCycleManager.hash(activity);
			// Resuming the same Activity again replaces its entry and resets its start time.
			pageInfos.put(hashCode, pageTrackProperties);
			CurrentPage.name = pageUrl;
			trackPageView(pageUrl, activity);
		} catch (Exception e) {
			// Errors are printed and swallowed so one bad page does not stop lifecycle dispatch.
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityPaused(Activity activity) {
		try {
			//唯一页面标识
			String hashCode = LifeCycleManager.hash(activity);
			// Removing rather than reading means each stored entry yields at most one leave event,
			// and a pause with no earlier resume sends nothing.
			JSONObject pageInfo = pageInfos.remove(hashCode);
			if (pageInfo == null) return;
			trackPageLeave(pageInfo, activity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}
}
