// Stand-in for an obfuscated internal of Play services' measurement (event name mapping): zza gives an event's public name (outside SDK not served; called members only).
package com.google.android.gms.measurement.internal;

public final class zzgo {
    public static String zza(String name) {
        return name;
    }
}
