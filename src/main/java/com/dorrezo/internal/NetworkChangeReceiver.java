/*
 * Turns connectivity broadcasts into one switch for the app's web views. Only CONNECTIVITY_ACTION
 * intents are handled. The receiver scans every network the system reports and passes true to
 * WebViewManager.setAllEnabled only if at least one is CONNECTED, otherwise false.
 */
package com.dorrezo.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.dorrezo.space.web.WebViewManager;

public class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (!TextUtils.equals(action, ConnectivityManager.CONNECTIVITY_ACTION)) {
            return;
        }
        WebViewManager webManager = WebViewManager.getInstance();
        boolean isNetworkAvailable = false;
        // The application context comes from SdkContext, not from the broadcast. If it, the
        // service or the network list is null, isNetworkAvailable stays false and the web views
        // are disabled.
        Context appContext = SdkContext.Singleton.getApplication();
        if (appContext != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
                if (networkInfos != null) {
                    // One connected network of any type is enough, so the scan stops at the first.
                    for (NetworkInfo networkInfo : networkInfos) {
                        if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                            isNetworkAvailable = true;
                            break;
                        }
                    }
                }
            }
        }
        webManager.setAllEnabled(isNetworkAvailable);
    }
}
