package base

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/**
 * Dialog with a main-thread coroutine scope that is cancelled when the dialog stops, so no work
 * outlives it.
 */
open class BaseCoroutineDialog(context: Context, themeResId: Int) : BaseDialog(context, themeResId) {
    private var scope: CoroutineScope? = null

    fun scope(): CoroutineScope = scope ?: MainScope().also { scope = it }

    override fun onStop() {
        super.onStop()
        scope?.cancel()
        scope = null
    }
}
