/*
 * Turns fragment lifecycle and visibility callbacks into timed page-leave events. When a trackable
 * fragment becomes visible, startFragmentPage stores its start time, URL, referrer and page info
 * in pendingPageStarts under the fragment's hashCode, and makes its URL the current page name.
 * When the fragment is hidden or destroyed, endFragmentPage removes that entry and, if screen
 * tracking allows it, passes a leave event to PageTracker.trackPageLeaveEvent, which adds the
 * duration. The map belongs to this instance and is separate from the static map in PageTracker,
 * so starts recorded there are never ended here.
 */
package ai.solsavia.analyse.code;

import ai.solsavia.analyse.EmAnalytics;
import ai.solsavia.common.util.log.DevLog;
import ai.solsavia.common.util.log.SLog;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.runnables.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentPageTracker implements TrackingCallback{
    public static final String LOG_TAG = StringUtils.formatClassName(FragmentPageTracker.class, ": ");
    /**
     * Keyed by hashCode only: a second start for the same page overwrites the first, and an end
     * finds the entry only while hashCode is unchanged.
     */
    public final Map<Integer, JSONObject> pendingPageStarts = new ConcurrentHashMap<>();

    @Override
    public void onPageViewCreated(Object page, View view, Bundle savedInstanceState) {

    }

    @Override
    public void onPageResumed(Object page) {
    }

    @Override
    public void onPageStopped(Object page) {
    }

    @Override
    public void onPageDestroyed(Object page) {
        try {
            // Only pages with a recorded start are ended, so destroying a page that never became
            // visible sends nothing.
            if (pendingPageStarts.containsKey(page.hashCode())) {
                endFragmentPage(page);
            }
        } catch (Exception e) {
            ErrorLogger.appendAndLogWarning(new StringBuilder(), LOG_TAG, "fragment onPause failed: ", e);
        }
    }

    @Override
    public void onPageFocusChanged(Object page, boolean hasFocus) {
        // Focus, creation and visibility callbacks share one rule: only fragments passing
        // shouldTrackFragment are handled, and isFragmentVisible chooses between starting and
        // ending.
        boolean autoTrackSupported = ScreenTrackingPolicy.shouldTrackFragment(page);
        if (autoTrackSupported) {
            boolean showPage = ScreenTrackingPolicy.isFragmentVisible(page);
            if (showPage) {
                startFragmentPage(page);
            } else {
                endFragmentPage(page);
            }
        }
    }

    @Override
    public void onPageCreated(Object page) {
        // Creation can only start a page; a fragment hidden at creation waits for a later
        // visibility or focus callback.
        boolean autoTrackSupported = ScreenTrackingPolicy.shouldTrackFragment(page);
        if (autoTrackSupported) {
            boolean showPage = ScreenTrackingPolicy.isFragmentVisible(page);
            if (showPage) {
                startFragmentPage(page);
            }
        }
    }

    @Override
    public void onPageVisibilityChanged(Object page, boolean isVisibleToUser) {
        boolean autoTrackSupported = ScreenTrackingPolicy.shouldTrackFragment(page);
        if (autoTrackSupported) {
            boolean showPage = ScreenTrackingPolicy.isFragmentVisible(page);
            if (showPage) {
                startFragmentPage(page);
            } else {
                endFragmentPage(page);
            }
        }
    }

    public final void startFragmentPage(Object fragment) {
        try {
            final JSONObject properties = new JSONObject();
            properties.put("key_page_start_time", SystemClock.elapsedRealtime());
            String pageUrl = FragmentPropertyBuilder.getPageUrl(fragment);
            properties.put("#url", pageUrl);

            // The previously current page becomes this page's referrer and is then replaced by
            // this page, so starting A and then B gives B the referrer A.
            String referrer = CurrentPage.name;
            if (!TextUtils.isEmpty(referrer))
                properties.put("#referrer", referrer);
            JsonDateConverter.mergeJSONObject(FragmentPropertyBuilder.getFragmentPageInfo(null, fragment), properties);

            pendingPageStarts.put(fragment.hashCode(), properties);
            CurrentPage.name = pageUrl;
        } catch (JSONException e) {
            DevLog.logW(LOG_TAG + "trackFragmentStart failed: " + e);
        }
    }

    public final void endFragmentPage(Object fragment) {
        try {
            // The entry is removed before the ignore and auto-track checks, so an ignored or
            // disabled page still drops its pending start.
            final JSONObject pageStartProperties = pendingPageStarts.remove(fragment.hashCode());
            final boolean isIgnoreAutoPage = AnalyticsManager.Holder.INSTANCE.isViewScreenIgnored(fragment.getClass());
            if (isIgnoreAutoPage) {
                SLog.logD(LOG_TAG + "trackPageLeave fragment class ignored,return " + fragment);
                return;
            }
            final boolean isAutoTrackEnabled = AnalyticsManager.Holder.INSTANCE.isAutoTrackAllowed(EmAnalytics.AutoTrackEventType.TRACK_SCREEN_VIEW);
            if (!isAutoTrackEnabled) {
                SLog.logD(LOG_TAG + "AutoTrackEventType TRACK_SCREEN_VIEW ignored, return: " + fragment);
                return;
            }

            // Without a recorded start no leave event is sent.
            if (null == pageStartProperties) {
                return;
            }
            long startTime = 0;
            String referrer = "";
            if (null != pageStartProperties) {
                startTime = pageStartProperties.optLong("key_page_start_time");
                referrer = pageStartProperties.optString("#referrer");
            }
            // The leave event is rebuilt from fresh page info; only the start time and the
            // referrer come from the stored start.
            final JSONObject pageLeaveEvent = FragmentPropertyBuilder.getFragmentPageInfo(null, fragment);
            pageLeaveEvent.put("key_page_start_time", startTime);
            String pageUrl = FragmentPropertyBuilder.getPageUrl(fragment);
            pageLeaveEvent.put("#url", pageUrl);
            if (!TextUtils.isEmpty(referrer)) {
                pageLeaveEvent.put("#referrer", referrer);
            }
            PageTracker.trackPageLeaveEvent(fragment, pageLeaveEvent);
        } catch (Exception e) {
            ErrorLogger.appendAndLogWarning(new StringBuilder(), LOG_TAG, "trackAppPageLeave failed: ", e);
        }
    }
}
