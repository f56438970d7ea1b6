/*
 * Static helpers that build and send page-view and page-leave analytics events. trackPageView
 * shifts the current page name into the referrer, copies the page's properties into a new event
 * and sends "#app_page_view"; trackFragmentViewScreen feeds it fragment page info.
 * trackPageLeaveEvent turns a stored start time into a duration, drops very short visits and hands
 * the rest to sendPageLeave, which sends "#app_page_leave". A page implementing ScreenAutoTracker
 * adds its own properties to both kinds of event when they pass validation.
 */
package ai.solsavia.analyse.code;

import ai.solsavia.analyse.ScreenAutoTracker;
import ai.solsavia.common.util.log.DevLog;
import ai.solsavia.common.util.log.SLog;

import android.os.SystemClock;
import android.text.TextUtils;

import app.runnables.StringUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PageTracker {
    public static final String LOG_TAG = StringUtils.formatClassName(PageTracker.class, ": ");
    /**
     * Filled by trackFragmentStart under the fragment's hashCode; this static map is separate from
     * FragmentPageTracker's instance map.
     */
    public static final Map<Integer, JSONObject> pendingPageStarts = new ConcurrentHashMap<>();

    public static void trackPageView(Object page, String pageUrl,
                              JSONObject pageProperties) throws JSONException {
        final JSONObject messageProps = new JSONObject();

        // AppInfo.appVersion takes the previous value of AppInfo.appName and appName takes the new
        // URL, so opening A and then B sends B with the referrer A.
        AppInfo.appVersion = AppInfo.appName;
        AppInfo.appName = pageUrl;
        if (!TextUtils.isEmpty(AppInfo.appVersion)) {
            messageProps.put("#referrer", AppInfo.appVersion);
        }

        messageProps.put("#url", AppInfo.appName);
        JsonDateConverter.copyConvertedDates(pageProperties, messageProps, null);

        if (page instanceof ScreenAutoTracker) {
            final ScreenAutoTracker screenAutoTracker = (ScreenAutoTracker) page;
            final JSONObject otherProperties = screenAutoTracker.getTrackProperties();
            if (null != otherProperties) {
                // Properties that fail checkProperties are dropped as a whole with a warning; the
                // event is still sent without them.
                if (PropertyValidator.checkProperties(otherProperties, "#", null)) {
                    JsonDateConverter.copyConvertedDates(otherProperties, messageProps, null);
                } else {
                    SLog.logW(LOG_TAG + "The properties contains invalid key or value: " + otherProperties);
                }
            }
        }

        AnalyticsManager.Holder.INSTANCE.track("#app_page_view", messageProps);
    }

    public static void trackFragmentStart(Object fragment) {
        try {
            final JSONObject properties = new JSONObject();
            properties.put("key_page_start_time", SystemClock.elapsedRealtime());
            String pageUrl = FragmentPropertyBuilder.getPageUrl(fragment);
            properties.put("#url", pageUrl);

            // Same steps as FragmentPageTracker.startFragmentPage, but recorded in the static map
            // here: the current page name becomes the referrer, then this URL replaces it.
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

    public static void sendPageLeave(Object page,
                                      JSONObject pageLeaveEvent) throws JSONException {
        if (page instanceof ScreenAutoTracker) {
            final ScreenAutoTracker screenAutoTracker = (ScreenAutoTracker) page;
            final JSONObject otherProperties = screenAutoTracker.getTrackProperties();
            if (null != otherProperties) {
                if (PropertyValidator.checkProperties(otherProperties, "#", null)) {
                    JsonDateConverter.copyConvertedDates(otherProperties, pageLeaveEvent, null);
                } else {
                    SLog.logW(LOG_TAG + "track page leave event invalid properties: " + otherProperties);
                }
            }
        }

        AnalyticsManager.Holder.INSTANCE.track("#app_page_leave", pageLeaveEvent);
    }

    public static void trackPageLeaveEvent(Object page,
                                           final JSONObject pageProperties) {
        try {
            // optLong gives 0 when no start time was stored; the key is removed so it is not sent
            // with the event.
            long start = pageProperties.optLong("key_page_start_time");
            pageProperties.remove("key_page_start_time");

            // Holds the current elapsedRealtime value, the end point passed with the start to
            // TimeUtils.elapsedSeconds.
            final long elapsedSeconds = SystemClock.elapsedRealtime();
            final Float duration = TimeUtils.elapsedSeconds(start, elapsedSeconds);

            // Pages shown for less than 0.05 s are not reported
            if (duration < 0.05F) {
                return;
            }

            // The pageProperties object passed in is modified and becomes the event that is sent.
            pageProperties.put("#duration", duration);
            sendPageLeave(page, pageProperties);
        } catch (Exception e1) {
            ErrorLogger.appendAndLogWarning(new StringBuilder(), LOG_TAG, "trackPageLeaveEvent failed: ", e1);
        }
    }

    public static void trackFragmentViewScreen(Object page) {
        try {
            // Ignored page classes send no page view; other failures are logged and swallowed.
            final boolean isIgnoreAutoPage = AnalyticsManager.Holder.INSTANCE.isViewScreenIgnored(page.getClass());
            if (isIgnoreAutoPage) {
                SLog.logD(LOG_TAG + "trackFragmentViewScreen fragment class ignored, return " + page);
                return;
            }

            JSONObject properties = FragmentPropertyBuilder.getFragmentPageInfo(null, page);
            String pageUrl =  FragmentPropertyBuilder.getPageUrl(page);
            trackPageView(page, pageUrl, properties);
        } catch (Exception e) {
            ErrorLogger.appendAndLogWarning(new StringBuilder(), LOG_TAG, "trackFragmentViewScreen failed: ", e);
        }
    }
}
