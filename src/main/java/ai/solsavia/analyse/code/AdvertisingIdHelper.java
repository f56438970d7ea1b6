/*
 * Gets the Google advertising ID and limit-ad-tracking flag and caches them in the static adInfo.
 * fetchAdvertisingInfo reaches AdvertisingIdClient.getAdvertisingIdInfo by reflection, while
 * refreshAdInfoWithCallback binds to the Play services identifier service and reads both values
 * through raw Binder transactions. getAdInfo tries the reflective route and, if it still has no
 * ID, queues an InitRunnable on the executor. The synchronized static methods share adInfo under
 * the class lock.
 */
package ai.solsavia.analyse.code;

import ai.solsavia.common.util.ExecutorUtils;
import ai.solsavia.common.util.log.DevLog;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import startup.InitRunnable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class AdvertisingIdHelper {
    /**
     * Cached result; it stays null until a lookup succeeds and is written by both getAdInfo and
     * refreshAdInfoWithCallback.
     */
    public static AdIdInfo adInfo;
    /**
     * Any non-null Callback given to refreshAdInfoWithCallback is cast to DeviceIdsReadyTracker,
     * so another implementation throws ClassCastException outside the try block.
     */
    public interface Callback {}


    /**
     * The static method is invoked reflectively, so the receiver argument is ignored and a failure
     * inside it arrives wrapped in InvocationTargetException.
     */
    public static AdIdInfo fetchAdvertisingInfo(final Context context) throws IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        final Object advertisingInfo = AdvertisingIdClient.class.getMethod("getAdvertisingIdInfo",
                Context.class).invoke(AdvertisingIdClient.class, context);
        final Method getIdMethod = advertisingInfo.getClass().getMethod("getId");
        final Method isLatEnabledMethod = advertisingInfo.getClass().getMethod("isLimitAdTrackingEnabled");
        String id = getIdMethod.invoke(advertisingInfo).toString();
        boolean isLatEnabled = (boolean) isLatEnabledMethod.invoke(advertisingInfo);
        return new AdIdInfo(id, isLatEnabled);
    }

    /**
     * A lookup runs only when nothing is cached and the caller is off the main thread, but the
     * callback is notified in every case, including failure.
     */
    public synchronized static void refreshAdInfoWithCallback(final Context context,
                                                              final Callback callback) {
        if (adInfo == null) {
            // Service connection callbacks arrive on the main thread, so blocking there in
            // takeBinder would wait out the full timeout without receiving the binder.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                DevLog.logI("agetAdvertisingIdInfo Cannot be called from the main thread");
            } else {
                AdIdServiceConnection conn = null;
                try {
                    final Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
                    intent.setPackage("com.google.android.gms");
                    conn = new AdIdServiceConnection();
                    if (context.bindService(intent, conn, Context.BIND_AUTO_CREATE)) {
                        // Blocks up to 3000 ms; on timeout it returns null, the transact below
                        // throws, and the catch logs it without caching anything.
                        IBinder binder = conn.takeBinder();
                        String id;
                        Parcel data = Parcel.obtain();
                        Parcel reply = Parcel.obtain();
                        try {
                            data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                            // Transaction 1 returns the ID string after the exception header;
                            // readException rethrows a remote failure before the string is read.
                            binder.transact(1, data, reply, 0);
                            reply.readException();
                            id = reply.readString();
                        } finally {
                            reply.recycle();
                            data.recycle();
                        }

                        boolean isAdTrackingLimited;
                        Parcel data2 = Parcel.obtain();
                        Parcel reply2 = Parcel.obtain();
                        try {
                            data2.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                            data2.writeInt(1);
                            binder.transact(2, data2, reply2, 0);
                            reply2.readException();
                            // Any nonzero reply int is read as limited ad tracking.
                            isAdTrackingLimited = 0 != reply2.readInt();
                        } finally {
                            reply2.recycle();
                            data2.recycle();
                        }

                        // Reached only when the bind and both transactions succeed; otherwise
                        // adInfo stays null for the next attempt.
                        adInfo = new AdIdInfo(id, isAdTrackingLimited);
                    }
                } catch (Exception e) {
                    DevLog.logW("a get GAID error: "+e.getMessage());
                } finally {
                    // Unbinding in finally releases the connection whether the lookup succeeded,
                    // threw, or bindService returned false.
                    if (conn != null) {
                        context.unbindService(conn);
                    }
                }
            }
        }
        if (callback != null) {
            DeviceIdsReadyTracker tracker = (DeviceIdsReadyTracker) callback;
            // Each call adds one to the tracker's ready count before asking it to check whether it
            // can fire.
            tracker.readyCount.incrementAndGet();
            tracker.notifyIfReady();
        }
    }

    public static void refreshAdInfo(final Context context) {
        refreshAdInfoWithCallback(context, null);
    }

    @Nullable
    public synchronized static AdIdInfo getAdInfo(final Context context) {
        // An ID cached as empty is treated the same as no cache, so the lookup is retried.
        if (adInfo == null || TextUtils.isEmpty(adInfo.id)) {
            // adInfo为空的时候调用，有可能拿不到最新的gaid，需要在线程中请求并预留回调接口
            try {
                // Errors are swallowed and adInfo keeps whatever value it had before.
                adInfo = fetchAdvertisingInfo(context);
            } catch (Throwable t) {
            }

            if (adInfo == null || TextUtils.isEmpty(adInfo.id)) {
                // The background InitRunnable runs later, so this call may still return null or an
                // empty ID.
                ExecutorUtils.execute(new InitRunnable(context, 1));
            }
        }
        return adInfo;
    }

    /**
     * Passes the binder from the main-thread callback to the blocked worker through a one-slot
     * queue.
     */
    public final static class AdIdServiceConnection implements ServiceConnection {
        public final LinkedBlockingQueue<IBinder> binderQueue;
        public boolean bound = false;

        public AdIdServiceConnection() {
            binderQueue = new LinkedBlockingQueue<>(1);
        }

        @Override
        public void onServiceConnected(ComponentName className, IBinder binder) {
            try {
                binderQueue.put(binder);
            } catch (Throwable localThrowable) {
            }
        }

        /**
         * Single use: a second call throws IllegalStateException, and null is returned if no
         * binder arrives within 3 seconds.
         */
        public IBinder takeBinder() throws InterruptedException {
            if (bound) {
                throw new IllegalStateException();
            }
            bound = true;
            return binderQueue.poll(3000L, TimeUnit.MILLISECONDS);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }

    public final static class AdIdInfo {
        public final String id;
        public final boolean limitAdTracking;

        public AdIdInfo(final String id, final boolean limitAdTracking) {
            this.id = id;
            this.limitAdTracking = limitAdTracking;
        }
    }
}
