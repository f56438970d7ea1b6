/*
 * Handles the two clickable views of the update dialog. Index 0 closes, and any other index opens
 * the app's store page. Both paths clear LiveDataUtils.upDataAppBook before dismissing. The
 * exception is a forced update, where the store path leaves the dialog and the pending value in
 * place.
 */
package com.xp.gx.bookreader.dialog

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import com.xp.gx.bookreader.App
import com.xp.gx.bookreader.R
import com.solvolix.manager.LiveDataUtils

class UpdateDialogClickListener(
    val dialog: UpdateDialog,
    val index: Int
) : View.OnClickListener{
    override fun onClick(v: View?) {
        when (index) {
            0 -> {
                // Clearing the pending value tells observers no update is waiting. The close
                // button dismisses even when the update is forced.
                LiveDataUtils.upDataAppBook.value = null
                dialog.dismiss()
            }
            else -> {
                try {
                    val uri =
                        Uri.parse("market://details?id=" + App.appContext.packageName) //根据包名跳转到应用市场
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    intent.setPackage("com.android.vending") //跳转谷歌商店，如果不写的话会弹出所有符合的视图让你选择
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    App.appContext.startActivity(intent)
                } catch (e: Exception) {
                    // If the store intent cannot start, a long toast names the brand instead.
                    e.printStackTrace()
                    val brand = App.appContext.getString(R.string.book_brand)
                    Toast.makeText(
                        App.appContext,
                        "please go to the app store to update $brand",
                        Toast.LENGTH_LONG
                    ).show()
                } finally {
                    // Runs after both success and failure. When forcibly is true, the dialog stays
                    // up after the store opens.
                    if (dialog.updateBook?.forcibly != true){
                        LiveDataUtils.upDataAppBook.value  = null
                        dialog.dismiss()
                    }
                }
            }
        }
    }

}
