// Stand-in for the Facebook SDK's GraphRequestAsyncTask (obfuscated package y2): runs a batch on an executor (outside SDK not served; called members only).
package y2;

import com.facebook.GraphRequest;

import java.util.concurrent.Executor;

public class o {
    private final p_2 batch;

    public o(p_2 batch) {
        this.batch = batch;
    }

    public o executeOnExecutor(Executor executor) {
        executor.execute(() -> {
            for (GraphRequest request : batch.requests) request.c();
        });
        return this;
    }
}
