// Stand-in for the Privonor SDK's PrivonorException (not served).
package io.privonor.sdk;

public class PrivonorException extends Exception {
    public PrivonorException(String message) {
        super(message);
    }
}
