/*
 * Builds one HTTP transport client from the Builder's millisecond timeouts and interceptors, and
 * when retryOnFailure is set it adds its own TncInterceptor ahead of the custom ones. init takes a
 * config id from the provider, passes it to that interceptor, and sets up the registry's
 * controller for that id, doing the one-time setup under the controller's lock. resetForProcess
 * then starts and updates the registry's handler for the same id, depending on the process.
 * configId stays 0 until init runs, so init should come first. Both factory methods wrap the one
 * shared client.
 */
package app.tnc;

import android.content.Context;
import android.content.SharedPreferences;

import base.core.net.http.util.log.Logger;

import call.CallFactory;
import call.ConnectionPool;

import com.bytedance.sdk.component.utils.r_2;

import net.Interceptor;
import net.NetClient;

import netconfig.TncConfigStore;
import netconfig.TncController;
import netconfig.TncGlobals;
import netconfig.TncInterceptor;
import netconfig.TncRegistry;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import transport.TransportClient;

public final class TncManager{
    public int configId;
    public TncInterceptor interceptor;
    public final TransportClient httpClient;

    public TncManager(Builder builder) {
        NetClient.Builder clientBuilder = new NetClient.Builder();
        long connectTimeout = builder.connectTimeout;
        // The constructor treats all three Builder timeouts as milliseconds and does not pass them
        // through toTimeoutMillis.
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        clientBuilder.connectTimeout = connectTimeout;
        clientBuilder.connectTimeUnit = timeUnit;
        clientBuilder.writeTimeout = builder.writeTimeout;
        clientBuilder.writeTimeUnit = timeUnit;
        clientBuilder.readTimeout = builder.readTimeout;
        clientBuilder.readTimeUnit = timeUnit;
        // The interceptor is kept in a field so init can later give it the config id; it is added
        // before any custom interceptor, so it comes first in the list.
        if (builder.retryOnFailure) {
            TncInterceptor interceptor = new TncInterceptor();
            this.interceptor = interceptor;
            clientBuilder.interceptors.add(interceptor);
        }
        ArrayList arrayList = builder.interceptors;
        // A null or empty list adds nothing; elements are cast to Interceptor while looping, so
        // any other element type throws ClassCastException here.
        if (arrayList != null && arrayList.size() > 0) {
            for (Interceptor next : (ArrayList<Interceptor>) arrayList) {
                clientBuilder.interceptors.add(next);
            }
        }
        // The client is built once; every CallFactory and ConnectionPool made later shares it.
        this.httpClient = new TransportClient(clientBuilder);
    }

    public final void init(Context context, com.bytedance.sdk.openadsdk.n.b_2 provider) {
        // interceptor is null when retryOnFailure was false, so only the registry receives the id
        // then.
        int id = provider.e();
        this.configId = id;
        TncInterceptor interceptor = this.interceptor;
        if (interceptor != null) {
            interceptor.configId = id;
        }
        TncRegistry enableRegistry = TncRegistry.getInstance();
        int enableId = this.configId;
        enableRegistry.getClass();
        // enabled and provider are set on every call, outside the lock; only the block below is
        // guarded so it runs once.
        TncRegistry.getController(enableId).enabled = true;
        TncRegistry providerRegistry = TncRegistry.getInstance();
        int providerId = this.configId;
        providerRegistry.getClass();
        TncRegistry.getController(providerId).provider = provider;
        TncRegistry controllerRegistry = TncRegistry.getInstance();
        int controllerId = this.configId;
        controllerRegistry.getClass();
        TncController controller = TncRegistry.getController(controllerId);
        boolean mainProcess = r_2.c(context);
        // Locking the controller makes concurrent init calls for the same id do the setup once;
        // initialized is set only after every field is filled.
        synchronized (controller) {
            if (!controller.initialized) {
                controller.context = context;
                controller.isMainProcess = mainProcess;
                controller.configStore = new TncConfigStore(context, controller.configId, mainProcess);
                // Preferences are read only when the r_2.c result is true; otherwise probeCmd and
                // probeVersion keep whatever the controller already held. Mode 0 is private mode,
                // and the getters return the given defaults when a key is absent.
                if (mainProcess) {
                    SharedPreferences sharedPreferences = controller.context.getSharedPreferences(controller.getPreferencesName(), 0);
                    controller.probeCmd = sharedPreferences.getInt("tnc_probe_cmd", 0);
                    controller.probeVersion = sharedPreferences.getLong("tnc_probe_version", 19700101000L);
                }
                Logger.log("TNCManager",
                        "initTnc, isMainProc: " + mainProcess + " probeCmd: " + controller.probeCmd + " probeVersion: " + controller.probeVersion);
                TncRegistry handlerRegistry = TncRegistry.getInstance();
                int handlerId = controller.configId;
                Context controllerContext = controller.context;
                handlerRegistry.getClass();
                // The handler is fetched after controller.context is assigned, so it gets the
                // context passed in here.
                controller.handler = TncRegistry.getHandler(handlerId, controllerContext);
                controller.initialized = true;
            }
        }
    }

