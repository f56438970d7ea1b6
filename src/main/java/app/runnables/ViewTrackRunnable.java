/*
 * Defers one AutoTrackHelper call on the stored view: type 0 calls d, and every other value calls
 * c.
 */
package app.runnables;

import ai.solsavia.analyse.aop.AutoTrackHelper;

import android.view.View;

public final class ViewTrackRunnable implements java.lang.Runnable {
    public final int type;

    public final View view;

    /**
     * The view comes first and the type last, the same order FragmentLifecycleRunnable uses.
     */
    public ViewTrackRunnable(View view, int type) {
        this.type = type;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                AutoTrackHelper.d(view);
                break;
            }
            default: {
                AutoTrackHelper.c(view);
                break;
            }
        }
    }
}
