/*
 * Records automatic click events for views. trackViewOnClick checks in turn that tracking is
 * enabled, that the click is not a repeat within 300 ms and not on a keyboard view, and, through
 * createTrackNode, that the view, its class, its activity and its fragment are not ignored.
 * ElementPropertiesBuilder then adds click info, and addViewProperties adds the element selector
 * and position and tracks "#app_click" through the AnalyticsManager singleton. lastClickTimes is
 * static state shared across calls for repeat detection.
 */
package ai.solsavia.analyse.code;

import ai.solsavia.analyse.EmAnalytics;
import ai.solsavia.analyse.ExpandableListViewItemTrackProperties;
import ai.solsavia.common.util.log.DevLog;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewClickTracker {
    /**
     * Class.toString() adds a "class " prefix, so this reads "class
     * ai.solsavia...ViewClickTracker: ".
     */
    public static final String logTag = ViewClickTracker.class + ": ";

    /**
     * Maps a target's hashCode to the elapsedRealtime milliseconds of its last counted click.
     */
    public static final HashMap<Integer, Long> lastClickTimes = new HashMap<>();

    /**
     * Returns null when the view class, the view, the resolved activity's class or the fragment's
     * class is ignored, or when no Context can be found; a Context passed as source is used before
     * the view's own context.
     */
    public static AutoTrackTarget createTrackNode(Object source, View view, Class<?> viewClass) {
        // Skip ignored classes and views.
        if (ActivityResolver.isClassIgnored(viewClass)) {
            return null;
        }

        Context context = source instanceof Context ? (Context) source : null;
        if (view != null) {
            if (ActivityResolver.isViewIgnored(view)) return null;
            if (context == null) {
                context = view.getContext();
                if (context == null) {
                    return null;
                }
            }
        }

        String log = AnalyticsManager.logPrefix;

        // Activity-level ignore check
        AnalyticsManager engageManager = AnalyticsManager.Holder.INSTANCE;
        Activity activity = ActivityResolver.getActivity(context, view);
        if (activity != null && engageManager.isAppClickIgnored(activity.getClass())) {
            return null;
        }

        // Fragment-level ignore check
        Object fragment = ScreenTrackingPolicy.getFragmentFromView(view, activity);
        if (fragment != null) {
            if (engageManager.isAppClickIgnored(fragment.getClass())) {
                return null;
            }
        }

        return new AutoTrackTarget(activity, fragment, view);
    }

    /**
     * Page info comes from the fragment when there is one, otherwise from the activity, and is
     * passed with a new object to mergeJSONObject, which object is returned; with both null an
     * empty object is returned.
     */
    public static JSONObject buildPageProperties(Activity activity, Object fragment) {
        JSONObject trackProps = new JSONObject();
        JSONObject fragmentProps;
        if (fragment != null) {
            fragmentProps = FragmentPropertyBuilder.getFragmentPageInfo(activity, fragment);
        } else if (activity != null) {
            fragmentProps = FragmentPropertyBuilder.getActivityPageInfo(activity);
        } else {
            return trackProps;
        }
        JsonDateConverter.mergeJSONObject(fragmentProps, trackProps);
        return trackProps;
    }

    /**
     * Adds selector and position properties, then tracks "#app_click" with them; the event is sent
     * even when no Activity is found, but not when view is null.
     */
    public static void addViewProperties(@NonNull JSONObject properties, View view) {
        if (view == null) {
            return;
        }
        Activity activity = ActivityResolver.getActivity(view.getContext(), view);
        if (activity != null) {
            try {
                String viewPath = ViewPathUtils.getViewPath(view, R.id.em_analytics_tag_view_id);
                if (!TextUtils.isEmpty(viewPath)) {
                    properties.put("#element_selector", viewPath);
                }

                ViewPathBuilder viewPathBuilder = ViewPathBuilder.ViewPathBuilderHolder.INSTANCE;
                ClickRecord nodeRootInfo;
                // A failure to build the element only drops "#element_position"; a JSONException
                // from put skips the remaining properties, but the event below is still tracked.
                try {
                    nodeRootInfo = viewPathBuilder.buildViewElement(view);
                } catch (Exception e) {
                    DevLog.logW(ViewPathBuilder.TAG + "getViewNode failed: " + e);
                    nodeRootInfo = null;
                }
                if (nodeRootInfo != null && !TextUtils.isEmpty(nodeRootInfo.viewId)) {
                    properties.put("#element_position", nodeRootInfo.viewId);
                }
            } catch (JSONException e) {
                DevLog.logW(ActivityResolver.logTag + "addViewPathProperties failed: " + e);
            }
        }
        String log = AnalyticsManager.logPrefix;
        AnalyticsManager.Holder.INSTANCE.track("#app_click", properties);
    }

    public static boolean isClickTrackDisabled() {
        String log = AnalyticsManager.logPrefix;
        return !AnalyticsManager.Holder.INSTANCE.isAutoTrackAllowed(
                EmAnalytics.AutoTrackEventType.TRACK_CLICK);
    }

    public static boolean isDuplicateClick(Object target) {
        long uptime = SystemClock.elapsedRealtime();
        Long lastClicked = lastClickTimes.get(target.hashCode());
        // A repeat inside 300 ms is ignored without updating the stored time, so for clicks at
        // 1000, 1200 and 1350 ms the first and third count: 1350 - 1000 = 350 is not below 300.
        if (lastClicked != null && (uptime - lastClicked) < 300L) {
            DevLog.logW(logTag + "This onClick maybe extends from super, IGNORE");
            return true;
        }
        lastClickTimes.put(target.hashCode(), uptime);
        return false;
    }

    public static void trackViewOnClick(View view, boolean isLongClick) {
        // isDuplicateClick records the time before the keyboard and ignore checks, so a click on
        // an ignored view still starts a 300 ms window for that view's hashCode.
        try {
            // 检查配置
            if (view == null || isClickTrackDisabled()) {
                return;
            }

            // 忽略重复点击
            if (isDuplicateClick(view)) {
                return;
            }

            // 忽略系统键盘
            if (KeyboardViewDetector.isKeyboardView(view)) {
                return;
            }

            // 查找 Track Node
            AutoTrackTarget trackNode = createTrackNode(null, view, view.getClass());
            if (trackNode == null) {
                return;
            }

            JSONObject trackProperties = new JSONObject();

            trackProperties = ElementPropertiesBuilder.injectClickInfo(trackNode, trackProperties, isLongClick);

            // injectClickInfo may return null, in which case no event is tracked.
            if (trackProperties != null) {
                addViewProperties(trackProperties, view);
            }

        } catch (Exception e) {
            // Any exception in the chain is logged here and not rethrown.
            ErrorLogger.appendAndLogWarning(new StringBuilder(), logTag, "trackViewOnClick error: ", e);
        }
    }

    /**
     * Returns the adapter's own object after checkProperties has removed keys starting with "#".
     * Returns null when the adapter doesn't implement ExpandableListViewItemTrackProperties, when
     * it gives null, or when anything throws.
     */
    public static JSONObject getExpandableItemProperties(ExpandableListView parent, int groupPosition, int childPosition) {
        try {
            ExpandableListAdapter adapter = parent.getExpandableListAdapter();
            if (adapter instanceof ExpandableListViewItemTrackProperties) {
                ExpandableListViewItemTrackProperties extendedAdapter = (ExpandableListViewItemTrackProperties) adapter;
                JSONObject properties;
                if (childPosition < 0) {
                    // 点击GroupItem
                    properties = extendedAdapter.getGroupItemTrackProperties(groupPosition);
                } else {
                    properties = extendedAdapter.getChildItemTrackProperties(groupPosition, childPosition);
                }
                if (properties != null) {
                    if (PropertyValidator.checkProperties(properties, "#", null)) {
                        return properties;
                    } else {
                        DevLog.logW(logTag + "getExpandListViewExtendProperty properties failed: properties is not allowed.");
                    }
                }
            }
        } catch (Exception e) {
            DevLog.logW(logTag + "getExpandListViewExtendProperty failed: " + e.getMessage());
        }
        return null;
    }
}
