package netconfig;

import net.Interceptor;

/**
 * Interceptor that reports request outcomes to the network configuration configId.
 */
public final class TncInterceptor implements Interceptor {
    public int configId;
}
