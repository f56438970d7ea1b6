/*
 * Each click is routed by the integer type to one fixed action on target. Each numbered branch
 * first casts target to one specific class, so a target of any other class makes it throw
 * ClassCastException. Types with no branch, including 10 and anything above 18, reach the else
 * branch, which needs target to be a Function0 and invokes it. Branches 9, 13 and 14 need a
 * non-null view.
 */
package ai.calnovex.sdk.views

import android.net.ConnectivityManager
import android.view.View
import com.facebook.FacebookButtonBase
import com.facebook.internal.WebDialog
import com.facebook.login.DeviceAuthDialog
import com.facebook.login.widget.ToolTipPopup
import com.inmobi.media.j6_2
import com.inmobi.media.n4_2
import com.inmobi.media.w7_2
import com.callevex.book.sdk.BookSDk
import com.xp.app.base.basemvp.MvpActivity
import com.xp.gx.bookreader.App
import com.xp.gx.bookreader.dialog.AppBanDialog
import com.xp.gx.bookreader.dialog.DialogReaderSections
import com.xp.gx.bookreader.dialog.ReaderSectionsDialog
import com.xp.gx.bookreader.dialog.SimpleDialog
import com.xp.gx.bookreader.fragment.download.DownReaderFragment
import com.xp.gx.bookreader.fragment.download.DownRunningFragment
import com.xp.gx.bookreader.fragment.newup.Hot24BooksFragment
import com.xp.gx.bookreader.fragment.newup.NewToUpFragment
import com.solvolix.manager.ShareManager
import com.xp.gx.bookreader.receiver.MyBooksNetReceiver
import com.xp.gx.bookreader.vm.DownReaderVM
import com.xp.gx.bookreader.vm.NewToShelves
import y2.EventLoggingSettings
import z2.EventLogger

// Runs the click action chosen by type on the target object.
class ClickHandler(val target: Any, val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            1 -> (target as WebActivity).finish()
            2 -> (target as FacebookButtonBase).let {
                val context = it.getContext()
                val logger =
                    EventLogger(
                        context,
                        null
                    )
                // The logger is built on every click, but the event named by d is logged only
                // while EventLoggingSettings.isEnabled() returns true.
                if (EventLoggingSettings.isEnabled()) {
                    logger.logEvent(it.d, null)
                }
                // f takes precedence over e: e runs only when f is null, and with both null
                // nothing more happens after logging.
                val onClickListener = it.f
                if (onClickListener != null) {
                    onClickListener.onClick(v)
                } else {
                    it.e?.onClick(v)
                }
            }
            3 -> (target as WebDialog).cancel()
            4 -> (target as DeviceAuthDialog).k()
            5 -> (target as ToolTipPopup).let {
                // The scroll listener h is removed before e is dismissed; when b yields no view,
                // removal is skipped and dismissal still happens.
                it.b.get()?.viewTreeObserver?.removeOnScrollChangedListener(it.h)
                it.e?.dismiss()
            }
            // Types 6 to 8 hand the target and the clicked view to the static a of the target's
            // own class.
            6 -> j6_2.a(target as j6_2, v)
            7 -> n4_2.a(target as n4_2, v)
            8 -> w7_2.a(target as w7_2, v)
            9 -> MvpActivity.onViewClicked(target as MvpActivity<*>, v!!)
            11 -> (target as AppBanDialog).let {
                // Type 401 logs the user out; any other type cancels shareJob, unregisters the
                // network callback and quits the app.
                if (it.type == 401) {
                    BookSDk.getInstance().logOutUser()
                    it.cancel()
                } else {
                    ShareManager.shareJob?.cancel(null)
                    val receiver = MyBooksNetReceiver
                    val context = App.getAppContext()
                    try {
                        // The name "connectivity" is Context.CONNECTIVITY_SERVICE; a result of
                        // another type gives null and skips unregistering, and any exception from
                        // unregistering is printed so quitting still goes ahead.
                        val manager = context.getSystemService("connectivity") as? ConnectivityManager
                        manager?.unregisterNetworkCallback(receiver)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    BookSDk.getInstance().onQuitApp()
                    it.cancel()
                }
            }
            12 -> (target as SimpleDialog).cancel()
            13 -> (target as DialogReaderSections).let {
                v!!.isSelected = false
            }
            14 -> (target as ReaderSectionsDialog).let {
                it.sectionsAdapter?.let { adapter ->
                    adapter.setDescending(!adapter.isDescending)
                }
                // The selection mirrors the new order: if isDescending was false it becomes true
                // and v is selected; with no adapter, v is deselected.
                v!!.isSelected = it.sectionsAdapter?.isDescending ?: false
            }
            15 -> (target as DownReaderFragment).let {
                (it.viewModel as DownReaderVM).loadCacheData(true)
            }
            16 -> (target as DownRunningFragment).refreshAgain()
            17 -> (target as Hot24BooksFragment).let {
                // Page is reset to 1 before reloading so paging starts again from the first page.
                it.page = 1
                (it.viewModel as NewToShelves).loadData24Hot(true)
            }
            18 -> (target as NewToUpFragment).let {
                (it.viewModel as NewToShelves).loadData(true)
            }
            else -> (target as Function0<*>).invoke()
        }
    }
}
