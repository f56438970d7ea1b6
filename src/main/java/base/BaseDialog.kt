package base

import android.app.Dialog
import android.content.Context

/**
 * Common base of the app's dialogs, so every dialog can be changed in one place.
 */
open class BaseDialog(context: Context, themeResId: Int) : Dialog(context, themeResId)
