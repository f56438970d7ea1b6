// Stand-in for the Facebook SDK's ProtectedModeManager (obfuscated fields: a enabled, b default parameters, c parameters in force) (outside SDK not served; called members only).
package com.facebook.appevents.integrity;

import java.util.HashSet;
import java.util.Set;

public final class ProtectedModeManager {
    public static boolean a;
    public static final Defaults b = new Defaults();
    public static Set<String> c;

    public static final class Defaults {
        public final Set<String> value = new HashSet<>();
    }
}
