/*
 * Collects advertising identifiers and tracks when they are ready. prepareIds resets a shared
 * ready counter, starts an advertising-ID refresh, and gets an OAID through the MSA SDK if
 * present, else through Huawei HMS if present; the ID helpers are all handed the same
 * DeviceIdsReadyTracker. isReady is true once that counter reaches two. Listeners are added to and
 * removed from the same tracker.
 */
package ai.solsavia.common;

import ai.solsavia.analyse.code.AdvertisingIdHelper;
import ai.solsavia.analyse.code.DeviceIdsReadyTracker;
import ai.solsavia.analyse.code.OaidHelper;
import ai.solsavia.common.util.log.DevLog;

import android.content.Context;

import androidx.annotation.Keep;

import com.huawei.hms.ads.identifier.AdvertisingIdClient;

@Keep
public class DeviceIdsManager {
    private DeviceIdsManager() {}

    /**
     * 判断 IDs 是否获取完成
     * */
    public static boolean isReady() {
        // Two matches the two lookups prepareIds starts, the advertising-ID refresh and the OAID
        // lookup, each given the tracker.
        return DeviceIdsReadyTracker.Holder.INSTANCE.readyCount.get() >= 2;
    }
    
    @Keep
    public interface OnGetIdsFinishedListener {
        void onGetIdsFinished();
    }

    public static void addListener(OnGetIdsFinishedListener listener) {
        DeviceIdsReadyTracker.Holder.INSTANCE.idsListeners.add(listener);
    }

    public static void removeListener(OnGetIdsFinishedListener listener) {
        DeviceIdsReadyTracker.Holder.INSTANCE.idsListeners.remove(listener);
    }

    public static String getGaid(Context context) {
        AdvertisingIdHelper.AdIdInfo info = AdvertisingIdHelper.getAdInfo(context);
        return (info == null) ? null : info.id;
    }

    public static boolean getAdTrackLimited(Context context) {
        AdvertisingIdHelper.AdIdInfo info = AdvertisingIdHelper.getAdInfo(context);
        // Missing info counts as limited, so an unavailable advertising ID reads as limited
        // tracking.
        return (info == null) || info.limitAdTracking;
    }

    public static String getOaid() {
        return OaidHelper.InstanceHolder.INSTANCE.oaid;
    }

    public static void prepareIds(Context context) {
        DeviceIdsReadyTracker readyTracker = DeviceIdsReadyTracker.Holder.INSTANCE;
        // Resetting before the lookups start makes a repeat call turn isReady false until both
        // report again; resetting afterwards could erase a report that had already arrived.
        readyTracker.readyCount.set(0);
        AdvertisingIdHelper.refreshAdInfoWithCallback(context, readyTracker);

        OaidHelper oaidHelper = OaidHelper.InstanceHolder.INSTANCE;
        // Locking the shared helper keeps concurrent calls from running the OAID lookup at the
        // same time.
        synchronized (oaidHelper) {
            try {
                // When a result was already received, no new lookup runs, but the tracker is still
                // called back.
                if (!oaidHelper.resultReceived.get()) {
                    // 优先使用 MSA SDK，其次使用华为 HMS 获取 OAID
                    boolean hasMsaSdk;
                    try {
                        // Probing by class name lets the code run whether or not the MSA library
                        // is bundled; catching Throwable also covers linkage errors, not just
                        // ClassNotFoundException.
                        Class.forName("com.bun.miitmdid.core.InfoCode");
                        hasMsaSdk = true;
                    } catch (Throwable e) {
                        DevLog.logW("OaidHelper com.bun.miitmdid.core.InfoCode Not Found error: " + e.getMessage());
                        hasMsaSdk = false;
                    }
                    if (hasMsaSdk) {
                        oaidHelper.init(context, readyTracker);
                    } else {
                        boolean hasHmsSdk = false;
                        try {
                            Class.forName("com.huawei.hms.ads.identifier.AdvertisingIdClient");
                            hasHmsSdk = true;
                        } catch (Throwable e) {
                        }
                        if (hasHmsSdk) {
                            // With a null context the OAID is set to an empty string instead of
                            // calling HMS.
                            oaidHelper.oaid = context == null ? ""
                                    : AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
                        }
                        // Scheduled whether or not HMS was found, so the OAID side calls back even
                        // when no OAID was obtained.
                        oaidHelper.scheduleCallback(readyTracker);
                    }
                } else {
                    oaidHelper.scheduleCallback(readyTracker);
                }
            } catch (Throwable e) {
                oaidHelper.scheduleCallback(readyTracker);
            }
        }
    }
}
