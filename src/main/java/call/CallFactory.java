package call;

import okhttp3.Call;
import okhttp3.Request;
import transport.TransportClient;

/**
 * Makes calls on the shared client.
 */
public final class CallFactory {
    public final TransportClient client;

    public CallFactory(TransportClient client) {
        this.client = client;
    }

    public Call newCall(Request request) {
        return client.client.newCall(request);
    }
}