    public final void resetForProcess(Context context, boolean refreshInSubProcess) {
        // This global flag is set on every call, before either branch is checked.
        TncGlobals.processReset = true;
        String processName = r_2.a(context);
        // A null process name counts as not a push process; only the two exact suffixes match.
        boolean pushProcess = processName != null && (processName.endsWith(":push") || processName.endsWith(":pushservice"));
        // Push processes always refresh; other non-main processes only when asked to.
        if (pushProcess || (!r_2.c(context) && refreshInSubProcess)) {
            TncRegistry startRegistry = TncRegistry.getInstance();
            int startId = this.configId;
            startRegistry.getClass();
            TncRegistry.getHandler(startId, context).start();
            TncRegistry updateRegistry = TncRegistry.getInstance();
            int updateId = this.configId;
            updateRegistry.getClass();
            TncRegistry.getHandler(updateId, context).update(false);
        }
        // This is a separate check, not an else, so a context that meets both conditions runs
        // start and update twice.
        if (r_2.c(context)) {
            TncRegistry mainStartRegistry = TncRegistry.getInstance();
            int mainStartId = this.configId;
            mainStartRegistry.getClass();
            TncRegistry.getHandler(mainStartId, context).start();
            TncRegistry mainUpdateRegistry = TncRegistry.getInstance();
            int mainUpdateId = this.configId;
            mainUpdateRegistry.getClass();
            TncRegistry.getHandler(mainUpdateId, context).update(false);
        }
    }

    public final CallFactory createCallFactory() {
        // Each call returns a new CallFactory over the shared client.
        return new CallFactory(this.httpClient);
    }

    public final ConnectionPool createConnectionPool() {
        // Each call returns a new ConnectionPool over the shared client.
        return new ConnectionPool(this.httpClient);
    }

    /**
     * Defaults are 10000 ms for each timeout, with retryOnFailure on, which adds the
     * TncInterceptor.
     */
    public static final class Builder {
        public final ArrayList interceptors = new ArrayList();
        public int connectTimeout = 10000;
        public int readTimeout = 10000;
        public boolean retryOnFailure = true;
        public int writeTimeout = 10000;

        /**
         * Checks run in order: a negative timeout fails first, even with a null unit. Then a null
         * unit throws NullPointerException, and the converted value must fit in an int. Example: 5
         * SECONDS gives 5000. 1 NANOSECONDS converts to 0 while timeout is above 0, so it throws
         * "too small"; 0 of any unit returns 0.
         */
        public static int toTimeoutMillis(long timeout, TimeUnit timeUnit) {
            if (timeout < 0) {
                throw new IllegalArgumentException("timeout < 0");
            } else if (timeUnit != null) {
                long millis = timeUnit.toMillis(timeout);
                if (millis > 2147483647L) {
                    throw new IllegalArgumentException("timeout too large.");
                } else if (millis == 0 && timeout > 0) {
                    throw new IllegalArgumentException("timeout too small.");
                } else {
                    return (int) millis;
                }
            } else {
                throw new NullPointerException("unit == null");
            }
        }
    }
}
