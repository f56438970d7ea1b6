package com.callevex.book.sdk.receiver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands broadcasts the SDK received on to its listeners.
 */
public class ReceiverManager {

    public interface Listener {
        void onReceive(ReceiverData data);
    }

    public static final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public static void dispatch(ReceiverData data) {
        if (data == null) return;
        for (Listener listener : listeners) listener.onReceive(data);
    }
}
