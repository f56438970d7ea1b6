/*
 * Builds page-description JSON for screen tracking from Activity and fragment objects. Screen
 * identity comes from class canonical names, and titles come from annotations or ViewPathUtils.
 * ScreenAutoTracker implementers can add their own properties once PropertyValidator accepts them.
 * Both builders swallow exceptions and return whatever was filled so far, so callers get a
 * non-null object.
 */
package ai.solsavia.analyse.code;

import ai.solsavia.analyse.AutoTrackAppViewScreenUrl;
import ai.solsavia.analyse.FragmentTitle;
import ai.solsavia.analyse.ScreenAutoTracker;
import ai.solsavia.common.util.log.DevLog;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.runnables.StringUtils;

import org.json.JSONObject;

/**
 * Fragment 属性构造器
 */
public class FragmentPropertyBuilder {

    public static final String TAG = StringUtils.formatClassName(FragmentPropertyBuilder.class, ": ");

    /**
     * Resolution order is a ScreenAutoTracker's getScreenUrl, then the url of an
     * AutoTrackAppViewScreenUrl annotation on the runtime class, then the class canonical name.
     * Only null triggers the fallback, so an empty url is returned as is. An exception in the
     * first two steps also falls through to the canonical name.
     */
    public static String getPageUrl(@Nullable Object obj) {
        if (null == obj) {
            return null;
        }

        String screenUrl = null;
        try {
            if (obj instanceof ScreenAutoTracker) {
                screenUrl = ((ScreenAutoTracker) obj).getScreenUrl();
            } else {
                AutoTrackAppViewScreenUrl annotation = obj.getClass().getAnnotation(AutoTrackAppViewScreenUrl.class);
                if (annotation != null) {
                    screenUrl = annotation.url();
                }
            }
        } catch (Exception e) {
            //ignored
        }

        if (null == screenUrl) {
            screenUrl = obj.getClass().getCanonicalName();
        }

        return screenUrl;
    }

    public static JSONObject getActivityPageInfo(Activity activity) {
        // #screen_name is written first, then #title when ViewPathUtils finds a non-empty one.
        // Tracker properties are merged with pageInfo only if PropertyValidator accepts them;
        // rejected properties are dropped with a warning and the rest is kept. A null activity
        // fails inside the try and gives an empty object.
        final JSONObject pageInfo = new JSONObject();
        try {
            pageInfo.put("#screen_name", activity.getClass().getCanonicalName());

            final String activityTitle = ViewPathUtils.getActivityTitle(activity);
            if (!TextUtils.isEmpty(activityTitle)) {
                pageInfo.put("#title", activityTitle);
            }

            if (activity instanceof ScreenAutoTracker) {
                JSONObject trackProperties = ((ScreenAutoTracker) activity).getTrackProperties();
                if (null != trackProperties) {
                    if (PropertyValidator.checkProperties(trackProperties, "#", null)) {
                        JsonDateConverter.mergeJSONObject(trackProperties, pageInfo);
                    } else {
                        DevLog.logW(TAG + "getActivityPageInfo ScreenAutoTracker properties failed: properties is not allowed.");
                    }
                }
            }

        } catch (Exception e) {
            //ignored
        }
        return pageInfo;
    }

    /**
     * 解析 Fragment 的一些页面属性
     *
     * @param fragActivity Activity
     * @param fragment     Fragment 或 androidx.fragment.app.Fragment 实例
     */
    public static JSONObject getFragmentPageInfo(@Nullable Activity fragActivity, @NonNull Object fragment) {
        // Unlike the Activity variant, tracker properties are merged first, so the #title and
        // #screen_name put afterwards replace any same-named keys the merge left in pageInfo.
        final JSONObject pageInfo = new JSONObject();
        try {
            String screenName = null;
            if (fragment instanceof ScreenAutoTracker) {
                JSONObject trackProperties = ((ScreenAutoTracker) fragment).getTrackProperties();
                if (null != trackProperties) {
                    if (PropertyValidator.checkProperties(trackProperties, "#", null)) {
                        JsonDateConverter.mergeJSONObject(trackProperties, pageInfo);
                    } else {
                        DevLog.logW(TAG + "getFragmentPageInfo ScreenAutoTracker properties failed: properties is not allowed.");
                    }
                }
            }

            //获取 Fragment 的页面标题
            String fragmentTitle = null;
            if (fragment.getClass().isAnnotationPresent(FragmentTitle.class)) {
                FragmentTitle fragmentTitleAnnotation = fragment.getClass().getAnnotation(FragmentTitle.class);
                if (null != fragmentTitleAnnotation) {
                    fragmentTitle = fragmentTitleAnnotation.title();
                }
            }

            final String fragmentName = fragment.getClass().getCanonicalName();
            // A caller-supplied activity is used as is; otherwise the fragment's own getActivity
            // is tried, which yields null while the fragment is not attached.
            if (null == fragActivity) {
                fragActivity = ScreenTrackingPolicy.getFragmentActivity(fragment);
            }
            if (null != fragActivity) {
                //如果不是自定义 Fragment 标注的标题，则取 Activity 的标题
                if (TextUtils.isEmpty(fragmentTitle)) {
                    fragmentTitle = ViewPathUtils.getActivityTitle(fragActivity);
                }

                //$screen_name 由 Activity 与 Fragment 的类名组成
                String activityName = fragActivity.getClass().getCanonicalName();
                // Example: com.app.MainActivity hosting com.app.HomeFragment gives
                // "com.app.MainActivity|com.app.HomeFragment". When no activity is found,
                // screenName stays null and #screen_name falls back to the fragment class name
                // alone.
                screenName = String.format(TimeUtils.CHINA_LOCALE, "%s|%s", activityName, fragmentName);
            }

            if (!TextUtils.isEmpty(fragmentTitle)) {
                pageInfo.put("#title", fragmentTitle);
            }

            pageInfo.put("#screen_name", TextUtils.isEmpty(screenName) ? fragmentName : screenName);
        } catch (Exception e) {
            ErrorLogger.appendAndLogWarning(new StringBuilder(), TAG, "getFragmentPageInfo failed: ", e);
        }
        return pageInfo;
    }
}
