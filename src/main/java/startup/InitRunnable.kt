/*
 * Runs one startup task, chosen by type, on whatever thread executes it. Type 0 reads the Google
 * advertising id into CalnoVexConfig.advertisingId. Types 1 to 4 pass the context to helper calls,
 * and any other value runs the else branch.
 */
package startup

import ai.solsavia.analyse.code.AdvertisingIdHelper
import ai.solsavia.analyse.provider.EmProvider
import android.content.Context
import android.util.Log
import com.dorrezo.space.utils.TestUtil
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.inmobi.media.da_2
import com.inmobi.media.kb

class InitRunnable(val context: Context, val type: Int) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                try {
                    val advertisingInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
                    // A null id is stored as an empty string, so this field is never set to null.
                    CalnoVexConfig.advertisingId = advertisingInfo.id ?: ""
                    Log.d("CalnoVex", "Advertising Id: ${CalnoVexConfig.advertisingId}")
                } catch (exception: Exception) {
                    // A failure is only logged, and advertisingId keeps its previous value.
                    Log.e("CalnoVex", "Failed to determine Advertising Id", exception)
                }
            }

            1 -> {
                AdvertisingIdHelper.refreshAdInfo(context)
            }

            2 -> {
                EmProvider.prepareDeviceIds(context)
            }

            3 -> {
                TestUtil.callClearWebCache(context)
            }

            4 -> {
                da_2.e(context)
            }

            else -> {
                kb.e(context)
            }
        }
    }
}
