/*
 * A single shared network callback that mostly logs connectivity events and exposes a connected
 * flag through liveDataNetWorkIsConnected. Only two callbacks change that flag: any capabilities
 * change posts true, and a lost network posts false; the rest only log. No per-network state is
 * kept, so when several networks are up, losing one posts false even while another is still
 * connected.
 */
package com.xp.gx.bookreader.receiver

import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import com.xp.app.base.basemvp.baselivedata.BaseMutableLiveData
import com.xp.app.base.topfun.ktLog

object MyBooksNetReceiver : ConnectivityManager.NetworkCallback() {
    /**
     * The constructor lambda prints the stack trace of whatever it is handed.
     */
    val liveDataNetWorkIsConnected = BaseMutableLiveData<Boolean> {
        it.printStackTrace()
    }

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        ktLog("MyNetReceiver-onAvailable-")
    }

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities)
        ktLog("MyNetReceiver-onCapabilitiesChanged-")
        // True is posted before the internet capability is checked, so a network without
        // NET_CAPABILITY_INTERNET still reports connected.
        liveDataNetWorkIsConnected.postValue(true)
        // Transports are tested in order, Wi-Fi first, so a network reporting both Wi-Fi and VPN
        // transports is logged as Wi-Fi. Cellular and Ethernet share one branch.
        if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            // 检查网络是否具有访问互联网的能力

            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE)
            ) {
                ktLog("MyNetReceiver: 网络类型为：WIFI network")
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
            ) {
                ktLog("MyNetReceiver: 网络类型为：mobile network-使用蜂窝网络")
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                // 使用VPN网络
                ktLog("MyNetReceiver: VPN")
            } else {
                ktLog("MyNetReceiver: 网络类型为：未知网络-包括蓝牙、VPN、LoWPAN")
            }
        } else {
            //没有网络
            ktLog("MyNetReceiver: 网络连接失败")
        }
    }

    override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
        super.onLinkPropertiesChanged(network, linkProperties)
        ktLog("MyNetReceiver-onLinkPropertiesChanged-")
        // Any exception from reading or formatting these link properties is reduced to a single
        // error log line.
        try {
            ktLog("MyNetReceiver-linkAddresses:${linkProperties.linkAddresses}")
            ktLog("MyNetReceiver-httpProxy-host:${linkProperties.httpProxy?.host}")
            ktLog("MyNetReceiver-httpProxy-pacFileUrl:${linkProperties.httpProxy?.pacFileUrl}")
            ktLog("MyNetReceiver-httpProxy-dnsServers:${linkProperties.dnsServers?.size}")
            ktLog("MyNetReceiver-httpProxy-dnsServers:${linkProperties.interfaceName}")
            ktLog("MyNetReceiver-httpProxy-dnsServers:${linkProperties.domains}")
        } catch (e: Exception) {
            ktLog("MyNetReceiver-onLinkPropertiesChanged-error")
        }
    }

    override fun onLosing(network: Network, maxMsToLive: Int) {
        super.onLosing(network, maxMsToLive)
        ktLog("MyNetReceiver-onLosing-")
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        ktLog("MyNetReceiver-onLost-")
        // Marks the flag disconnected regardless of which network was lost.
        liveDataNetWorkIsConnected.postValue(false)
    }

    override fun onUnavailable() {
        super.onUnavailable()
        ktLog("MyNetReceiver-onUnavailable-")
    }
}
