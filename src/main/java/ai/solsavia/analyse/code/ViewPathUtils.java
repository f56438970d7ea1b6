/*
 * Derives readable titles for an Activity and a slash-separated path that locates a view in its
 * hierarchy. getViewPath climbs parent by parent, naming each level by its class plus
 * getChildIndex's position among same-type siblings, and getChildIndex uses getViewIdentifier for
 * the id names. getActivityTitle ranks the action bar title from getActionBarTitle above the
 * activity title and falls back to the manifest label. getViewPath, getChildIndex and
 * getActivityTitle catch exceptions and return null or -1.
 */
package ai.solsavia.analyse.code;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.IdRes;

import java.util.ArrayList;
import java.util.Collections;

public class ViewPathUtils {

    /**
     * The platform ActionBar is used when present; if it exists but has an empty title, null is
     * returned without trying the support bar. Without it, the support-library AppCompatActivity
     * class and then the androidx one are looked up, and getSupportActionBar().getTitle() is
     * called by reflection, with any failure ignored.
     */
    @TargetApi(11)
    public static String getActionBarTitle(Activity activity) {
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            if (!TextUtils.isEmpty(actionBar.getTitle())) {
                return actionBar.getTitle().toString();
            }
        } else {
            // 获取 ActionBar 对象
            Class<?> appCompatActivityClass = null;
            try {
                appCompatActivityClass = Class.forName("android.support.v7.app.AppCompatActivity");
            } catch (Throwable e) {
                // ignored
            }

            try {
                if (appCompatActivityClass == null) {
                    appCompatActivityClass = Class.forName("androidx.appcompat.app.AppCompatActivity");
                }
            } catch (Throwable e) {
                // ignored
            }

            try {
                if (appCompatActivityClass != null && appCompatActivityClass.isInstance(activity)) {
                    Object supportActionBar = activity.getClass().getMethod("getSupportActionBar")
                            .invoke(activity);
                    if (supportActionBar != null) {
                        CharSequence title = (CharSequence) supportActionBar.getClass().getMethod("getTitle")
                                .invoke(supportActionBar);
                        if (title != null) {
                            return title.toString();
                        }
                    }
                }
            } catch (Throwable e) {
                // ignored
            }
        }

        return null;
    }

    /**
     * The action bar title takes priority over Activity.getTitle, and the manifest label is loaded
     * only when both are empty; any exception, such as a missing activity entry from
     * getActivityInfo, yields null.
     */
    public static String getActivityTitle(Activity activity) {
        try {
            String activityTitle = null;
            if (!TextUtils.isEmpty(activity.getTitle())) {
                activityTitle = activity.getTitle().toString();
            }
            String toolBarTitle = ViewPathUtils.getActionBarTitle(activity);
            if (!TextUtils.isEmpty(toolBarTitle)) {
                activityTitle = toolBarTitle;
            }

            if (TextUtils.isEmpty(activityTitle)) {
                PackageManager packageManager = activity.getPackageManager();
                if (packageManager != null) {
                    PackageItemInfo activityInfo = packageManager.getActivityInfo(activity.getComponentName(), 0);
                    if (!TextUtils.isEmpty(activityInfo.loadLabel(packageManager))) {
                        activityTitle = activityInfo.loadLabel(packageManager).toString();
                    }
                }
            }
            return activityTitle;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the child's position among siblings of the same type, or -1 if parent is not a
     * ViewGroup, the child is absent or an error occurs. A sibling counts when its class or any
     * superclass has the child's canonical name: with children TextView, Button, TextView and the
     * last one as child, Button extends TextView and counts too, giving index 2.
     */
    public static int getChildIndex(ViewParent parent, View child, @IdRes int tagId) {
        try {
            if (!(parent instanceof ViewGroup)) {
                return -1;
            }

            ViewGroup viewGroup = (ViewGroup) parent;
            String childIdName = getViewIdentifier(child, tagId);
            String childClassName = child.getClass().getCanonicalName();
            int index = 0;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View brother = viewGroup.getChildAt(i);

                // ensure the brother's type is same with the child
                boolean sameClassType = false;
                Class<?> clazz = brother.getClass();
                while (true) {
                    if (clazz.getCanonicalName() != null && clazz.getCanonicalName().equals(childClassName)) {
                        sameClassType = true;
                        break;
                    }
                    // The walk stops at Object or at a class without a canonical name, such as an
                    // anonymous class, which then never matches.
                    if (clazz.getCanonicalName() == null || clazz == Object.class) {
                        break;
                    }
                    clazz = clazz.getSuperclass();
                }

                if (sameClassType) {
                    String brotherIdName = getViewIdentifier(brother, tagId);
                    if ((childIdName == null || childIdName.equals(brotherIdName)) && brother == child) {
                        return index;
                    }
                    index++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * Prefers a String tag stored under tagId, then the resource entry name of the view's id; a
     * non-String tag throws ClassCastException inside the try, so null is returned without trying
     * the id.
     */
    public static String getViewIdentifier(View view, @IdRes int tagId) {
        String idName = null;

        try {
            // 尝试使用 setTag(viewId, val) 传入的 id_name
            synchronized (ViewPathUtils.class) {
                idName = (String) view.getTag(tagId);
            }

            if (TextUtils.isEmpty(idName) && view.getId() != View.NO_ID) {
                idName = view.getContext().getResources().getResourceEntryName(view.getId());
            }
        } catch (Exception e) {
            // ignore
        }

        return idName;
    }

    /**
     * Walks from the view to the topmost ancestor, stopping at the first parent that is not a
     * ViewGroup; that topmost view gets index -1 and is dropped after reversing. For root >
     * LinearLayout > FrameLayout > Button with indices 0, 1 and 0, the result is
     * android.widget.LinearLayout[0]/android.widget.FrameLayout[1]/android.widget.Button[0]. A
     * view with no ViewGroup parent gives an empty string.
     */
    public static String getViewPath(View from, @IdRes int tagId) {
        try {
            ArrayList<String> viewPath = new ArrayList<>();
            ViewParent parent;
            do {
                parent = from.getParent();

                int childIndex = getChildIndex(parent, from, tagId);
                String childNode = from.getClass().getCanonicalName() + "[" + childIndex + "]";

                viewPath.add(childNode);

                if (parent instanceof ViewGroup) {
                    from = (ViewGroup) parent;
                }
            } while (parent instanceof ViewGroup);
            Collections.reverse(viewPath);

            StringBuilder pathElementBuilder = new StringBuilder();
            // 根节点不追加路径，所以从1开始
            for (int i = 1; i < viewPath.size(); i++) {
                pathElementBuilder.append(viewPath.get(i));

                if (i != viewPath.size() - 1) {
                    pathElementBuilder.append("/");
                }
            }

            return pathElementBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
