/*
 * Declares the page lifecycle hooks, taking pages as untyped Object: creation, view creation,
 * visibility, resume, stop, focus and destruction.
 */
package ai.solsavia.analyse.code;

import android.os.Bundle;
import android.view.View;

public interface TrackingCallback {
     void onPageCreated(Object fragment);
     void onPageViewCreated(Object fragment, View view, Bundle savedInstanceState);
     void onPageVisibilityChanged(Object fragment, boolean isVisibleToUser);
     void onPageResumed(Object fragment);
     void onPageStopped(Object fragment);
     void onPageFocusChanged(Object fragment, boolean hasFocus);
     void onPageDestroyed(Object fragment);
}
