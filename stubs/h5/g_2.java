// Stand-in for an obfuscated internal of Firebase's executors (a delegating future, package h5): b_2 its completer, a the completer bound to the future (outside SDK not served; called members only).
package h5;

import java.util.concurrent.CompletableFuture;

public class g_2 {
    public interface b_2 {
    }

    public static class a implements b_2 {
        public final Future this$0 = new Future();
    }

    public static class Future extends CompletableFuture<Object> {
        public boolean set(Object value) {
            return complete(value);
        }

        public boolean setException(Throwable t) {
            return completeExceptionally(t);
        }
    }
}
