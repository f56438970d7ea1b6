// Stand-in for an obfuscated internal of Cloud Storage for Firebase (not served): a task's listener queue (a the listeners, b their executors, c its lock holder); a_2 raises an event on one listener (outside SDK not served; called members only).
package com.google.firebase.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class s_2 {
    public interface a_2<L, R extends o.a_2> {
        void c(L listener, R snapshot);
    }

    public final Queue<Object> a = new ConcurrentLinkedQueue<>();
    public final Map<Object, Object> b = new HashMap<>();
    public final Lock c = new Lock();

    public static class Lock {
        public final Object a = new Object();
    }
}
