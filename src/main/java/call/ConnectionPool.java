package call;

import transport.TransportClient;

/**
 * The connections of the shared client.
 */
public final class ConnectionPool {
    public final TransportClient client;

    public ConnectionPool(TransportClient client) {
        this.client = client;
    }

    public int connectionCount() {
        return client.client.connectionPool().connectionCount();
    }
}
