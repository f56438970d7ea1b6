package visibility

import kotlin.reflect.jvm.internal.impl.descriptors.p0_2
import kotlin.reflect.jvm.internal.impl.descriptors.q0_2

object ProtectedAndPackageVisibility : q0_2("protected_and_package", true) {
    override fun b(): String = "protected/*protected and package*/"
    override fun c(): q0_2 {
        return p0_2.g_2
    }

    /**
     * Same as PackageVisibility.a, except that p0_2.b_2 yields null, and the self check uses
     * equality rather than identity.
     */
    override fun a(visibility: q0_2): Int? {
        if (this == visibility) return 0
        if (visibility === p0_2.b_2) return null
        return if (visibility === p0_2.e_2 || visibility === p0_2.f_2) 1 else -1
    }
}
