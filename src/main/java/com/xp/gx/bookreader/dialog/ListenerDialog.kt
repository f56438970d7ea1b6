/*
 * The init block sets the loading layout at construction, and setup() blocks cancelling by an
 * outside touch. Callbacks fire after the base show/dismiss, so the listener sees the state the
 * window is already in.
 */
package com.xp.gx.bookreader.dialog

import android.app.Dialog
import android.content.Context
import com.xp.gx.bookreader.R
import ui.mvp.ILoadingDialog

/**
 * Loading dialog that tells an optional listener when it shows and when it is dismissed.
 */
class ListenerDialog(context: Context) : Dialog(context, R.style.loading_dialog_book_book),
    ILoadingDialog {

    private var listener: ILoadingDialog.LoadingDialogListener? = null

    override fun show() {
        super.show()
        listener?.onShow()
    }

    override fun dismiss() {
        super.dismiss()
        listener?.onDismiss()
    }

    override fun setup() {
        setCanceledOnTouchOutside(false)
    }

    override fun setDialogListener(loadingDialogListener: ILoadingDialog.LoadingDialogListener?) {
        this.listener = loadingDialogListener
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
    }

    init {
        // Runs at construction, so the layout exists before setup() or show() are called.
        super.setContentView(R.layout.dialog_loading_book_book)
    }
}
