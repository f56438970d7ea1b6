/*
 * Confirmation dialog that shows a message with two buttons and runs the supplied onConfirm
 * callback only when the OK button is pressed. onCreate inflates the layout and hands both buttons
 * to DialogClickListener, cancel with code 0 and OK with code 1. show then resizes the window to a
 * fixed 311 dp width, centred, with content height.
 */
package com.xp.gx.bookreader.dialog

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import base.BaseDialog
import com.xp.app.base.topfun.DensityUtils
import com.xp.gx.bookreader.R

class DeleteDialog(context: Context, msg: String, onConfirm: () -> Unit) : BaseDialog(context, R.style.LibAppTheme_Dialog) { // BaseDialog是弹框基类
        private lateinit var titleView: TextView
        private lateinit var cancelView: TextView
        private lateinit var okView: TextView
        private val dialogContext: Context = context
        private val message = msg
        /**
         * Public so that DialogClickListener can invoke it before cancelling the dialog.
         */
        val onConfirm = onConfirm
        override fun onCreate(savedInstanceState: Bundle?) {
                super.onCreate(savedInstanceState)
                setContentView(R.layout.book_app_dialog_delete) // 弹框布局
                titleView = findViewById(R.id.dialog_delete_tv_title)
                cancelView = findViewById(R.id.dialog_delete_btn_quxiao)
                okView = findViewById(R.id.dialog_delete_btnok)
                // A null or empty message leaves the title text that comes from the layout
                // unchanged.
                if (!TextUtils.isEmpty(message)) {
                        titleView.text = message
                }
                cancelView.setOnClickListener(DialogClickListener(this, 0))
                okView.setOnClickListener(DialogClickListener(this, 1))
        }

        override fun show() { // 弹框选项，框宽等
                // Size and gravity are applied after super.show(), so they replace the theme's
                // layout for the window being shown.
                super.show()
                val attr = window!!.attributes
                if (attr != null) {
                        // 311 dp is converted to whole pixels for the current screen density.
                        attr.width = DensityUtils.dpToPxInt(311f)
                        attr.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        attr.gravity = Gravity.CENTER
                        window!!.attributes = attr
                }
                window!!.setWindowAnimations(R.style.LibAppTheme_Dialog)
        }
}
