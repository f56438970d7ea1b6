package v3

import android.content.Context
import android.content.pm.PackageManager

/** Whether the app with this package name is installed. */
fun isAppInstalled(context: Context, packageName: String?): Boolean {
    if (packageName.isNullOrEmpty()) return false
    return try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
