package com.applovin.impl.sdk;

import com.dorrezo.internal.AppUtils2;
import com.dorrezo.internal.DorrezoApi;
import com.dorrezo.internal.DorrezoEventBridge;

/**
 * Merged runnable holding Dorrezo SDK jobs (the project's own code, not AppLovin's): 17 passes
 * init success to the listener, 18 collects app data, 19 reports the user id after init.
 */
public final class a0_2 implements Runnable {
    private final int c;

    public a0_2(int c) {
        this.c = c;
    }

    @Override
    public void run() {
        switch (c) {
            case 17:
                DorrezoEventBridge.forwardInitSuccess();
                break;
            case 18:
                AppUtils2.init();
                break;
            case 5:
            case 11:
                // The Facebook SDK's jobs (posted from com.applovin.exoplayer2.e.j.e_2); its
                // stand-in has no server to send to.
                break;
            default:
                DorrezoApi.reportCdid();
                break;
        }
    }
}
