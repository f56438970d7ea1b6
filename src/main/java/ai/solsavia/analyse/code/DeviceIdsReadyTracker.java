/*
 * Counts device-id readiness signals in an atomic counter and notifies registered listeners once
 * two or more signals have arrived. Each call to notifyIfReady at or above the threshold notifies
 * every listener again. The copy-on-write list lets iteration run while listeners are added or
 * removed from other threads.
 */
package ai.solsavia.analyse.code;

import ai.solsavia.common.DeviceIdsManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class DeviceIdsReadyTracker implements AdvertisingIdHelper.Callback, OaidHelper.OaidCallback {
    public final AtomicInteger readyCount = new AtomicInteger(0);
    public final List<DeviceIdsManager.OnGetIdsFinishedListener> idsListeners = new CopyOnWriteArrayList<>();
    public static final class Holder {
        public static final DeviceIdsReadyTracker INSTANCE = new DeviceIdsReadyTracker();
    }
    @Override public void onOaidReady() {
        readyCount.incrementAndGet(); notifyIfReady();
    }

    public void notifyIfReady() {
        // For example, the first onOaidReady brings the count to 1, so no listener fires. A second
        // signal brings it to 2, and listeners fire from then on.
        boolean ready = readyCount.get() >= 2;
        if (ready && !idsListeners.isEmpty()) { for (DeviceIdsManager.OnGetIdsFinishedListener l : idsListeners) {l.onGetIdsFinished();}
        }
    }
}
