// Stand-in for Tapjoy's TJActionRequest (SDK not served).
package com.tapjoy;

public interface TJActionRequest {
    String getRequestId();
}
