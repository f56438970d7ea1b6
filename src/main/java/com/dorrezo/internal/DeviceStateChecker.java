package com.dorrezo.internal;

import android.content.Context;
import android.location.LocationManager;

/**
 * Whether location (GPS) is switched on; sent as the "gps" bit of the fraud flags.
 */
public final class DeviceStateChecker {

    public static boolean check(Context context) {
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            return false;
        }
    }
}
