package compat;

import android.telephony.TelephonyManager;

/**
 * Per-slot device ids on dual-SIM phones (API 23 to 25).
 */
public class TelephonyHelper {

    public static String getFirstDeviceId(TelephonyManager manager) {
        return manager.getDeviceId(0);
    }

    public static String getSecondDeviceId(TelephonyManager manager) {
        return manager.getDeviceId(1);
    }
}
