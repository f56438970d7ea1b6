package visibility

import kotlin.reflect.jvm.internal.impl.descriptors.Visibilities
import kotlin.reflect.jvm.internal.impl.descriptors.Visibility

object PackageVisibility : Visibility("package", false) {
    override fun getInternalDisplayName(): String = "public/*package*/"
    /**
     * Returns 0 for itself, 1 for Visibilities.Private.INSTANCE or Visibilities.PrivateToThis.INSTANCE, and -1 for anything else.
     */
    override fun compareTo(visibility: Visibility): Int? {
        if (this === visibility) return 0
        return if (visibility === Visibilities.Private.INSTANCE || visibility === Visibilities.PrivateToThis.INSTANCE) 1 else -1
    }

    override fun normalize(): Visibility {
        return Visibilities.Protected.INSTANCE
    }
}
