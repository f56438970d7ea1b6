/*
 * Caches class names in a 64-entry LRU cache keyed by the class hash code as a string. getViewText
 * only looks up a view's cached text in a second 64-entry LRU cache keyed by the view's hash code,
 * returning null on a miss or for a null view.
 */
package ai.solsavia.analyse.code;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;

public class ViewNameCache {
    public final LruCache<String, ViewInfo> viewInfoCache = new LruCache<>(64);
    public final LruCache<String, String> classNameCache = new LruCache<>(64);
    public static final class Holder {
        public static final ViewNameCache INSTANCE = new ViewNameCache();
    }
    public static class ViewInfo {
        public String text;
    }

    @SuppressLint("NewApi")
    public String getViewText(View view) {
        if (view == null) {
            return null;
        }
        ViewInfo info = viewInfoCache.get(view.hashCode() + "");
        return info != null ? info.text : null;
    }
    @SuppressLint("NewApi")
    public String getClassName(Class<?> clazz) {
        if (clazz == null) {
            return null;
        }
        String className = classNameCache.get(clazz.hashCode() + "");
        if (className == null) {
            className = clazz.getCanonicalName();
            // Anonymous and local classes have a null canonical name, so they are stored as
            // Anonymous; the computed name is cached for later calls.
            if (TextUtils.isEmpty(className)) {
                className = "Anonymous";
            }
            classNameCache.put(clazz.hashCode() + "", className);
        }
        return className;
    }
}
