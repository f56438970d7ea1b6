/*
 * Bridges a ConfigFetcher completion to a FeatureManager callback: on onCompleted it takes the
 * boolean that FeatureManager.c returns for the stored feature and passes it to the stored
 * callback's a method.
 */
package app.analytics;

import com.facebook.internal.FeatureManager;

public final class FeatureCallback implements ConfigFetcher.Callback {
    public final FeatureManager.a_2 callback;

    public final FeatureManager.Feature feature;

    public FeatureCallback(FeatureManager.a_2 callback, FeatureManager.Feature feature) {
        this.callback = callback;
        this.feature = feature;
    }

    @Override
    public final void onCompleted() {
        FeatureManager featureManager = FeatureManager.a;
        FeatureManager.a_2 callback = this.callback;
        FeatureManager.Feature feature = this.feature;
        boolean status = FeatureManager.c(feature);
        callback.a(status);
    }
}
