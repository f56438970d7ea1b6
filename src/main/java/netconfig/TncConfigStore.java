package netconfig;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored network configuration of one config id.
 */
public final class TncConfigStore {
    public final SharedPreferences preferences;
    public final boolean mainProcess;

    public TncConfigStore(Context context, int configId, boolean mainProcess) {
        this.preferences = context.getSharedPreferences("tnc_config_" + configId, Context.MODE_PRIVATE);
        this.mainProcess = mainProcess;
    }
}
