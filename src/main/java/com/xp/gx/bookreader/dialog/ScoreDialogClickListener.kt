/*
 * Click handler for DialogScoreBook buttons. Code 0 launches submitScore as a coroutine in the
 * dialog's scope; any other code cancels the dialog.
 */
package com.xp.gx.bookreader.dialog

import android.view.View
import kotlinx.coroutines.launch

class ScoreDialogClickListener(
        private val dialog: DialogScoreBook, private val type: Int
) : View.OnClickListener {
        override fun onClick(v: View?) {
                when (type) {
                        0 -> {
                                // The coroutine runs on its own, so onClick returns before
                                // submission finishes.
                                dialog.scope().launch {
                                        dialog.submitScore()
                                }

                        }

                        // 取消
                        else -> {
                                dialog.cancel()
                        }
                }
        }
}
