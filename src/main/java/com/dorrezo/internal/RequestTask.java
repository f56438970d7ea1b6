package com.dorrezo.internal;

import com.dorrezo.space.Dorrezo;
import com.dorrezo.space.model.GSpaceReward;

import java.util.List;
import java.util.Map;

/**
 * Runs a request with extra data off the main thread: kind 12 completes a publisher task, kind 13
 * pays out GSpace orders.
 */
public final class RequestTask implements Runnable {
    private final Object first;
    private final Map<String, Object> data;
    private final Object callback;
    private final int kind;

    public RequestTask(Object first, Map<String, Object> data, Object callback, int kind) {
        this.first = first;
        this.data = data;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 12) {
            DorrezoApi.runCompleteTasks((String) first, data, (Dorrezo.PubTaskNotifyCallback) callback);
        } else {
            DorrezoApi.runGSpacePayout((List<GSpaceReward.GSpaceOrder>) first, data, (Dorrezo.GSpaceRewardPayoutCallback) callback);
        }
    }
}
