package com.dorrezo.internal;

import android.text.TextUtils;

import com.dorrezo.space.model.DorrezoError;

/**
 * Checks that the SDK is initialised and the placement id is usable; null when it is.
 */
public final class PlacementValidator {

    public static DorrezoError validatePlacement(String placementId) {
        SdkContext context = SdkContext.Singleton;
        if (!context.ready || context.config == null) {
            return new DorrezoError(105, "Config error, cause not initialized or init failed");
        }
        if (TextUtils.isEmpty(placementId)) {
            return new DorrezoError(110, "Placement id is empty");
        }
        return null;
    }
}
