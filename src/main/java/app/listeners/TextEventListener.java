/*
 * Single callback for a text event: the content, then boolean start, int before and boolean count.
 */
package app.listeners;

public interface TextEventListener {
    void onTextEvent(CharSequence content, boolean start, int before, boolean count);
}
