// Stand-in for Firebase Installations' FirebaseInstallationsException (outside SDK not served; called members only).
package com.google.firebase.installations;

public class FirebaseInstallationsException extends Exception {
    public enum Status { BAD_CONFIG, UNAVAILABLE, TOO_MANY_REQUESTS }

    private final Status status;

    public FirebaseInstallationsException(Status status) {
        super(status.name());
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
