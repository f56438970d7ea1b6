/*
 * Confirmation dialog opened from the reader activity. onCreate binds a title and two buttons,
 * labels them and sends both clicks through DialogButtonListener, which runs onConfirm only for
 * the OK button. show() then gives the visible window a fixed width, centers it and sets its
 * animations.
 */
package com.xp.gx.bookreader.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import base.BaseDialog
import com.xp.app.base.topfun.DensityUtils
import com.xp.gx.bookreader.R
import com.xp.gx.bookreader.activity.ReaderBookActivity

class ConfirmDeleteDialog(contexts: ReaderBookActivity, val onConfirm: () -> Unit) :
    BaseDialog(contexts, 2131952760) {
    val contexts: Context = contexts

    lateinit var mTvTitle: TextView

    lateinit var mTvCan: TextView

    lateinit var mTvOk: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131558470)
        mTvTitle = findViewById(R.id.dialog_delete_tv_title)
        mTvCan = findViewById(R.id.dialog_delete_btn_quxiao)
        mTvOk = findViewById(R.id.dialog_delete_btnok)

        mTvTitle.setText(2131886156)
        mTvCan.setText(R.string.no)
        mTvOk.setText(2131886155)

        // Action 0 means cancel and 1 means confirm; DialogButtonListener treats any nonzero value
        // as confirm.
        mTvCan.setOnClickListener(DialogButtonListener(this, 0))
        mTvOk.setOnClickListener(DialogButtonListener(this, 1))
    }

    override fun show() {
        super.show()
        window!!.let {
            val lp: WindowManager.LayoutParams? = it.attributes
            if (lp != null) {
                // The fixed 311dp width is converted to pixels, so the dialog keeps the same
                // physical width at any screen density.
                lp.width = DensityUtils.dpToPxInt(311f)
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT
                lp.gravity = Gravity.CENTER
                it.attributes = lp
            }
            it.setWindowAnimations(2131952760)
        }
    }
}
