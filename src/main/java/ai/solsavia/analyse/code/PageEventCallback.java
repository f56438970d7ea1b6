/*
 * A callback with one method that receives a page object for a screen event.
 */
package ai.solsavia.analyse.code;

public interface PageEventCallback {
    void onScreenEvent(Object obj);
}
