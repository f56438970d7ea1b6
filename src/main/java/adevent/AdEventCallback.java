package adevent;

/**
 * Receives the events of an ad view.
 */
public interface AdEventCallback {
}
