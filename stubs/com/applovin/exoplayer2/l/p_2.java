// Stand-in for an obfuscated internal of the ExoPlayer copy inside the AppLovin SDK (ListenerSet with its Event and IterationFinishedEvent) (outside SDK not served; called members only).
package com.applovin.exoplayer2.l;

import java.util.concurrent.CopyOnWriteArraySet;

public final class p_2 {
    public interface a_2<T> {
        void invoke(T listener);
    }

    public interface b_2<T> {
        void invoke(T listener, m_2 flags);
    }

    @SuppressWarnings("unchecked")
    public static void b(CopyOnWriteArraySet<?> listeners, int eventFlag, a_2 event) {
        for (Object listener : listeners) event.invoke(listener);
    }
}
