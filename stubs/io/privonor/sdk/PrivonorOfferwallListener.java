// Stand-in for the Privonor SDK's offerwall listener (not served).
package io.privonor.sdk;

public interface PrivonorOfferwallListener {
    void onOfferwallOpened(String templateId);

    void onOfferwallClosed(String templateId);
}
