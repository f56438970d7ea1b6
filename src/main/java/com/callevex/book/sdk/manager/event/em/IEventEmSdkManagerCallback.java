package com.callevex.book.sdk.manager.event.em;

/**
 * Set by the host through BookSDk.setEmCallback; kept by the event manager.
 */
public interface IEventEmSdkManagerCallback {
}
