package transport;

import java.util.concurrent.TimeUnit;

import net.NetClient;
import okhttp3.OkHttpClient;

/**
 * The HTTP client built from NetClient settings.
 */
public final class TransportClient {
    public final OkHttpClient client;

    public TransportClient(NetClient.Builder builder) {
        this.client = new OkHttpClient.Builder()
                .connectTimeout(builder.connectTimeout, builder.connectTimeUnit == null ? TimeUnit.MILLISECONDS : builder.connectTimeUnit)
                .readTimeout(builder.readTimeout, builder.readTimeUnit == null ? TimeUnit.MILLISECONDS : builder.readTimeUnit)
                .writeTimeout(builder.writeTimeout, builder.writeTimeUnit == null ? TimeUnit.MILLISECONDS : builder.writeTimeUnit)
                .build();
    }
}
