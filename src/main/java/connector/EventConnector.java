package connector;

import android.os.Bundle;

/**
 * Connects measurement events to a consumer; Listener receives each message by id.
 */
public interface EventConnector {
    interface Listener {
        void onMessage(int id, Bundle extras);
    }
}
