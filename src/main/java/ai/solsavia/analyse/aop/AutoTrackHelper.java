package ai.solsavia.analyse.aop;

import ai.solsavia.analyse.AdapterViewItemTrackProperties;
import ai.solsavia.analyse.EmAnalytics;
import ai.solsavia.analyse.code.AutoTrackTarget;
import ai.solsavia.analyse.code.ElementPropertiesBuilder;
import ai.solsavia.analyse.code.JsonDateConverter;
import ai.solsavia.analyse.code.ViewClickTracker;
import ai.solsavia.common.util.log.DevLog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.RadioGroup;

import org.json.JSONObject;

/**
 * Entry points that woven app code calls on clicks, checks and list selections; each reports
 * "#app_click" through ViewClickTracker.
 */
public class AutoTrackHelper {

    /** Tracks a named event. */
    public static void a(String eventName) {
        EmAnalytics.track(eventName);
    }

    /** Child row of an expandable list. */
    public static void b(ExpandableListView parent, View view, int groupPosition, int childPosition) {
        trackWith(view, ViewClickTracker.getExpandableItemProperties(parent, groupPosition, childPosition));
    }

    /** Long click. */
    public static void c(View view) {
        ViewClickTracker.trackViewOnClick(view, true);
    }

    /** Click. */
    public static void d(View view) {
        ViewClickTracker.trackViewOnClick(view, false);
    }

    /** Group row of an expandable list. */
    public static void e(ExpandableListView parent, View view, int groupPosition) {
        trackWith(view, ViewClickTracker.getExpandableItemProperties(parent, groupPosition, -1));
    }

    public static void f(View view, boolean isLongClick) {
        ViewClickTracker.trackViewOnClick(view, isLongClick);
    }

    /** Checked change of a radio group: the checked button is reported. */
    public static void h(RadioGroup group, int checkedId) {
        if (group != null) {
            ViewClickTracker.trackViewOnClick(group.findViewById(checkedId), false);
        }
    }

    /** Item of a list, grid or spinner, with the adapter's own item properties. */
    public static void j(AdapterView<?> parent, View view, int position) {
        JSONObject properties = null;
        Adapter adapter = parent == null ? null : parent.getAdapter();
        if (adapter instanceof AdapterViewItemTrackProperties) {
            try {
                properties = ((AdapterViewItemTrackProperties) adapter).getItemTrackProperties(position);
            } catch (Exception e) {
                DevLog.logW("getItemTrackProperties failed: " + e.getMessage());
            }
        }
        trackWith(view, properties);
    }

    /** Button of an alert dialog. */
    public static void k(DialogInterface dialog, int which) {
        if (dialog instanceof AlertDialog) {
            ViewClickTracker.trackViewOnClick(((AlertDialog) dialog).getButton(which), false);
        }
    }

    private static void trackWith(View view, JSONObject extra) {
        try {
            if (view == null || ViewClickTracker.isClickTrackDisabled() || ViewClickTracker.isDuplicateClick(view)) {
                return;
            }
            AutoTrackTarget target = ViewClickTracker.createTrackNode(null, view, view.getClass());
            if (target == null) {
                return;
            }
            JSONObject properties = ElementPropertiesBuilder.injectClickInfo(target, new JSONObject(), false);
            if (extra != null) {
                JsonDateConverter.mergeJSONObject(extra, properties);
            }
            ViewClickTracker.addViewProperties(properties, view);
        } catch (Exception e) {
            DevLog.logW("track item click failed: " + e.getMessage());
        }
    }
}
