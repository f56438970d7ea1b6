package ai.solsavia.analyse.aop;

import ai.solsavia.analyse.code.TrackingCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Entry points that woven fragment code calls; each forwards to every registered page callback.
 */
public class FragmentTrackHelper {
    public static final List<TrackingCallback> callbacks = new CopyOnWriteArrayList<>();

    public static void addFragmentCallbacks(TrackingCallback callback) {
        if (callback != null) {
            callbacks.add(callback);
        }
    }

    /** setUserVisibleHint. */
    public static void a(Object fragment, boolean isVisibleToUser) {
        for (TrackingCallback callback : callbacks) {
            callback.onPageVisibilityChanged(fragment, isVisibleToUser);
        }
    }

    /** onHiddenChanged. */
    public static void b(Object fragment, boolean hidden) {
        for (TrackingCallback callback : callbacks) {
            callback.onPageFocusChanged(fragment, hidden);
        }
    }

    /** onPause/onStop. */
    public static void c(Object fragment) {
        for (TrackingCallback callback : callbacks) {
            callback.onPageStopped(fragment);
        }
    }

    /** onDestroy. */
    public static void d(Object fragment) {
        for (TrackingCallback callback : callbacks) {
            callback.onPageDestroyed(fragment);
        }
    }

    /** onResume. */
    public static void e(Object fragment) {
        for (TrackingCallback callback : callbacks) {
            callback.onPageResumed(fragment);
        }
    }

    /** onCreate/onStart. */
    public static void g(Object fragment) {
        for (TrackingCallback callback : callbacks) {
            callback.onPageCreated(fragment);
        }
    }
}
