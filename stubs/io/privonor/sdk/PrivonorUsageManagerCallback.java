// Stand-in for the Privonor SDK's usage-permission callback (not served).
package io.privonor.sdk;

public interface PrivonorUsageManagerCallback {
    void onUsagePermissionAccepted();

    void onUsagePermissionError(PrivonorException error);
}
