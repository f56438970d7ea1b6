// Stand-in for Google datatransport's SynchronizationException (outside SDK not served; called members only).
package com.google.android.datatransport.runtime.synchronization;

public class SynchronizationException extends RuntimeException {
    public SynchronizationException(String message, Throwable cause) {
        super(message, cause);
    }
}
