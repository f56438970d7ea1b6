package visibility

import kotlin.reflect.jvm.internal.impl.descriptors.Visibilities
import kotlin.reflect.jvm.internal.impl.descriptors.Visibility

object ProtectedAndPackageVisibility : Visibility("protected_and_package", true) {
    override fun getInternalDisplayName(): String = "protected/*protected and package*/"
    override fun normalize(): Visibility {
        return Visibilities.Protected.INSTANCE
    }

    /**
     * Same as PackageVisibility.compareTo, except that Visibilities.Internal.INSTANCE yields null, and the self check uses
     * equality rather than identity.
     */
    override fun compareTo(visibility: Visibility): Int? {
        if (this == visibility) return 0
        if (visibility === Visibilities.Internal.INSTANCE) return null
        return if (visibility === Visibilities.Private.INSTANCE || visibility === Visibilities.PrivateToThis.INSTANCE) 1 else -1
    }
}
