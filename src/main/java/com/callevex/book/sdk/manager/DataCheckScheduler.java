package com.callevex.book.sdk.manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.callevex.book.sdk.receiver.NetworkMonitor;

/**
 * Checks run when the app returns to the front, and the VPN check the common parameters carry.
 */
public class DataCheckScheduler {

    /**
     * Refreshes the cached user info (a request already in flight is reused).
     */
    public static void resetUserInfoListener() {
        BookSdkManager2.getInstance().setUserInfoListener(null);
    }

    /**
     * True when traffic goes through a VPN: seen by the network monitor or on the active network.
     */
    public static boolean needsCheck(Context context) {
        if (NetworkMonitor.vpnActive) return true;
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network network = manager == null ? null : manager.getActiveNetwork();
            NetworkCapabilities capabilities = network == null ? null : manager.getNetworkCapabilities(network);
            return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
