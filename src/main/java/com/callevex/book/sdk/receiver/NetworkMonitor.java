/*
 * Tracks connectivity mainly through ConnectivityManager network callbacks, with a broadcast-based
 * path beside it. All state is static. start registers one wrapped callback on the cached
 * ConnectivityManager. That callback tells the static listener when a network becomes available,
 * and on capability changes or loss it classifies the network, logging its type and updating
 * vpnActive. vpnActive ends true only when the last classified capabilities have internet and a
 * VPN transport but no Wi-Fi, cellular or Ethernet transport.
 */
package com.callevex.book.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;

import androidx.annotation.NonNull;

import com.callevex.book.sdk.utils.SdkLogger;

/**
 * 容器 -- 网络状态
 * ConnectivityManager -- 连接状态管理器,获取网络状态的类
 */
public class NetworkMonitor extends BroadcastReceiver implements ReceiverMarker {

    /**
     * Static, so a single listener is shared by every caller; only the onAvailable callback calls
     * it.
     */
    public static NetworkListener listener = null;
    public static IntentFilter filter;
    public static BroadcastReceiver receiver;
    /**
     * Created on the first registerNetworkCallback and reused by later register and unregister
     * calls.
     */
    public static NetworkCallbackWrapper callback;
    public static ConnectivityManager connectivityManager;

    /**
     * volatile so a write made on the callback thread is visible to other threads that read it.
     */
    public static volatile boolean vpnActive = false;

    public interface NetworkListener {
        void onNetworkAvailable();
    }

    /**
     * Unlike onCapabilitiesChanged, this does not reset vpnActive first, so a non-VPN update
     * leaves an earlier true in place.
     */
    public static void onCapabilitiesUpdate(NetworkCapabilities networkCapabilities) {
        classifyNetwork(networkCapabilities);
    }

