/*
 * Handles clicks in the share dialog, and index picks the target. Index 0 closes, 1 to 4 use the
 * apps named by whatsappPackage, facebookPackage, telegramPackage and instagramPackage, and any
 * other value opens the system chooser. Every target first records a click event chosen by
 * shareMode. Each then builds the same text from book_share_ht, two spaces and shareLinks. Package
 * targets check installation first and toast book_tit_devices_ne if the app is missing. For those
 * sent through ShareUtils.shareTextTo, the success event is recorded only when that call returns
 * true.
 */
package com.xp.gx.bookreader.dialog

import android.content.Intent
import android.net.Uri
import android.view.View
import bubble.ShareUtils
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.xp.app.base.topfun.showToast
import com.xp.gx.bookreader.App
import com.xp.gx.bookreader.R
import com.solvolix.manager.EventManager
import v3.isAppInstalled

class ShareClickListener(
    val dialog: ShareDialog2,
    val index: Int
) : View.OnClickListener{
    override fun onClick(v: View?) {
        when (index) {
            0 -> {
                dialog.cancel()
            }
            1 -> {

                // shareMode 0 selects the noveldetail event names, and any other value selects the
                // read event names.
                if (dialog.shareMode == 0) {
                    EventManager.trackEvent(
                        "af_click_noveldetail_share_whatsapp",
                        null
                    )
                } else {
                    EventManager.trackEvent(
                        "af_click_read_share_whatsapp",
                        null
                    )
                }


                val tartApp = App.appContext
                // tartName is the package that is checked for installation and also passed to
                // shareTextTo as the target.
                val tartName = dialog.whatsappPackage
                val isInstall = isAppInstalled(tartApp, tartName)
                if (!isInstall) {
                    showToast(App.appContext.getString(R.string.book_tit_devices_ne))
                } else {
                    val text = App.appContext.getString(R.string.book_share_ht)
                    val builderWith = StringBuilder(text).append("  ")
                    // Example: text T and link L give "T  L", with exactly two spaces between
                    // them.
                    val shareTxt = builderWith.append(dialog.shareLinks).toString()
                    val shareSucess = ShareUtils.shareTextTo(App.appContext, shareTxt, tartName)
                    if (shareSucess) {
                        EventManager.trackEvent("af_share_successful", null)
                    }
                }
            }
            2 -> {

                if (dialog.shareMode == 0) {
                    EventManager.trackEvent(
                        "af_click_noveldetail_share_facebook",
                        null
                    )
                } else {
                    EventManager.trackEvent("af_click_read_share_facebook", null)
                }

                // The install check uses facebookPackage, but the share itself goes through the
                // SDK's ShareDialog rather than a package-targeted intent.
                val isInstall = isAppInstalled(App.appContext, dialog.facebookPackage)
                if (!isInstall) {
                    showToast(App.appContext.getString(R.string.book_tit_devices_ne))
                } else {
                    val snList = App.appContext.getString(R.string.book_share_ht)
                    val builderWith = StringBuilder(snList).append("  ")
                    val shareTxt = builderWith.append(dialog.shareLinks).toString()
                    // ShareDialog is built from the dialog's contexts value rather than the
                    // application context.
                    val activity = dialog.contexts
                    // 分享链接
                    try {
                        // The link is the content URL and the full share text is the quote. An
                        // exception from parsing, building or showing is printed and swallowed.
                        val content = ShareLinkContent.Builder()
                            .setContentUrl(Uri.parse(dialog.shareLinks))
                            .setQuote(shareTxt)
                            .build()
                        ShareDialog(activity)
                            .show(
                                content,
                                ShareDialog.Mode.AUTOMATIC
                            )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Recorded once the try block ends, whether or not the share dialog opened.
                    EventManager.trackEvent(
                        "af_share_successful",
                        null
                    )
                }
            }
            3 -> {

                if (dialog.shareMode == 0) {
                    EventManager.trackEvent(
                        "af_click_noveldetail_share_telegram",
                        null
                    )
                } else {
                    EventManager.trackEvent(
                        "af_click_read_share_telegram",
                        null
                    )
                }

                val tartApp = App.appContext
                val tartName = dialog.telegramPackage
                val isInstall = isAppInstalled(tartApp, tartName)
                if (!isInstall) {
                    showToast(App.appContext.getString(R.string.book_tit_devices_ne))
                } else {
                    val text1 = App.appContext.getString(R.string.book_share_ht)
                    val text2 = StringBuilder(text1).append("  ")
                        .append(dialog.shareLinks)
                        .toString()
                    val shareSucess = ShareUtils.shareTextTo(App.appContext, text2, tartName)
                    if (shareSucess) {
                        EventManager.trackEvent("af_share_successful", null)
                    }
                }
            }
            4 -> {

                if (dialog.shareMode == 0) {
                    EventManager.trackEvent(
                        "af_click_noveldetail_share_instagram",
                        null
                    )
                } else {
                    EventManager.trackEvent(
                        "af_click_read_share_instagram",
                        null
                    )
                }

                val tartApp = App.appContext
                val tartName = dialog.instagramPackage
                val isInstall = isAppInstalled(tartApp, tartName)
                if (!isInstall) {
                    showToast(App.appContext.getString(R.string.book_tit_devices_ne))
                } else {
                    val text1 = App.appContext.getString(R.string.book_share_ht)
                    val text2 = StringBuilder(text1).append("  ")
                        .append(dialog.shareLinks)
                        .toString()
                    val shareSucess = ShareUtils.shareTextTo(App.appContext, text2, tartName)
                    if (shareSucess) {
                        EventManager.trackEvent("af_share_successful", null)
                    }
                }
            }
            else -> {
                if (dialog.shareMode == 0) {
                    EventManager.trackEvent(
                        "af_click_noveldetail_share_more",
                        null
                    )
                } else {
                    EventManager.trackEvent(
                        "af_click_read_share_more",
                        null
                    )
                }

                // 弹出系统分享框
                val text = App.appContext.getString(R.string.book_share_ht)
                val shareTxt =
                    StringBuilder(text).append("  ").append(dialog.shareLinks).toString()
                // FLAG_ACTIVITY_NEW_TASK is needed because the application context, not an
                // activity, starts the intent. The chooser intent gets the flag too, since it is
                // the one actually started.
                val sendIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    putExtra(Intent.EXTRA_TEXT, shareTxt)
                    type = "text/*"
                }
                val context = App.appContext
                // If no activity can take the chooser, the exception's message is shown as a
                // toast.
                try {
                    val shareIntent = Intent.createChooser(sendIntent, "share")
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(shareIntent)
                } catch (e: Exception) {
                    e.printStackTrace()
                    showToast(e.localizedMessage)
                }
            }
        }
    }
}
