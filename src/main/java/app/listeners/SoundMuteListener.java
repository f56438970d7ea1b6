/*
 * Single callback reporting whether sound is muted.
 */
package app.listeners;

public interface SoundMuteListener {
    void setSoundMute(boolean isMuted);
}
