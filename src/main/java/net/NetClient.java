package net;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Settings of an HTTP client: timeouts and interceptors.
 */
public final class NetClient {
    public static final class Builder {
        public long connectTimeout;
        public TimeUnit connectTimeUnit = TimeUnit.MILLISECONDS;
        public long readTimeout;
        public TimeUnit readTimeUnit = TimeUnit.MILLISECONDS;
        public long writeTimeout;
        public TimeUnit writeTimeUnit = TimeUnit.MILLISECONDS;
        public final List<Interceptor> interceptors = new ArrayList<>();
    }
}
