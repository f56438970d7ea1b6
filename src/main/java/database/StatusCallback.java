/*
 * Reports failures as a code plus message, and state changes as integers.
 */
package database;

public interface StatusCallback {
    void onFailed(int code, String message);
    void onStateChanged(int state);
}
