// Stand-in for the Privonor SDK's PrivonorNotInitializedException (not served).
package io.privonor.sdk;

public class PrivonorNotInitializedException extends PrivonorException {
    public PrivonorNotInitializedException() {
        super("Privonor SDK is not initialised");
    }
}
