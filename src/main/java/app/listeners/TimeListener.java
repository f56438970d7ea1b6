/*
 * Callbacks for stopping and for integer time updates.
 */
package app.listeners;

public interface TimeListener {
    void onStop();

    void setTimeUpdate(int time);
}
