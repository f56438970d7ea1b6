package netconfig;

import android.content.Context;

/**
 * State of one network configuration: whether it is on and initialised, its store, its probe
 * command and version, and its updater.
 */
public final class TncController {
    public final int configId;
    public boolean enabled;
    public boolean initialized;
    public Object provider;
    public Context context;
    public boolean isMainProcess;
    public TncConfigStore configStore;
    public int probeCmd;
    public long probeVersion;
    public TncUpdater handler;

    public TncController(int configId) {
        this.configId = configId;
    }

    public String getPreferencesName() {
        return "tnc_config_" + configId;
    }
}
