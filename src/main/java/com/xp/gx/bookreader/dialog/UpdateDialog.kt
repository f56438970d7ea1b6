/*
 * Shows an update prompt that back and outside taps cannot close, sized to a fixed-width centered
 * window. The close image gets an UpdateDialogClickListener with index 0 and the content text gets
 * one with index 1. Those listeners read updateBook's forcibly flag, and a null updateBook counts
 * as not forced.
 */
package com.xp.gx.bookreader.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import com.xp.app.base.basemvp.SuperActivity
import com.xp.app.base.topfun.dp2Px
import com.xp.gx.bookreader.R
import com.xp.gx.bookreader.databinding.BookAppDialogAppUpdataBinding
import com.xp.gx.bookreader.enpty.UpDataBook

class UpdateDialog(
    context: SuperActivity
) : Dialog(context, R.style.book_dialog_notification) {
    var updateBook:UpDataBook? = null
    var binding: BookAppDialogAppUpdataBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BookAppDialogAppUpdataBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        binding?.closeImage?.setOnClickListener(UpdateDialogClickListener(this, 0))
        binding?.contentText?.setOnClickListener(UpdateDialogClickListener(this, 1))

        // With both cancel paths off, only the two click listeners dismiss the dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }


    override fun show() {
        super.show()
        val attributes = window!!.attributes
        if (attributes != null) {
            attributes.width = 335f.dp2Px()
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
            attributes.gravity = Gravity.CENTER
            window!!.setAttributes(attributes)
        }
        // The dialog style doubles as the window animation style, applied on every show.
        window!!.setWindowAnimations(R.style.book_dialog_notification)
    }

}
