/*
 * Classifies the active connection into NetworkType codes, reads carrier values from
 * TelephonyManager, and copies SIM and network attributes into a caller's JSONObject.
 * getNetworkType feeds both the contype value DeviceInfoCollector sends and isNetworkConnected.
 * Callers receive the enum's code field, which is set explicitly rather than taken from the
 * ordinal.
 */
package com.callevex.book.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.callevex.book.sdk.BookSDk;


import org.json.JSONObject;

public class NetworkUtils3 {

    public enum NetworkType {
        UNKNOWN(0),
        ETHERNET(1),
        WIFI(2),
        MOBILE(3),
        MOBILE_2G(4),
        MOBILE_3G(5),
        MOBILE_4G(6),
        MOBILE_5G(7),
        MOBILE_6G(8),;

        public int code;

        NetworkType(int i) {
            code = i;
        }

        /**
         * Returns a new array on each call, in declaration order, so a caller may modify it
         * without affecting anyone else.
         */
        public static NetworkType[] all() {
            return new NetworkType[]{UNKNOWN, ETHERNET, WIFI, MOBILE, MOBILE_2G, MOBILE_3G, MOBILE_4G, MOBILE_5G, MOBILE_6G};
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * Always returns MOBILE, whatever the context or actual connection.
     */
    public static NetworkType getNetworkTypeEnum(Context context){
        return NetworkType.MOBILE;
    }

    /**
     * Only ethernet, Wi-Fi and mobile are mapped. Any other active type, no active network, a
     * missing connectivity service or an exception gives UNKNOWN's code 0. The MOBILE_2G to
     * MOBILE_6G codes never come from here.
     */
    public static int getNetworkType(Context context) {
        try {
            if (context == null) {
                return NetworkType.UNKNOWN.code;
            }

            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;

            NetworkType networkType = null;
            if (info != null) {
                switch (info.getType()) {
                    case ConnectivityManager.TYPE_ETHERNET:
                        networkType = NetworkType.ETHERNET;
                        break;
                    case ConnectivityManager.TYPE_WIFI:
                        networkType = NetworkType.WIFI;
                        break;
                    case ConnectivityManager.TYPE_MOBILE:
                        networkType = NetworkType.MOBILE;
                        break;
                }

            }

            if (networkType == null) {
                networkType = NetworkType.UNKNOWN;
            }

            return networkType.code;
        } catch (Exception e) {
            e.printStackTrace();

        }

        return NetworkType.UNKNOWN.code;
    }

    public static String getNetworkOperator2(Context context) {
        if (context == null) {
            return "";
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getNetworkOperator returns the registered network's MCC followed by its MNC as one
        // string.
        String carrier = tm.getNetworkOperator();
        return carrier;
    }

    public static String getNetworkOperatorName2(Context context) {
        if (context == null) {
            return "";
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String carrier = tm.getNetworkOperatorName();
        return carrier;
    }

    /**
     * A null context is replaced by the SDK's loaded context. Any code other than 0 counts as
     * connected, so an active network of an unmapped type reads as not connected.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            context = BookSDk.getInstance().loadContext();
        }

        return NetworkType.UNKNOWN.code != getNetworkType(context);
    }

    /**
     * Each getter has its own try, so one failure drops only its own key; the outer catch covers
     * the service lookup. The same object passed in is returned.
     */
    public static JSONObject addTelephonyInfo(Context context, JSONObject jSONObject) {
        try {

            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            try {
                String carrier = tm.getNetworkOperator();
                jSONObject.put("netOperator", carrier);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String carrierName = tm.getNetworkOperatorName();
                jSONObject.put("netOperatorName", carrierName);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String iso = tm.getNetworkCountryIso();
                jSONObject.put("netWorkIso", iso);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                int simStats = tm.getSimState();
                jSONObject.put("simStats", simStats);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    // simCount is written as a string on M and later. simStats1 and simStats2
                    // appear only with more than one slot on O and later; they hold slots 0 and 1
                    // as strings, while simStats stays an int.
                    int inde = tm.getPhoneCount();
                    jSONObject.put("simCount", inde + "");
                    if (inde > 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        jSONObject.put("simStats1", tm.getSimState(0)+"");
                        jSONObject.put("simStats2", tm.getSimState(1)+"");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String simCountryIso = tm.getSimCountryIso();
                jSONObject.put("simIso", simCountryIso);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String simOperator = tm.getSimOperator();
                jSONObject.put("simOper", simOperator);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String simOperatorName = tm.getSimOperatorName();
                jSONObject.put("simOperName", simOperatorName);
            } catch (Exception e) {
                e.printStackTrace();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return jSONObject;
    }


}
