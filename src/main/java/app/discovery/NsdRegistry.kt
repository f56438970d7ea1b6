package app.discovery

import android.content.Context
import android.net.nsd.NsdManager
import app.sdk.AppContextProvider
import java.util.HashMap

/**
 * 全局 NSD 注册表
 *
 * 按服务名称保存通过 NsdManager 注册的 RegistrationListener。
 */
object NsdRegistry {
    /** 存储所有已注册的 NSD 监听器和对应的服务名称 */
    @JvmField
    val listeners = HashMap<String?, NsdManager.RegistrationListener>()

    /**
     * 根据服务名称销毁单个 NSD 注册
     * @param serviceName 服务名称
     */
    @JvmStatic
    fun unregister(serviceName: String?) {
        // A null service name is a valid key, since HashMap accepts null keys.
        val listener = listeners[serviceName]
        if (listener != null) {
            val nsdManager = AppContextProvider.getAppContext()
                .getSystemService(Context.NSD_SERVICE) as NsdManager
            try {
                nsdManager.unregisterService(listener)
            } catch (e: IllegalArgumentException) {
                // 监听器未注册时忽略
            }
            // The entry is dropped even when unregisterService rejected the listener, so the map
            // never keeps it.
            listeners.remove(serviceName)
        }
    }
}
