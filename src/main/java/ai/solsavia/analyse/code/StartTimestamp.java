/*
 * Records elapsed realtime once, when the object is constructed.
 */
package ai.solsavia.analyse.code;

import android.os.SystemClock;

public class  StartTimestamp {
    public final long startRealtime;

    public StartTimestamp() {
        startRealtime = SystemClock.elapsedRealtime();
    }

}
