/*
 * When the dialog is cancelled, shows a short toast that includes the Google error message, then
 * calls the start activity's onBackPressed.
 */
package com.xp.gx.bookreader.activity

import android.content.DialogInterface
import android.widget.Toast
import com.callevex.book.sdk.entity.GoogleError

class GoogleErrorCancelListener(private val activity: StartActivity,private val error : GoogleError) : DialogInterface.OnCancelListener {

    override fun onCancel(dialog: DialogInterface?) {
        activity.apply {
            Toast.makeText(this, "no Google-service ，${error.msg}", Toast.LENGTH_SHORT).show()
            onBackPressed()
        }
    }

}
