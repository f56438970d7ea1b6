package com.dorrezo.internal;

import android.net.Uri;

import com.dorrezo.space.Dorrezo;
import com.dorrezo.space.model.DorrezoError;

import java.util.Set;

/**
 * One runnable for the SDK's single-argument jobs; kind picks the job and the payload type.
 */
public final class CallbackTask implements Runnable {
    private final Object payload;
    private final int kind;

    public CallbackTask(Object payload, int kind) {
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                ((Dorrezo.GSpaceRewardPayoutCallback) payload).onGSpaceRewardPayoutSuccess();
                break;
            case 3:
                DorrezoEventBridge.forwardInitFailed((DorrezoError) payload);
                break;
            case 4:
                DorrezoShowManager.prefetch((AppInfo) payload);
                break;
            case 5:
                MediaDownloader.scanMedia((Uri) payload);
                break;
            case 6:
                DorrezoApi.runQueryRewards((Dorrezo.QueryRewardsCallback) payload);
                break;
            case 7:
                DorrezoApi.runQueryGSpaceRewards((Dorrezo.QueryGSpaceRewardsCallback) payload);
                break;
            case 8:
                DorrezoApi.runPayout((Dorrezo.PayoutCallback) payload);
                break;
            default:
                ResourceDownloader.downloadAll((Set) payload);
                break;
        }
    }
}
