/*
 * Decides whether fragments are tracked and where they belong, handling any Fragment class through
 * reflective calls to getActivity, getParentFragment, isHidden, getUserVisibleHint and isResumed.
 * Each reflective helper returns false or null when its method is missing or throws. A view is
 * mapped to its fragment through a class name stored in view tags, and fragmentCache turns that
 * name into an instance.
 */
package ai.solsavia.analyse.code;

import ai.solsavia.analyse.EmAnalytics;
import ai.solsavia.common.util.log.SLog;

import android.app.Activity;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

import app.runnables.StringUtils;

public class ScreenTrackingPolicy {

    public static final String TAG = StringUtils.formatClassName(ScreenTrackingPolicy.class, ": ");

    /**
     * Keyed by fragment class name. Each entry counts as one toward a maximum of
     * Integer.MAX_VALUE, so entries are effectively never evicted, while the weak references still
     * let the fragment objects be collected.
     */
    public static LruCache<String, WeakReference<Object>> fragmentCache = new LruCache<>(Integer.MAX_VALUE);

    public static Object getFragmentFromView(final View view, Activity activity) {
        if (null == view) {
            return null;
        }

        Object fragment = null;
        try {
            int key = R.id.em_analytics_tag_view_fragment_name;

            String fragmentName = (String) view.getTag(key);

            // The second tag id takes precedence over the first when it holds a non-empty name.
            String androidXFragmentName = (String) view.getTag(R.id.em_analytics_tag_view_fragment_name2);

            if (!TextUtils.isEmpty(androidXFragmentName)) {
                fragmentName = androidXFragmentName;
            }

            // Without a name on the view itself, ancestors are searched, but only when the
            // activity's window is active and its decor root view carries the first tag. The climb
            // stops at the first non-empty name or at a parent that is not a View.
            if (TextUtils.isEmpty(fragmentName)) {
                if (null == activity) {
                    activity = ActivityResolver.getActivity(view.getContext(), view);
                }
                if (null != activity) {
                    Window window = activity.getWindow();
                    if (null != window && window.isActive()) {
                        View rootView = window.getDecorView().getRootView();
                        if (rootView.getTag(key) != null) {
                            //向上查找带有 Fragment 名称标记的父 View
                            ViewParent parent = view.getParent();
                            while (TextUtils.isEmpty(fragmentName) && parent instanceof View) {
                                fragmentName = (String) ((View) parent).getTag(key);
                                parent = parent.getParent();
                            }
                        }
                    }
                }
            }

            // An empty name yields null from getFragmentFromCache, and any exception here also
            // gives null.
            fragment = getFragmentFromCache(fragmentName);

        } catch (Exception e) {
            fragment = null;
        }

        return fragment;
    }

    /**
     * 根据 fragment 的 parentFragment 和可见性状态判断 fragment 是否可见
     *
     * @return true - 可见，false - 不可见
     */
    public static boolean isFragmentVisible(@NonNull Object fragment) {
        // A failure to get the parent is logged and treated as no parent. Only one level is
        // checked: the fragment and, if present, its direct parent must each be not hidden,
        // user-visible and resumed; grandparents are not consulted.
        Object parentFragment = null;
        try {
            Method getParentFragmentMethod = fragment.getClass().getMethod("getParentFragment");
            parentFragment = getParentFragmentMethod.invoke(fragment);
        } catch (Exception e) {
            ErrorLogger.appendAndLogWarning(new StringBuilder(), TAG, "getParentFragmentMethod failed: ", e);
        }
        try {
            if (null == parentFragment) {
                //parent fragment is null, can track
                return !isFragmentHidden(fragment) && isUserVisible(fragment) && isFragmentResumed(fragment);
            } else {
                //parent fragment is not null, parent fragment must not hidden, and current must can track
                return !isFragmentHidden(fragment) && isUserVisible(fragment) && isFragmentResumed(fragment)
                        && !isFragmentHidden(parentFragment) && isUserVisible(parentFragment) && isFragmentResumed(parentFragment);
            }
        } catch (Exception e) {
            ErrorLogger.appendAndLogWarning(new StringBuilder(), TAG, "isFragmentVisible failed: ", e);
        }
        return false;
    }

    public static boolean isUserVisible(Object fragment) {
        boolean isVisible = false;
        try {
            // A fragment class without getUserVisibleHint counts as not visible, which makes
            // isFragmentVisible return false.
            Method userVisibleMethod = fragment.getClass().getMethod("getUserVisibleHint");
            if (null != userVisibleMethod) {
                isVisible = (Boolean) userVisibleMethod.invoke(fragment);
            }
        } catch (Exception ignored) {
        }
        return isVisible;
    }

