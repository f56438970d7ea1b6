package netconfig;

import android.content.Context;

/**
 * Keeps one network configuration current: start marks it active, update records a refresh
 * (forced ones always, others at most hourly).
 */
public final class TncUpdater {
    public final int configId;
    public final Context context;
    public boolean started;
    public long lastUpdate;

    public TncUpdater(int configId, Context context) {
        this.configId = configId;
        this.context = context;
    }

    public synchronized void start() {
        started = true;
    }

    public synchronized boolean update(boolean force) {
        long now = System.currentTimeMillis();
        if (!force && now - lastUpdate < 3600_000L) {
            return false;
        }
        lastUpdate = now;
        return true;
    }
}
