/*
 * Obtains the OAID identifier through the com.bun.miitmdid SDK and runs queued callbacks once a
 * result, or the lack of one, is known. init loads the native library and initializes the
 * certificate from an asset until that succeeds. It then starts the SDK with a listener that
 * forwards to the shared instance's onIdSupplied. Error codes report no identifier at once, and
 * the delayed-result code schedules a one-second timeout that does so if nothing arrived.
 * resultReceived keeps the callbacks from being dispatched twice when both the SDK and the timeout
 * answer.
 */
package ai.solsavia.analyse.code;

import ai.solsavia.common.util.ExecutorUtils;
import ai.solsavia.common.util.log.DevLog;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class OaidHelper {
    public boolean certInitialized = false;
    /**
     * Cleared by init and set just before callbacks are dispatched; once it is set, onIdSupplied
     * stores the identifier but runs nothing.
     */
    public final AtomicBoolean resultReceived = new AtomicBoolean(false);
    /**
     * Changes only when a non-null supplier reports an identifier; a null supplier leaves any
     * earlier value in place.
     */
    public String oaid = "";

    public interface OaidCallback {
        void onOaidReady();
    }

    public final List<OaidCallback> callbacks = new CopyOnWriteArrayList<>();

    public static class InstanceHolder {
        public static final OaidHelper INSTANCE = new OaidHelper();
    }

    public final void scheduleCallbacks() {
        // With no queued callbacks the flag is left unset and nothing runs.
        if (callbacks.isEmpty())
            return;

        resultReceived.set(true);
        ExecutorUtils.execute(this::runCallbacks);
    }

    /**
     * Runs just the given callback on the executor and marks the result as received, without
     * touching the queued list.
     */
    public final void scheduleCallback(OaidCallback callback) {
        resultReceived.set(true);
        ExecutorUtils.execute(() -> callback.onOaidReady());
    }

    public class OaidTimeoutTask implements Runnable {
        public IIdentifierListener listener;

        public OaidTimeoutTask(IIdentifierListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            DevLog.logW("OaidHelper get oaid result delay timeout");

            // The timeout reports no identifier only when the SDK has not answered within the
            // delay; otherwise it only logs.
            if (listener != null && !resultReceived.get()) {
                listener.onSupport(null);
                return;
            }
        }
    }

    public final void init(Context context, OaidCallback callback) {
        resultReceived.set(false);
        callbacks.add(callback);

        try {
            System.loadLibrary("msaoaidsec");
        } catch (Throwable error) {
            DevLog.logW("OaidHelper get Oaid error: " + error.getMessage());
        }

        if (MdidSdkHelper.SDK_VERSION_CODE != 20220815) {
            DevLog.logW("OaidHelper SDK version not match: " + MdidSdkHelper.SDK_VERSION_CODE);
        }

        // Once the certificate is accepted, later init calls skip reading the asset; after a
        // failure it is read and checked again.
        if (!certInitialized) {
            final String certFileName = context.getPackageName() + ".cert.pem";
            String certPem;
            try {
                InputStream is = context.getAssets().open(certFileName);
                BufferedReader br = new BufferedReader(new InputStreamReader(is));
                StringBuilder builder = new StringBuilder();
                String line;
                while ((line = br.readLine()) != null) {
                    builder.append(line);
                    builder.append('\n');
                }
                certPem = builder.toString();
            } catch (Throwable error) {
                DevLog.logW("OaidHelper loadPemFromAssetFile failed: " + error.getMessage());
                // On a read failure InitCert still runs, with an empty string in place of the file
                // contents.
                certPem = "";
            }

            certInitialized = MdidSdkHelper.InitCert(context, certPem);

            if (!certInitialized) {
                DevLog.logW("OaidHelpergetDeviceIds: cert init failed");
            }
        }

        // The SDK reports the identifiers to the shared instance
        IIdentifierListener identifierListener = idSupplier -> InstanceHolder.INSTANCE.onIdSupplied(idSupplier);
        int errCode = MdidSdkHelper.InitSdk(context, true, identifierListener);

        String msg;
        // Most codes here only pick a log message; they and any unknown code fall through to
        // reporting no identifier below.
        switch (errCode) {
            case 1008616:
                msg = "OaidHelpercert not init or check not pass";
                break;

            case 1008612:
                msg = "OaidHelperdevice not supported";
                break;

            case 1008613:
                msg = "OaidHelperfailed to load config file";
                break;

            case 1008611:
                msg = "OaidHelpermanufacturer not supported";
                break;

            case 1008614:
                DevLog.logD("OaidHelperresult delay (async)");
                // This code leaves the listener waiting and schedules OaidTimeoutTask to answer
                // with null after one second.
                ExecutorUtils.schedule(new OaidTimeoutTask(identifierListener), 1L, TimeUnit.SECONDS);
                return;

            case 1008610:
                DevLog.logD("OaidHelperresult ok (sync)");
                return;

            case 1008615:
                msg = "OaidHelpersdk call error";
                break;

            default:
                msg = "OaidHelpergetDeviceIds: unknown code: " + errCode;
        }

        DevLog.logW(msg);
        identifierListener.onSupport(null);
    }

    private void onIdSupplied(IdSupplier idSupplier) {
        if (idSupplier != null) {
            oaid = idSupplier.getOAID();
        }

        if (resultReceived.get())
            return;

        scheduleCallbacks();
    }

    /**
     * Runs each non-null queued callback in order, then empties the list, so a callback added by
     * init runs at most once per dispatch.
     */
    public void runCallbacks() {
        for (final OaidCallback callback : callbacks) {
            if (callback != null) {
                callback.onOaidReady();
            }
        }

        callbacks.clear();
    }
}
