/*
 * Maps the reflection implementation's Variance onto TypeVariance: INVARIANT to INV, IN_VARIANCE
 * to IN, OUT_VARIANCE to OUT.
 */
package types.model;

import kotlin.NoWhenBranchMatchedException;
import kotlin.reflect.jvm.internal.impl.types.Variance;
import kotlin.reflect.jvm.internal.impl.types.model.TypeVariance;

public final class TypeVarianceKt {
    public static final TypeVariance toTypeVariance(Variance variance) {
        switch (variance) {
            case INVARIANT:
                return TypeVariance.INV;
            case IN_VARIANCE:
                return TypeVariance.IN;
            case OUT_VARIANCE:
                return TypeVariance.OUT;
            // Any other constant throws, and a null variance fails earlier at the switch.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
