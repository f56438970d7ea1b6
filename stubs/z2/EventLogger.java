// Stand-in for the Facebook SDK's internal app events logger (obfuscated package z2): events go to the device log (outside SDK not served; called members only).
package z2;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class EventLogger {
    public EventLogger(Context context, String applicationId) {
    }

    public void logEvent(String eventName, Bundle parameters) {
        Log.i("EventLogger", eventName + " " + parameters);
    }
}
