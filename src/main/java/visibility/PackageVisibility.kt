package visibility

import kotlin.reflect.jvm.internal.impl.descriptors.p0_2
import kotlin.reflect.jvm.internal.impl.descriptors.q0_2

object PackageVisibility : q0_2("package", false) {
    override fun b(): String = "public/*package*/"
    /**
     * Returns 0 for itself, 1 for p0_2.e_2 or p0_2.f_2, and -1 for anything else.
     */
    override fun a(visibility: q0_2): Int? {
        if (this === visibility) return 0
        return if (visibility === p0_2.e_2 || visibility === p0_2.f_2) 1 else -1
    }

    override fun c(): q0_2 {
        return p0_2.g_2
    }
}