    public static Object getFragmentFromCache(String fragmentName) {
        Object fragment = null;
        try {
            // A live cached instance is returned. On a miss or a cleared reference, a new instance
            // is created with the public no-argument constructor and cached weakly, so the result
            // may be a newly constructed object rather than the fragment in use. Errors such as an
            // unknown class are logged and give null.
            if (!TextUtils.isEmpty(fragmentName)) {
                WeakReference weakReference = fragmentCache.get(fragmentName);
                if (weakReference != null) {
                    Object object = weakReference.get();
                    if (object != null) {
                        fragment = object;
                    }
                }
                if (fragment == null) {
                    Class<?> fragClass = Class.forName(fragmentName);
                    fragment = fragClass.newInstance();
                    fragmentCache.put(fragmentName, new WeakReference<Object>(fragment));
                }
            }
        } catch (Exception e) {
            ErrorLogger.appendAndLogWarning(new StringBuilder(), TAG, "getFragmentFromCache failed: ", e);
        }

        return fragment;
    }

    public static boolean isFragmentResumed(Object fragment) {
        boolean isResumed = false;
        try {
            // A missing isResumed or a failing call counts as not resumed.
            Method isResumedMethod = fragment.getClass().getMethod("isResumed");
            if (null != isResumedMethod) {
                isResumed = (Boolean) isResumedMethod.invoke(fragment);
            }
        } catch (Exception ignored) {
        }
        return isResumed;
    }

    public static boolean isSupportFragment(@Nullable Object fragment) {
        if (null == fragment) {
            return false;
        }

        // Despite the method name, platform android.app.Fragment instances also return true, as do
        // support v4 and androidx fragments. The platform and support classes are looked up by
        // name on each call, so whichever is absent is skipped.
        boolean isSupportFragment = false;
        Class<?> androidAppFragment = null;
        try {
            Class<?> appFragmentClass = Class.forName("android.app.Fragment");
            androidAppFragment = appFragmentClass;
        } catch (Exception e) {
        }

        Class<?> supportFragment = null;
        try {
            Class<?> supportFragmentClass = Class.forName("android.support.v4.app.Fragment");
            supportFragment = supportFragmentClass;
        } catch (Exception e) {
        }

        Class<?> androidXFragmentClass = null;
        try {
            Class<Fragment> fragmentClass = Fragment.class;
            androidXFragmentClass = fragmentClass;
        } catch (Exception e) {
        }

        if (null == supportFragment && null == androidXFragmentClass && null == androidAppFragment) {
            return false;
        }

        try {
            if (null != supportFragment && supportFragment.isInstance(fragment) ||
                    null != androidXFragmentClass && androidXFragmentClass.isInstance(fragment)) {
                isSupportFragment = true;
            } else if (null != androidAppFragment && androidAppFragment.isInstance(fragment)) {
                isSupportFragment = true;
            }
        } catch (Exception ignored) {
        }
        return isSupportFragment;
    }

    public static boolean isFragmentHidden(Object fragment) {
        boolean isHidden = false;
        try {
            // A missing isHidden or a failing call counts as not hidden, so it does not block
            // visibility.
            Method method = fragment.getClass().getMethod("isHidden");
            if (null != method) {
                isHidden = (Boolean) method.invoke(fragment);
            }
        } catch (Exception ignored) {
        }
        return isHidden;
    }

    public static boolean shouldTrackFragment(@Nullable Object fragment) {
        // Checks run in order: null, whether automatic TRACK_SCREEN_VIEW tracking is allowed,
        // whether the hosting activity's class is ignored, and whether the fragment is Glide's
        // request-manager fragment. Any hit returns false.
        if (null == fragment) {
            SLog.logD(TAG + "fragment is null, return");
            return false;
        }

        String tag = AnalyticsManager.logPrefix;
        if (!AnalyticsManager.Holder.INSTANCE.isAutoTrackAllowed(EmAnalytics.AutoTrackEventType.TRACK_SCREEN_VIEW)) {
            SLog.logD(TAG + "AutoTrackEventType TRACK_SCREEN_VIEW ignored, return: " + fragment);
            return false;
        }

        // A fragment whose getActivity gives null skips the activity ignore check rather than
        // being rejected.
        Activity activity = getFragmentActivity(fragment);
        if (null != activity && AnalyticsManager.Holder.INSTANCE.isViewScreenIgnored(activity.getClass())) {
            SLog.logD(TAG + "Activity AutoTrackAppViewScreen ignored is false, return: " + fragment);
            return false;
        }

        // Glide adds this headless fragment to follow request lifecycles, so it is excluded by
        // canonical class name.
        if ("com.bumptech.glide.manager.SupportRequestManagerFragment".equals(fragment.getClass().getCanonicalName())) {
            SLog.logD(TAG + "fragment is SupportRequestManagerFragment, return: " + fragment);
            return false;
        }
        return true;
    }

    /**
     * 返回 Fragment 所在的 Activity，如果不可用（未依附到 Activity 上）则返回 null
     *
     * @return 返回 Activity 或 null
     */
    public static Activity getFragmentActivity(@NonNull Object fragment) {
        Activity activity = null;
        try {

            // A null result, a missing getActivity, or a non-Activity return value (the failing
            // cast is caught) all yield null.
            Method getActivityMethod = fragment.getClass().getMethod("getActivity");
            if (null != getActivityMethod) {
                activity = (Activity) getActivityMethod.invoke(fragment);
            }

        } catch (Exception e) {
            // ignored
        }

        return activity;
    }
}
