package visibility

import kotlin.reflect.jvm.internal.impl.descriptors.Visibilities
import kotlin.reflect.jvm.internal.impl.descriptors.Visibility

object ProtectedAndPackageVisibility : Visibility("protected_and_package", true) {
    override val internalDisplayName: String get() = "protected/*protected and package*/"
    override fun normalize(): Visibility {
        return Visibilities.Protected
    }

    /**
     * Same as PackageVisibility.a, except that Visibilities.Internal yields null, and the self check uses
     * equality rather than identity.
     */
    override fun compareTo(visibility: Visibility): Int? {
        if (this == visibility) return 0
        if (visibility === Visibilities.Internal) return null
        return if (visibility === Visibilities.Private || visibility === Visibilities.PrivateToThis) 1 else -1
    }
}
