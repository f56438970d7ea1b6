/*
 * Callback that receives installation entries or exceptions, each answered with a boolean.
 */
package app.installations;

public interface StatusCallback {

    boolean handleEntry(com.google.firebase.installations.local.a_2 persistedInstallationEntry);

    boolean handleException(Exception exception);
}
