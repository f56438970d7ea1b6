// Stand-in for the Facebook SDK's FeatureManager: features are off unless enabled, and a check reports the state to its callback (outside SDK not served; called members only).
package com.facebook.internal;

import java.util.EnumSet;
import java.util.Set;

public final class FeatureManager {
    public static final FeatureManager a = new FeatureManager();
    private static final Set<Feature> enabled = EnumSet.noneOf(Feature.class);

    public enum Feature { CrashReport, ErrorReport, AnrReport, CrashShield, ThreadCheck }

    public interface a_2 {
        void a(boolean enabled);
    }

    public static synchronized boolean c(Feature feature) {
        return enabled.contains(feature);
    }

    public static void a(a_2 callback, Feature feature) {
        callback.a(c(feature));
    }
}
