package app.tasks3;

import com.bytedance.sdk.openadsdk.d.p.k_2;

/**
 * Handles an ad load response and the time its request started.
 */
public interface ScarAdapterLoader {
    void handleResponse(k_2 response, long startTime);
}
