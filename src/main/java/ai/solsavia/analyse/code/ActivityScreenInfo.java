/*
 * Writes an activity's screen name and a display title into an analytics property object. The
 * title comes from the first non-empty source in this order: ViewPathUtils.getActivityTitle, then
 * the activity's own title, then the manifest label from PackageManager. When all three are empty,
 * #title is left unset. Any exception is printed and swallowed, so keys written before it stay in
 * place.
 */
package ai.solsavia.analyse.code;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import org.json.JSONObject;

public class ActivityScreenInfo {
    public static void putScreenInfo(JSONObject properties, Activity activity) {
        try {
            properties.put("#screen_name", activity.getClass().getCanonicalName());
            String activityTitle = activity.getTitle().toString();
            String title = ViewPathUtils.getActivityTitle(activity);
            if (!TextUtils.isEmpty(title)) {
                activityTitle = title;
            }
            // Reached with an empty title only when both earlier sources were empty. A
            // NameNotFoundException from getActivityInfo is absorbed by the outer catch, leaving
            // #title unset.
            if (TextUtils.isEmpty(activityTitle)) {
                PackageManager packageManager = activity.getPackageManager();
                if (packageManager != null) {
                    ActivityInfo info = packageManager.getActivityInfo(activity.getComponentName(), 0);
                    activityTitle = info.loadLabel(packageManager).toString();
                }
            }
            if (!TextUtils.isEmpty(activityTitle)) {
                properties.put("#title", activityTitle);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
