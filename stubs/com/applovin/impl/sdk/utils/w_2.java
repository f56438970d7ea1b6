// Stand-in for an obfuscated internal of the AppLovin SDK (a version comparator) (outside SDK not served; called members only).
package com.applovin.impl.sdk.utils;

public final class w_2 {
    public static int d(String a, String b) {
        return a.compareTo(b);
    }
}
