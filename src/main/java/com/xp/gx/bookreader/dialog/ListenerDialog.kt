package com.xp.gx.bookreader.dialog

import android.app.Dialog
import android.content.Context
import com.xp.gx.bookreader.R
import loading.ILoadingDialog

/**
 * Loading dialog that forwards back presses and shows to an optional listener.
 */
class ListenerDialog(context: Context) : Dialog(context, R.style.loading_dialog_book_book),
    ILoadingDialog {

    private var listener: ILoadingDialog.LoadingDialogListener? = null

    override fun onBackPressed() {
        // The listener hears about back only after the default handling has run.
        super.onBackPressed()
        listener?.onBack()
    }

    override fun show() {
        super.show()
        listener?.onShow()
    }

    override fun onReady() {

    }

    override fun setListener(loadingDialogListener: ILoadingDialog.LoadingDialogListener?) {
        this.listener = loadingDialogListener
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
    }

    init {
        // Set in init, so the layout exists before any caller shows the dialog.
        super.setContentView(R.layout.dialog_loading_book_book)
    }
}
