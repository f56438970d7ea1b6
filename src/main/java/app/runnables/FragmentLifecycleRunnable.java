/*
 * Defers a single FragmentTrackHelper call on the stored fragment, picked by type: 0 calls g, 1
 * calls e, 2 calls c, and any other value, negatives included, calls d.
 */
package app.runnables;

import ai.solsavia.analyse.aop.FragmentTrackHelper;

public final class FragmentLifecycleRunnable implements java.lang.Runnable {
    public final int type;

    public final Object fragment;

    /**
     * The fragment is typed Object, so run passes it unchanged to whichever helper method is
     * chosen.
     */
    public FragmentLifecycleRunnable(Object fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                FragmentTrackHelper.g(fragment);
                break;
            }
            case 1: {
                FragmentTrackHelper.e(fragment);
                break;
            }
            case 2: {
                FragmentTrackHelper.c(fragment);
                break;
            }
            default: {
                FragmentTrackHelper.d(fragment);
                break;
            }
        }
    }
}
