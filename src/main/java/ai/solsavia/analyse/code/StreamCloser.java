package ai.solsavia.analyse.code;

import java.io.Closeable;

public final class StreamCloser {
    /**
     * Null-tolerant; a failure while closing is ignored.
     */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
