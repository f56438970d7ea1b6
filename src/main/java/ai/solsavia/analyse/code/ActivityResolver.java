package ai.solsavia.analyse.code;

import ai.solsavia.common.util.ContextUtils;

import app.runnables.StringUtils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Finds the activity behind a view and describes views for click events.
 */
public class ActivityResolver {
    public static final String logTag = StringUtils.formatClassName(ActivityResolver.class, ": ");

    /**
     * Unwraps the context (or the view's context) down to its activity; null if none.
     */
    public static Activity getActivity(Context context, View view) {
        if (context == null && view != null) {
            context = view.getContext();
        }
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return view == null ? null : ContextUtils.getActivity();
    }

    /** A class listed through EmAnalytics.ignoreViewTypes, or a subclass of one. */
    public static boolean isClassIgnored(Class<?> viewClass) {
        List<Class<?>> ignored = AnalyticsManager.Holder.INSTANCE.ignoredClasses;
        if (viewClass == null || ignored == null) {
            return false;
        }
        for (Class<?> clazz : ignored) {
            if (clazz != null && clazz.isAssignableFrom(viewClass)) {
                return true;
            }
        }
        return false;
    }

    /** A view marked through EmAnalytics.ignoreView. */
    public static boolean isViewIgnored(View view) {
        return view.getTag(R.id.em_analytics_tag_view_ignored) != null;
    }

    /**
     * The text a user sees: a TextView's (or a check box's) text, or for a group the texts of its
     * children joined with "-". Null when there is none.
     */
    public static String getElementContent(View view, boolean fromParent) {
        if (view == null) {
            return null;
        }
        CharSequence text = null;
        if (view instanceof TextView) {
            text = ((TextView) view).getText();
        } else if (view instanceof ViewGroup) {
            StringBuilder builder = new StringBuilder();
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String child = getElementContent(group.getChildAt(i), true);
                if (!TextUtils.isEmpty(child)) {
                    if (builder.length() > 0) {
                        builder.append("-");
                    }
                    builder.append(child);
                }
            }
            text = builder;
        }
        if (text == null && view.getContentDescription() != null && !fromParent) {
            text = view.getContentDescription();
        }
        return TextUtils.isEmpty(text) ? null : text.toString();
    }

    /** The widget kind, e.g. "CheckBox" or "Button"; the class name for other views. */
    public static String getElementType(View view) {
        if (view instanceof CompoundButton || view instanceof TextView) {
            return view.getClass().getSimpleName();
        }
        return ViewNameCache.Holder.INSTANCE.getClassName(view.getClass());
    }

    /** The view without its parent: "/Class[0]". */
    public static ClickRecord resolveElement(View view, boolean fromParent) {
        return resolveChildElement(view, 0, fromParent);
    }

    /**
     * The view as the index-th child of its parent. Inside a list the list position is kept as
     * the id and the path carries "-" in its place.
     */
    public static ClickRecord resolveChildElement(View view, int index, boolean fromParent) {
        if (view == null) {
            return null;
        }
        String name = view.getClass().getSimpleName();
        String position = "";
        ViewParent parent = view.getParent();
        if (parent instanceof AdapterView) {
            position = String.valueOf(((AdapterView<?>) parent).getPositionForView(view));
        } else if (parent instanceof RecyclerView) {
            position = String.valueOf(((RecyclerView) parent).getChildAdapterPosition(view));
        }
        String path = "/" + name + "[" + index + "]";
        String listPath = position.isEmpty() ? path : "/" + name + "[-]";
        return new ClickRecord(view, position, path, listPath, getElementContent(view, fromParent));
    }
}
