/*
 * Click handler shared by both buttons of ConfirmDeleteDialog. Action 0 logs a cancel event and
 * closes the dialog; any other value logs a confirm event, runs owner.onConfirm, then closes the
 * dialog.
 */
package com.xp.gx.bookreader.dialog

import android.view.View
import com.solvolix.manager.EventManager

class DialogButtonListener(val owner: ConfirmDeleteDialog, val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (action == 0) {
            // CANCEL
            EventManager.trackEvent("af_click_no_addshelf_popup", null)
            owner.cancel()
        }
        else {
            // CONFIRM
            EventManager.trackEvent("af_click_yes_addshelf_popup", null)
            owner.onConfirm.invoke()
            owner.cancel()
        }
    }

}
