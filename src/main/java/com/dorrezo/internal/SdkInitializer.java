package com.dorrezo.internal;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.dorrezo.space.model.DorrezoError;
import com.dorrezo.space.web.WebViewManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Initialises the SDK with the server: posts /init, keeps the config it returns, prepares the
 * placements' web views, starts the background parts and reports the result to the listener.
 */
public final class SdkInitializer {
    private final AtomicBoolean running = new AtomicBoolean(false);

    public static final class InitializerHolder {
        private static final SdkInitializer INSTANCE = new SdkInitializer();

        public static SdkInitializer getInstance() {
            return INSTANCE;
        }
    }

    /** A call while a request is running, or after success, does nothing. */
    public void init(String appKey) {
        SdkContext context = SdkContext.Singleton;
        if (context.ready || !running.compareAndSet(false, true)) {
            return;
        }
        context.appKey = appKey;
        SensorCollector.getInstance().init();
        context.getHelper().execute(this::requestConfig);
    }

    private void requestConfig() {
        SdkContext context = SdkContext.Singleton;
        HttpResponse2 response = null;
        try {
            response = DorrezoApi.sendInit(context.getServerUrl());
            if (response == null || response.getStatusCode() != 200 || response.getBody() == null) {
                DorrezoEventBridge.reportInitFailed(new DorrezoError(101, "Init failed: request error"), response);
                return;
            }
            PayloadHolder config = ResponseParser.parseConfig(response.getBody());
            if (config == null || !config.isStatusActive()) {
                DorrezoEventBridge.reportInitFailed(new DorrezoError(102, "Init failed: config unavailable"), response);
                return;
            }
            context.config = config;
            context.ready = true;
            WebViewManager.getInstance().init(config);
            Application application = context.getApplication();
            ActivityTracker.getInstance().register(application);
            application.registerReceiver(new NetworkChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            DorrezoApi.init();
            AppUtils2.startBackgroundTask();
            DorrezoEventBridge.reportInitSuccess();
        } catch (Exception e) {
            DorrezoEventBridge.reportInitFailed(new DorrezoError(104, "Init failed: " + e.getMessage()), response);
        } finally {
            running.set(false);
        }
    }
}
