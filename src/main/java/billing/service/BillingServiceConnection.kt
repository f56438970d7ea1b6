/*
 * Receives binding callbacks for the in-app billing service and publishes the bound interface
 * through the static BillingBridge.billingService for other code to call; a disconnection leaves
 * that field as it is.
 */
package billing.service

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import app.sdk.AppContextProvider

/**
 * BillingServiceConnection
 * Listen for [ServiceConnection] related events.
 */
class BillingServiceConnection : ServiceConnection {

    /**
     * Invoked when the billing service is connected; stores its interface in [BillingBridge.billingService].
     *
     * @param name The concrete component name of the service that has been connected.
     * @param service The IBinder of the Service's communication channel, which you can now make calls on.
     */
    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        // The stub class is looked up by name at runtime, and its static asInterface is invoked
        // reflectively with the binder, turning the raw IBinder into the service interface.
        BillingBridge.billingService = ReflectionUtils.callStatic(
            AppContextProvider.context(),
            "com.android.vending.billing.IInAppBillingService\$Stub",
            "asInterface",
            null, arrayOf(service)
        )
    }

    /**
     * Invoked when the billing service is disconnected.
     *
     * @param name the name of the component that disconnected itself.
     */
    override fun onServiceDisconnected(name: ComponentName) {
        // Do nothing.
    }
}
