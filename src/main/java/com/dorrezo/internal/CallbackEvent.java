package com.dorrezo.internal;

import com.dorrezo.space.Dorrezo;
import com.dorrezo.space.model.DorrezoError;
import com.dorrezo.space.model.DorrezoReward;
import com.dorrezo.space.model.GSpaceReward;

import org.json.JSONArray;

/**
 * Delivers a result to a callback (codes 1 to 7), runs a file download (code 8), or finishes an
 * icon load (built with a placement id and its AppInfo).
 */
public final class CallbackEvent implements Runnable {
    private final int code;
    private final Object target;
    private final Object payload;

    public CallbackEvent(int code, Object target, Object payload) {
        this.code = code;
        this.target = target;
        this.payload = payload;
    }

    public CallbackEvent(String placementId, AppInfo appInfo) {
        this(0, placementId, appInfo);
    }

    @Override
    public void run() {
        switch (code) {
            case 0:
                PlacementCache.loadWithState((String) target, (AppInfo) payload);
                break;
            case 1:
                DorrezoEventBridge.forwardGSpaceRewardError((Dorrezo.QueryGSpaceRewardsCallback) target, (DorrezoError) payload);
                break;
            case 2:
                DorrezoEventBridge.forwardPayoutError((Dorrezo.PayoutCallback) target, (DorrezoError) payload);
                break;
            case 3:
                DorrezoEventBridge.forwardRewardsError((Dorrezo.QueryRewardsCallback) target, (DorrezoError) payload);
                break;
            case 4:
                DorrezoEventBridge.forwardGSpacePayoutError((Dorrezo.GSpaceRewardPayoutCallback) target, (DorrezoError) payload);
                break;
            case 5:
                DorrezoEventBridge.forwardGSpaceRewards((Dorrezo.QueryGSpaceRewardsCallback) target, (GSpaceReward) payload);
                break;
            case 6:
                DorrezoEventBridge.forwardPubTaskNotifySuccess((Dorrezo.PubTaskNotifyCallback) target, (String) payload);
                break;
            case 7:
                DorrezoEventBridge.forwardRewards((Dorrezo.QueryRewardsCallback) target, (DorrezoReward) payload);
                break;
            default:
                MediaDownloader.downloadFiles((JSONArray) target, (MediaDownloader.DownloadCallback) payload);
                break;
        }
    }
}
