/*
 * Adds an exception as suppressed, deferring to the base implementation when the detected Android
 * API level is below 19.
 */
package app.suppression

import app.throwable.SuppressedExceptions

open class AddSuppressedStrategy : SuppressedExceptions() {
    final override fun addSuppressed(cause: Throwable, exception: Throwable) {
        // Android API levels below 19 use the base implementation
        if (SdkVersion.sdkInt != null && SdkVersion.sdkInt < 19) {
            super.addSuppressed(cause, exception)
            return
        }
        cause.addSuppressed(exception)
    }
    object SdkVersion {
        @JvmField
        val sdkInt: Int? = runCatching {
            Class.forName("android.os.Build\$VERSION")
                .getField("SDK_INT")
                .get(null) as? Int
        }
            .getOrNull()
            ?.takeIf { i -> i > 0 }
    }
}
