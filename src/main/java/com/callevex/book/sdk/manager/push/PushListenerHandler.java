/*
 * Passes a push to the host's BookPushListener on the shared executor. The listener receives a
 * private HashMap copy, so later changes to the caller's map do not reach it.
 */
package com.callevex.book.sdk.manager.push;

import android.text.TextUtils;

import com.callevex.book.sdk.listener.BookPushListener;
import com.callevex.book.sdk.manager.TaskRunnable;
import com.callevex.book.sdk.manager.NetSpeedMonitor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class PushListenerHandler implements PushProcessor {

    @Override
    public void handle(final Map<String, String> data) {
        // The copy is made on the calling thread before the task is queued; a null data map throws
        // here.
        final Map<String, String> params = new HashMap<>();
        Set<Map.Entry<String, String>> entries = data.entrySet();
        Iterator<Map.Entry<String, String>> iterator = entries.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> next = iterator.next();
            String key = next.getKey();
            String value = next.getValue();
            params.put(key, value);
        }
        NetSpeedMonitor.InstanceHolder.getInstance()
                .getExecutor()
                .execute(
                        new TaskRunnable() {
                            @Override
                            public void execute() throws Exception {
                                // from_intent travels as a string, and anything other than exactly
                                // true counts as false.
                                boolean fromIntent = TextUtils.equals(
                                        "true",
                                        params.get(PushApiImpl.KEY_FROM_INTENT));
                                // The listener is read when the task runs, not when the push
                                // arrived, so a listener set or cleared in between is the one that
                                // applies. With no listener, the push is dropped.
                                BookPushListener pushListener = PushApiImpl.PushApiHolder
                                        .getInstance()
                                        .getPushListener();
                                if (pushListener != null) {
                                    pushListener.receive(params, fromIntent);
                                }
                            }
                        });
    }
}