    /**
     * Caches the service from the first context it gets and ignores later contexts; a null context
     * on that first call throws NullPointerException.
     */
    public static void initConnectivityManager(Context context) {
        if (connectivityManager == null) {
            // 获取网络请求的管理
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
    }

    public static void start(Context context) {
        registerNetworkCallback(context);
    }

    /**
     * Exceptions from unregistering are printed, not thrown; callback is kept, so a later start
     * reuses the same object.
     */
    public static void stop(Context context) {
        try {
            unregisterNetworkCallback(context);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public static void setListener(NetworkListener listener) {
        NetworkMonitor.listener = listener;
    }

    public static NetworkListener getListener() {
        return listener;
    }

    ///////////// 广播方式的网络状态监听
    public static void registerReceiver(Context context) {
        if (context == null) {
            return;
        }
        // A new filter and a new receiver replace the static ones on every call;
        // unregisterReceiver uses whichever was stored last.
        filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        // The receiver is a NetworkMonitor instance, so its onReceive below handles these
        // connectivity broadcasts.
        receiver = new NetworkMonitor();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13 及以上通过兼容方法注册
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public static void unregisterReceiver(Context context) {
        if (context == null || receiver == null) {
            return;
        }
        context.unregisterReceiver(receiver);
    }

    // 网络监听广播方法
    @Override
    public void onReceive(Context context, Intent intent) {
        // Looks up the service from the broadcast's context instead of using the cached static
        // manager.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        //mobile 3G数据  WIFI
        //获取Wifi连接配置，判断网络连接类型
        @SuppressWarnings("deprecation")
        NetworkInfo info = cm.getActiveNetworkInfo();
        //WIFI网络是否断开
        boolean wifi = false;

        //3G网络是否断开
        boolean internet = false;

        //info!=null才能使用，否则会出现崩溃
        if (info != null && !info.isAvailable()) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                //WIFI网络
                wifi = true;

            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                //3G网络
                internet = true;
            }
        }
    }
    ///////////// NetworkCallback 方式的网络状态监听

    public static void registerNetworkCallback(Context context) {
        // Must run first because both the callback's onLost and the registration below use the
        // static manager.
        initConnectivityManager(context);
        if (callback == null) {
            // The wrapper created here passes onAvailable and onCapabilitiesChanged on to this
            // anonymous delegate.
            callback = new NetworkCallbackWrapper(new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    super.onAvailable(network);
                    // 当前网络有效
                    if (getListener() != null) {
                        listener.onNetworkAvailable();
                    }
                }

                // 网络活动状态监听
                @Override
                public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                    super.onCapabilitiesChanged(network, networkCapabilities);
                    // Clearing the flag before classifying means it reflects only this update: a
                    // Wi-Fi update that follows a VPN one turns it back to false.
                    setVpnActive(false);
                    classifyNetwork(networkCapabilities);
                }

                // 网络失效时返回
                @Override
                public void onLost(@NonNull Network network) {
                    super.onLost(network);
                    if (getConnectivityManager() != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // 当前网络都不可用了
                            final Network activeNetwork = connectivityManager.getActiveNetwork();
                            if (activeNetwork == null) {
                                SdkLogger.logError("网络不可用");
                                return;
                            }

                            final NetworkCapabilities networkCapabilities =
                                    connectivityManager.getNetworkCapabilities(activeNetwork);

                            classifyNetwork(networkCapabilities);
                        } else {
                            SdkLogger.logError("onLost: 6.0一下 我擦没写");
                        }
                    }
                }
            });
        }

        // 做网络网络监听 -- 也可以设置网络的状态
        NetworkRequest networkRequest = new NetworkRequest.Builder()
                .build();
        // The request adds no capabilities or transports of its own, so it keeps the builder's
        // defaults.
        connectivityManager.registerNetworkCallback(networkRequest, callback);
    }

    /**
     * Does nothing when no callback was ever created; the callback object is left in place after
     * unregistering.
     */
    public static void unregisterNetworkCallback(Context context) {
        initConnectivityManager(context);
        if (callback != null) {
            connectivityManager.unregisterNetworkCallback(callback);
        }
    }

    /**
     * Returns a constant false; nothing in this class reads or changes it.
     */
    public static boolean isEnabled() {
        return false;
    }

    /**
     * The order of the checks decides the result: capabilities that report both Wi-Fi and VPN
     * transports are logged as Wi-Fi and leave vpnActive unchanged. Null input returns with no
     * effect, and a network without the internet capability only logs an error.
     */
    public static void classifyNetwork(NetworkCapabilities capabilities) {
        if (capabilities == null) {
            return;
        }
        if (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            // 判断网络的类型
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE)) {
                // 是WIFI网络
                SdkLogger.debug("onCapabilitiesChanged: 网络类型为wifi");
            } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                // 是蜂窝 网络
                SdkLogger.debug("onCapabilitiesChanged: 蜂窝网络");
            } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                // 是VPN网络
                SdkLogger.debug("onCapabilitiesChanged: 网络类型为：VPN");
                setVpnActive(true);
            } else {
                //BLUETOOTH -- 蓝牙
                //LoWPAN ?
                SdkLogger.debug("onCapabilitiesChanged: 网络类型为：未知网络-包括蓝牙、VPN、LoWPAN");
            }
        } else {
            SdkLogger.logError("onCapabilitiesChanged: 网络连接失败");
        }
    }

    /**
     * Null until initConnectivityManager has run with a context.
     */
    public static ConnectivityManager getConnectivityManager() {
        return connectivityManager;
    }


    /**
     * Returns the value it was given, not the previous one.
     */
    public static boolean setVpnActive(boolean vpnActive) {
        NetworkMonitor.vpnActive = vpnActive;
        return vpnActive;
    }

    /**
     * Overrides only onAvailable and onCapabilitiesChanged, forwarding each to the delegate after
     * the base call; every other callback runs the base class version.
     */
    public static class NetworkCallbackWrapper extends ConnectivityManager.NetworkCallback {

        /**
         * When this is null, the wrapper does nothing beyond the base class calls.
         */
        public ConnectivityManager.NetworkCallback delegate;

        public NetworkCallbackWrapper(ConnectivityManager.NetworkCallback delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);
            if (delegate != null) {
                delegate.onAvailable(network);
            }
        }

        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities);
            if (delegate != null) {
                delegate.onCapabilitiesChanged(network, networkCapabilities);
            }
        }
    }

}
