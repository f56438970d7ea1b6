package receiver;

import connector.EventConnector;

/**
 * The consumer of forwarded measurement events.
 */
public interface EventReceiver extends EventConnector.Listener {
}
