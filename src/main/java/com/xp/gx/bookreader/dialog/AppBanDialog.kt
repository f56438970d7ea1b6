/*
 * Shows a notice dialog that the user cannot dismiss with back or outside taps; its title and body
 * depend on the type code passed in. onCreate fills the text once, and show resizes the window to
 * a fixed width each time it appears.
 */
package com.xp.gx.bookreader.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import com.xp.app.base.basemvp.SuperActivity
import com.xp.app.base.topfun.dp2Px
import com.xp.gx.bookreader.R
import com.xp.gx.bookreader.databinding.BookAppDialogAppBanBinding

class AppBanDialog(
    context: SuperActivity,
    val type:Int,
    val msg:String
) :
    Dialog(context, R.style.book_dialog_notification) {
    companion object {
        const val TYPE_NONE = 0
    }

    var binding: BookAppDialogAppBanBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BookAppDialogAppBanBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        // Type 401 uses the book_app_ban_p title and blanks the body, and 403 shows msg under the
        // book_app_ban title. Any other type keeps the layout's own title and shows msg.
        if (type == 401){
            binding?.titleText?.setText(context.getString(R.string.book_app_ban_p))
            binding?.contentText?.setText("")
        }else if (type == 403){
            binding?.titleText?.setText(context.getString(R.string.book_app_ban))
            binding?.contentText?.setText(msg)
        }else{
            binding?.contentText?.setText(msg)
        }

        binding?.closeButton?.setOnClickListener { cancel() }
        // Back presses and outside taps are both ignored, so closeButton is the only way to close
        // it.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }



    override fun show() {
        super.show()
        // The attributes are changed after super.show() so they apply to the window that now
        // exists: 335 dp wide, content-high and centered.
        val attributes = window!!.attributes
        if (attributes != null) {
            attributes.width = 335f.dp2Px()
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
            attributes.gravity = Gravity.CENTER
            window!!.setAttributes(attributes)
        }
        window!!.setWindowAnimations(R.style.book_dialog_notification)
    }

}
