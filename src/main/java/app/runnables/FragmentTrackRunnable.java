/*
 * Defers one FragmentTrackHelper call with the stored fragment and visible flag: type 0 calls b,
 * and any other value calls a.
 */
package app.runnables;

import ai.solsavia.analyse.aop.FragmentTrackHelper;

public final class FragmentTrackRunnable implements java.lang.Runnable {
    public final int type;

    public final Object fragment;
    public final boolean visible;

    /**
     * Unlike FragmentLifecycleRunnable, type comes first here, before the fragment and the flag.
     */
    public FragmentTrackRunnable(int type, Object fragment, boolean visible) {
        this.type = type;
        this.fragment = fragment;
        this.visible = visible;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                FragmentTrackHelper.b(fragment, visible);
                break;
            }
            default: {
                FragmentTrackHelper.a(fragment, visible);
                break;
            }
        }
    }
}
