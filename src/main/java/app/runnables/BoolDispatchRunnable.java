/*
 * Defers one of six calls that each take a target and a boolean; type picks the call, and run
 * casts target to the matching class. Types 0 through 4 have their own branches, and every other
 * value, negative ones included, falls to the s7_2 branch. A target of the wrong class for its
 * type fails with ClassCastException only when run executes, not at construction.
 */
package app.runnables;

import ai.solsavia.analyse.aop.AutoTrackHelper;

import android.view.View;

import com.dorrezo.space.web.PlacementView;
import com.dorrezo.space.web.WebViewManager;
import com.inmobi.media.d2_2;
import com.inmobi.media.s7_2;

public final class BoolDispatchRunnable implements java.lang.Runnable {
    public final int type;

    public final boolean flag;

    public final Object target;

    public BoolDispatchRunnable(int type, Object target, boolean flag) {
        this.type = type;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                AutoTrackHelper.f((View) target, flag);
                break;
            }
            case 1: {
                com.applovin.exoplayer2.b.g_2.a_2 dispatcher = (com.applovin.exoplayer2.b.g_2.a_2) target;
                com.applovin.exoplayer2.b.g_2.a_2.a(dispatcher, flag);
                break;
            }
            case 2:
                WebViewManager.invokeCallback((WebViewManager.ResultCallback) target, flag);
                break;
            case 3:
                PlacementView.runLoadPlacementPage((PlacementView) target, flag);
                break;
            case 4:
                // In this branch the target is a String rather than an object to act on.
                d2_2.c((String) target, flag);
                break;
            default: {
                s7_2 instance = (s7_2) target;
                s7_2.C(instance, flag);
                break;
            }
        }
    }
}
