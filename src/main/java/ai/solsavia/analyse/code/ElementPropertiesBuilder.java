/*
 * Builds auto-tracked click properties for a view and copies them into the caller's property
 * object without overwriting keys already there. It gathers the view's id, content and type into a
 * temporary object. It then merges, in this order, activity page info, fragment page info and any
 * JSONObject stored in the view's properties tag. Finally it copies each missing key across,
 * turning Date values into epoch milliseconds.
 */
package ai.solsavia.analyse.code;

import ai.solsavia.common.util.log.DevLog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import java.util.Date;
import java.util.Iterator;

import app.runnables.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ElementPropertiesBuilder {
    public static final String TAG = StringUtils.formatClassName(ElementPropertiesBuilder.class, ": ");

    /**
     * Always returns the same autoTrackProperties instance it was given. It is unchanged when the
     * target has no view, or when a JSONException occurs before the copy step.
     */
    public static JSONObject injectClickInfo(AutoTrackTarget target, JSONObject autoTrackProperties, boolean viewElementPathEnabled) {
        if (target.view == null) {
            return autoTrackProperties;
        }
        try {
            Context context = target.view.getContext();
            JSONObject generatedProperties = new JSONObject();
            // The id and content keys are added only when non-empty, whereas #element_type is
            // always put, even when null.
            String elementId = ViewPathUtils.getViewIdentifier(target.view, R.id.em_analytics_tag_view_id);
            if (!TextUtils.isEmpty(elementId)) {
                generatedProperties.put("#element_id", elementId);
            }
            String elementContent = ActivityResolver.getElementContent(target.view, false);
            if (!TextUtils.isEmpty(elementContent)) {
                generatedProperties.put("#element_content", elementContent);
            }
            String elementType = ActivityResolver.getElementType(target.view);
            generatedProperties.put("#element_type", elementType);


            // An activity carried by the target takes precedence; otherwise it is resolved from
            // the view's context. If it stays null, activity info is skipped, but the fragment
            // lookup and fragment info calls below still receive null.
            Activity activity = target.activity;
            if (activity == null) {
                activity = ActivityResolver.getActivity(context, target.view);
            }
            if (activity != null) {
                JSONObject activityProperties = FragmentPropertyBuilder.getActivityPageInfo(activity);
                JsonDateConverter.mergeJSONObject(activityProperties, generatedProperties);
            }

            // The target's payload is used as the fragment; when it is absent, the fragment is
            // looked up from the view and the activity.
            Object fragment = target.payload;
            if (fragment == null) {
                fragment = ScreenTrackingPolicy.getFragmentFromView(target.view, activity);
            }

            if (fragment != null) {
                JSONObject fragmentProperties = FragmentPropertyBuilder.getFragmentPageInfo(activity, fragment);
                JsonDateConverter.mergeJSONObject(fragmentProperties, generatedProperties);
            }
            JSONObject elementProperties = null;
            if (target.view != null) {
                Object propertiesTag = target.view.getTag(R.id.em_analytics_tag_view_properties);
                if (propertiesTag instanceof JSONObject) {
                    elementProperties = (JSONObject) propertiesTag;
                }
            }
            if (elementProperties != null) {
                JsonDateConverter.mergeJSONObject(elementProperties, generatedProperties);
            }
            // Errors during copying are swallowed here, so keys copied before a failure remain in
            // autoTrackProperties.
            try {
                Iterator<String> generatedKeys = generatedProperties.keys();
                while (generatedKeys.hasNext()) {
                    String key = generatedKeys.next();
                    // Keys the caller already set win; for example, if autoTrackProperties already
                    // holds #element_type, the generated value is dropped.
                    if (!autoTrackProperties.has(key)) {
                        Object value = generatedProperties.get(key);
                        // Date values are stored as millisecond timestamps because JSON has no
                        // date type.
                        if (value instanceof Date) {
                            autoTrackProperties.put(key, ((Date) value).getTime());
                        } else {
                            autoTrackProperties.put(key, value);
                        }
                    }
                }
            } catch (Exception e) {
            }
        } catch (JSONException e) {
            DevLog.logW(TAG + "injectClickInfo error: " + e.getMessage());
        }
        return autoTrackProperties;
    }
}
