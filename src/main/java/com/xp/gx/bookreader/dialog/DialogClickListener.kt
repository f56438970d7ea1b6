/*
 * Click handler for DeleteDialog buttons. Code 0 only cancels the dialog; any other code first
 * runs the dialog's onConfirm callback and then cancels it.
 */
package com.xp.gx.bookreader.dialog

import android.view.View

class DialogClickListener(
        private val dialog: DeleteDialog, private val type: Int
) : View.OnClickListener {
        override fun onClick(v: View?) {
                when (type) {
                        0 -> {
                                dialog.cancel()
                        }
                        else -> {
                                dialog.onConfirm()
                                dialog.cancel()
                        }
                }
        }
}
