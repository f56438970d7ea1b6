// Stand-in for the Privonor SDK's init listener (not served).
package io.privonor.sdk;

public interface PrivonorInitialisationListener {
    void onInitialisationFinished();

    void onInitialisationError(Exception e);
}
