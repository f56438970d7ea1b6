/*
 * Receives page lifecycle callbacks for fragment-like objects and emits a screen-view event when a
 * page becomes shown. A page is tracked on creation, on being un-hidden or on becoming visible to
 * the user, provided the screen policy accepts it, it is visible and it is not already in
 * pageFragments. Hiding, losing visibility or destruction removes the page from that set, so a
 * later show tracks it again. On view creation it tags the fragment's view tree with the fragment
 * class name, blanks that tag on the window's root view and caches the fragment by name.
 */
package ai.solsavia.analyse.code;

import ai.solsavia.common.util.log.DevLog;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;

import app.runnables.StringUtils;

import java.lang.ref.WeakReference;
import java.util.Set;

public class FragmentTracker2 implements TrackingCallback {
    public final static String logTag = StringUtils.formatClassName(FragmentTracker2.class, ": ");
    /**
     * Weak-keyed set of pages already tracked while shown. Entries vanish once a page is garbage
     * collected, so the set never keeps a fragment alive. WeakHashMap is not synchronized.
     */
    public final Set<Object> pageFragments = java.util.Collections.newSetFromMap(new java.util.WeakHashMap<Object, Boolean>());

    @Override
    public void onPageCreated(Object page) {
        try {
            if (shouldTrack(page)) {
                PageTracker.trackFragmentViewScreen(page);
                pageFragments.add(page);
            }
        } catch (Exception e) {
            ErrorLogger.appendAndLogWarning(new StringBuilder(), logTag, "onResume failed: ", e);
        }
    }

    @Override
    public void onPageViewCreated(Object fragment, View view, Bundle savedInstanceState) {
        try {
            String fragmentName = fragment.getClass().getName();
            //增加一个tag用于绑定当前fragment的View
            view.setTag(R.id.em_analytics_tag_view_fragment_name, fragmentName);

            if (view instanceof ViewGroup) {
                tagChildViews(fragmentName, (ViewGroup) view);
            }
            //窗口的根View不绑定任何fragment
            Activity activity = ActivityResolver.getActivity(view.getContext(), view);
            View rootView = null;
            if (activity != null) {
                Window window = activity.getWindow();
                if (window != null) {
                    rootView = window.getDecorView().getRootView();
                }
            }
            if (rootView != null) {
                // This runs after the subtree tagging, so if the fragment's view is itself the
                // window root, the empty value overrides the fragment name.
                rootView.setTag(R.id.em_analytics_tag_view_fragment_name, "");
            }

            String lastScreenName = CurrentPage.name;
            if (!TextUtils.isEmpty(fragmentName)) {
                // Only a WeakReference is stored, so the cache alone does not keep the fragment
                // reachable.
                ScreenTrackingPolicy.fragmentCache.put(fragmentName, new WeakReference<Object>(fragment));
            }
        } catch (Exception e) {
            ErrorLogger.appendAndLogWarning(new StringBuilder(), logTag, "onViewCreated failed: ", e);
        }
    }

    @Override
    public void onPageFocusChanged(Object page, boolean hidden) {
        try {
            if (page == null) {
                DevLog.logD(logTag + "onHiddenChanged fragment is null, return");
                return;
            }
            if (!hidden) {
                if (shouldTrack(page)) {
                    PageTracker.trackFragmentViewScreen(page);
                    pageFragments.add(page);
                }
            } else {
                pageFragments.remove(page);
                DevLog.logD(logTag + "fragment hidden is true, return");
            }
        } catch (Exception e) {
            ErrorLogger.appendAndLogWarning(new StringBuilder(), logTag, "onHiddenChanged failed: ", e);
        }
    }

    @Override
    public void onPageVisibilityChanged(Object page, boolean isVisibleToUser) {
        try {
            if (page == null) {
                DevLog.logD(logTag + "setUserVisibleHint: object is null, return");
                return;
            }
            if (isVisibleToUser) {
                if (shouldTrack(page)) {
                    PageTracker.trackFragmentViewScreen(page);
                    pageFragments.add(page);
                }
            } else {
                pageFragments.remove(page);
                DevLog.logD(logTag + "setUserVisibleHint fragment isVisibleToUser is false,return");
            }
        } catch (Exception e) {
            ErrorLogger.appendAndLogWarning(new StringBuilder(), logTag, "setUserVisibleHint failed: ", e);
        }
    }

    /**
     * Walks the subtree depth-first and does nothing for an empty name. Children of a ListView,
     * GridView, Spinner or RadioGroup are tagged themselves but not descended into, so items
     * inside them stay untagged. Each recursive call catches its own exceptions, so a failure ends
     * only the walk of that group.
     */
    public static void tagChildViews(String fragmentName, ViewGroup view) {
        try {
            if (TextUtils.isEmpty(fragmentName)) {
                return;
            }
            int childCount = view.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = view.getChildAt(i);
                //增加一个tag用于绑定当前fragment的View
                childAt.setTag(R.id.em_analytics_tag_view_fragment_name, fragmentName);
                if (childAt instanceof ViewGroup) {
                    if (!(childAt instanceof ListView) && !(childAt instanceof GridView) && !(childAt instanceof Spinner) && !(childAt instanceof RadioGroup)) {
                        tagChildViews(fragmentName, (ViewGroup) childAt);
                    }
                }
            }
        } catch (Exception e) {
            ErrorLogger.appendAndLogWarning(new StringBuilder(), logTag, "traverseView failed: ", e);
        }
    }

    @Override
    public void onPageDestroyed(Object page) {
        if (page != null) {
            pageFragments.remove(page);
        }
    }

    @Override
    public void onPageStopped(Object page) {

    }

    @Override
    public void onPageResumed(Object page) {

    }

    /**
     * Returns false for pages the policy excludes, pages already tracked and pages that are not
     * visible. The membership check stops a page that gets both onPageCreated and a visibility
     * callback from being counted twice while it stays shown.
     */
    public final boolean shouldTrack(Object page) {
        //1.先过滤掉应当忽略的fragment
        if (!ScreenTrackingPolicy.shouldTrackFragment(page)) {
            return false;
        }
        if (pageFragments.contains(page)) {
            DevLog.logD(logTag + "pageFragment contains, return");
            return false;
        }
        //2.判断fragment是否可见
        if (!ScreenTrackingPolicy.isFragmentVisible(page)) {
            DevLog.logD(logTag + "fragment is not visible, return");
            return false;
        }
        return true;
    }
}
