/*
 * Reports network facts from the Application context: a numeric connection type, the MCC/MNC pair,
 * the country ISO code and the operator name. The Application comes from ContextUtils.
 */
package ai.solsavia.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.Keep;

@Keep
public class NetworkUtils {

    private NetworkUtils() {
    }

    /**
     * Codes are 0 for no context, no active network or an unlisted transport; 1 for Ethernet; 2
     * for Wi-Fi; 3 for mobile of unknown generation; and 4 to 7 for mobile, grouped by the
     * cellular network type below.
     */
    public static int getConnectType() {
        int connectType;
        Context context = ContextUtils.getApplication();
        if (context == null) {
            return 0;
        }
        // The literal equals Context.CONNECTIVITY_SERVICE.
        @SuppressLint("WrongConstant") ConnectivityManager manager = (ConnectivityManager) context.getSystemService("connectivity");
        NetworkInfo network;
        if (manager != null) {
            network = manager.getActiveNetworkInfo();
        } else {
            network = null;
        }
        // getActiveNetworkInfo returns null when nothing is connected, which gives 0.
        if (network == null) {
            connectType = 0; // no network
        } else {
            switch (network.getType()) {
                case ConnectivityManager.TYPE_MOBILE:
                    TelephonyManager manager1 = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    if (manager1 != null) {
                        // A missing TelephonyManager, or any exception while reading the network
                        // type, falls back to 3.
                        try {
                            int netType = manager1.getNetworkType();
                            switch (netType) {
                                // 2g
                                case TelephonyManager.NETWORK_TYPE_GPRS:
                                case TelephonyManager.NETWORK_TYPE_CDMA:
                                case TelephonyManager.NETWORK_TYPE_EDGE:
                                case TelephonyManager.NETWORK_TYPE_1xRTT:
                                case TelephonyManager.NETWORK_TYPE_IDEN:
                                    connectType = 4; // 2g
                                    break;
                                // 3g
                                case TelephonyManager.NETWORK_TYPE_UMTS:
                                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                                case TelephonyManager.NETWORK_TYPE_HSDPA:
                                case TelephonyManager.NETWORK_TYPE_HSUPA:
                                case TelephonyManager.NETWORK_TYPE_HSPA:
                                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                                case TelephonyManager.NETWORK_TYPE_EHRPD:
                                case TelephonyManager.NETWORK_TYPE_HSPAP:
                                    connectType = 5; // 3g
                                    break;
                                // GSM and TD_SCDMA fall through to the LTE case, so they also give
                                // 6.
                                case TelephonyManager.NETWORK_TYPE_GSM:
                                case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                                // 4g
                                case TelephonyManager.NETWORK_TYPE_LTE:
                                    connectType = 6;
                                    break;
                                // NR gives 7. Any type not listed, such as unknown, gives 3.
                                case TelephonyManager.NETWORK_TYPE_NR:
                                    connectType = 7;
                                    break;
                                default:
                                    connectType = 3;// mobile net
                                    break;
                            }
                        } catch (Exception e) {
                            connectType = 3;// mobile net
                        }
                    } else {
                        connectType = 3;// mobile net
                    }
                    break;

                case ConnectivityManager.TYPE_WIFI:
                    connectType = 2;
                    break;

                case ConnectivityManager.TYPE_ETHERNET:
                    connectType = 1;
                    break;

                default:
                    // Other transports, such as VPN or Bluetooth, give 0.
                    connectType = 0;
            }
        }
        return connectType;
    }


    public static String getMCCMNC() {
        Context context = ContextUtils.getApplication();
        // Read from the resource Configuration, not from TelephonyManager. Each value is 0 when
        // undefined.
        int mcc = context.getResources().getConfiguration().mcc;
        int mnc = context.getResources().getConfiguration().mnc;
        // Plain decimal concatenation: mcc 310 and mnc 260 give "310260". Leading zeros are not
        // kept, so mcc 460 and mnc 1 give "4601".
        return "" + mcc + mnc;
    }

    public static String getNetworkCountryIso() {
        Context context = ContextUtils.getApplication();
        String iso = "";
        if (context != null){
            try {
                TelephonyManager mgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (mgr != null) {
                    iso = mgr.getSimCountryIso();
                    // The SIM's country comes first, and the registered network's country is used
                    // when the SIM reports none. Any exception leaves "".
                    if (TextUtils.isEmpty(iso)) {
                        iso = mgr.getNetworkCountryIso();
                    }
                }
            } catch (Exception ignore) {
            }
        }

        return iso;
    }

    public static String getNetworkOperator() {
        Context context = ContextUtils.getApplication();
        if (context != null) {
            @SuppressLint("WrongConstant") TelephonyManager manager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
            // Returns the registered operator's name, or "" when there is no Application.
            return manager.getNetworkOperatorName();
        } else {
            return "";
        }
    }
}
