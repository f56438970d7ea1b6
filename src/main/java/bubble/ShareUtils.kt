package bubble

import android.content.Context
import android.content.Intent

object ShareUtils {

    /**
     * Sends [text] to the app with [packageName]; false when that app can't take it.
     */
    @JvmStatic
    fun shareTextTo(context: Context, text: String, packageName: String?): Boolean {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            setPackage(packageName)
            putExtra(Intent.EXTRA_TEXT, text)
            // Started from the application context, so it needs its own task.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        return try {
            context.startActivity(intent)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
