/*
 * Centred dialog that shows the book_app_dialog_bottom_view layout at a fixed 311 dp width with
 * content height. Its only wired view is dialog_delete_btn_quxiao, whose click goes to a
 * ClickHandler given this dialog and code 12.
 */
package com.xp.gx.bookreader.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.xp.app.base.topfun.DensityUtils
import com.xp.gx.bookreader.R
import com.xp.gx.bookreader.activity.MainActivity

class SimpleDialog(context: MainActivity) : Dialog(context, R.style.LibAppTheme_Dialog) {
    companion object {
        const val DEFAULT_MODE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.book_app_dialog_bottom_view)
        findViewById<View>(R.id.dialog_delete_btn_quxiao).setOnClickListener(ai.calnovex.sdk.views.ClickHandler(this, 12))
    }
    override fun show() {
        super.show()
        val attr = window!!.attributes
        if (attr != null) {
            // 311 dp converted to whole pixels, the same width DeleteDialog uses.
            attr.width = DensityUtils.dpToPxInt(311f)
            attr.height = ViewGroup.LayoutParams.WRAP_CONTENT
            attr.gravity = Gravity.CENTER
            // Writing the attributes back to the window is what applies the new size and gravity.
            window!!.attributes = attr
        }
        window!!.setWindowAnimations(R.style.LibAppTheme_Dialog)
    }

}
