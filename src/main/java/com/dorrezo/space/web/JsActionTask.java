/*
 * Replays a parsed JavaScript request on whatever thread runs this task, passing the bridge,
 * callbackId and params unchanged to WebJsBridge. Action 0 goes to checkDate, 1 to insertOrUpdate
 * and any other value to query2, and those routines answer the page through the bridge and
 * callback id.
 */
package com.dorrezo.space.web;

import org.json.JSONObject;

public final class JsActionTask implements Runnable {

    public final int action;
    public final JSONObject params;
    public final JsBridge bridge;
    public final String callbackId;

    public JsActionTask(JSONObject params, JsBridge mJsBridge, String callbackId, int action) {
        this.action = action;
        this.params = params;
        this.bridge = mJsBridge;
        this.callbackId = callbackId;
    }

    @Override
    public final void run() {
        switch (action) {
            default:
                WebJsBridge.query2(bridge, callbackId, params);
                break;
            case 0:
                WebJsBridge.checkDate(bridge, callbackId, params);
                break;
            case 1:
                WebJsBridge.insertOrUpdate(bridge, callbackId, params);
                break;

        }
    }
}
