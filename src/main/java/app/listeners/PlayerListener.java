/*
 * Callbacks for a reset, text changes with start, count and a flag, the mute state, and integer
 * time updates.
 */
package app.listeners;

public interface PlayerListener {
    void onReset();

    void onTextChanged(CharSequence text, int start, int count, boolean flag);

    void setSoundMute(boolean isMuted);

    void setTimeUpdate(int time);
}
