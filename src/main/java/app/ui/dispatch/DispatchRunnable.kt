/*
 * Runs one queued action chosen by kind. Kinds 0 to 18 pass target to a call in the InMobi, Unity
 * Ads or HTTP code. Kinds 19 to 27 adjust reader UI: scrolling a feedback dialog, placing the
 * checked section, tinting refresh headers and footers, and updating a rating bar. Every branch
 * casts target without checking, so a kind paired with the wrong type throws ClassCastException.
 */
package app.ui.dispatch

import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.inmobi.media.h6_2
import com.inmobi.media.i4_2
import com.inmobi.media.j0_2
import com.inmobi.media.p1_2
import com.inmobi.media.p6_2
import com.inmobi.media.qb
import com.inmobi.media.t2_2
import com.inmobi.media.wb
import com.inmobi.media.x0_2
import com.inmobi.media.x1_2
import com.inmobi.media.x2_2
import com.inmobi.media.x7_2
import com.inmobi.media.yb
import com.inmobi.media.za_2
import com.inmobi.unifiedId.InMobiUnifiedIdInterface
import com.inmobi.unifiedId.InMobiUnifiedIdService
import com.inmobi.unifiedId.InMobiUserDataModel
import com.callevex.book.sdk.R
import com.callevex.book.sdk.http.DefaultHttpCall
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.IUnityAdsTokenListener
import com.unity3d.services.ads.UnityAdsImplementation
import com.unity3d.services.ads.operation.load.LoadOperationState
import com.unity3d.services.ads.operation.show.ShowOperationState
import com.xp.gx.bookreader.App
import com.xp.gx.bookreader.dialog.DialogBookFeedback
import com.xp.gx.bookreader.dialog.ReaderSectionsDialog
import com.xp.gx.bookreader.fragment.download.DownReaderFragment
import com.xp.gx.bookreader.fragment.download.DownRunningFragment
import com.xp.gx.bookreader.fragment.newup.Hot24BooksFragment
import com.xp.gx.bookreader.fragment.newup.NewToUpFragment
import com.xp.gx.bookreader.fragment.ranklist.RankListsFragment
import com.xp.gx.bookreader.view.MyRatingBarBook

import io.privonor.protection.PrivonorProtectionLibrary
import io.privonor.sdk.l_2

/**
 * kind and target are fixed at construction, so an instance repeats the same action each time it
 * runs, and nothing here catches what a branch throws.
 */
class DispatchRunnable(
    val target: Any,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> h6_2.a(target as h6_2)
            1 -> i4_2.a(target as i4_2)
            2 -> j0_2.c.a(target as j0_2)
            3 -> p1_2.a(target as p1_2)
            4 -> p6_2.a(target as yb)
            5 -> qb.a(target as qb)
            6 -> t2_2.a(target as t2_2)
            7 -> wb.a(target as wb)
            // Here, as with kinds 4 and 9, the expected target type differs from the class whose
            // static method is called.
            8 -> x0_2.b(target as com.inmobi.media.e_2)
            9 -> x2_2.b(target as x1_2)
            10 -> x7_2.a(target as x7_2)
            11 -> za_2.a(target as Map<*, *>)
            12 -> InMobiUnifiedIdService.a(target as InMobiUserDataModel)
            13 -> InMobiUnifiedIdService.b(target as InMobiUnifiedIdInterface)
            14 -> DefaultHttpCall.startRequest(target as DefaultHttpCall)
            15 -> UnityAdsImplementation.a(target as IUnityAdsTokenListener)
            16 -> LoadOperationState.a(target as LoadOperationState)
            17 -> ShowOperationState.c(target as ShowOperationState)
            18 -> (target as IUnityAdsInitializationListener).onInitializationComplete()
            19 -> {
                val d = target as DialogBookFeedback
                val sv = d.scrollView
                // A dialog whose scroll view is null is skipped; otherwise the view jumps to its
                // bottom.
                sv?.fullScroll(View.FOCUS_DOWN)
            }
            21 -> {
                val dlg = target as ReaderSectionsDialog
                val binding = dlg.binding
                // Each guard returns quietly: with no binding, list, checked section or laid-out
                // child, there is nothing to measure.
                if (binding == null) return
                val rvList = binding.sectionList ?: return
                // The adapter is a precondition: a null sectionsAdapter makes the !! throw
                // NullPointerException.
                val adapter = dlg.sectionsAdapter!!
                // A null checked value counts as unchecked, and only the first checked section is
                // used.
                val targetIndex = adapter.sections.indexOfFirst { it.checked == true }
                if (targetIndex == -1) return
                if (rvList.childCount <= 0) return

                // Aim half a list height past the checked section so it ends up near the middle
                val itemHeight= rvList.getChildAt(0).height
                // The first child's height stands for every row. With an 800 px list and 50 px
                // rows, (800 / 2) / 50 = 8, so a checked index of 20 gives scrollPos 28.
                val visibleOffset = (rvList.height / 2) / itemHeight
                var scrollPos = targetIndex + visibleOffset

                // Clamping keeps the position inside the adapter: with 25 sections, the 28 above
                // becomes 24.
                if (scrollPos >= dlg.sectionsAdapter!!.sections.size) {
                    scrollPos = Math.max(0, dlg.sectionsAdapter!!.sections.size - 1)
                }

                // scrollToPosition only brings scrollPos into view. A row below the visible area
                // aligns to the bottom edge, leaving the checked row about half a height above it.
                // Other layout managers are left as they are.
                val lm = rvList.layoutManager
                if (lm is LinearLayoutManager) {
                    lm.scrollToPosition(scrollPos)
                }
            }
            22 -> {
                val fragment = target as DownReaderFragment
                val binding = fragment.binding
                if (binding == null) return
                val refreshLayout = binding.refreshLayout ?: return
                val header = refreshLayout.refreshHeader ?: return
                if (header !is ClassicsHeader) return
                // A header of another type is left alone. Kinds 23 and 24 use this same colour id,
                // so those lists tint alike.
                header.setAccentColor(ContextCompat.getColor(App.appContext, 2131099796))
            }
            23 -> {
                val fragment = target as DownRunningFragment
                val binding = fragment.binding
                if (binding == null) return
                val refreshLayout = binding.refreshLayout ?: return
                val header = refreshLayout.refreshHeader ?: return
                if (header !is ClassicsHeader) return
                header.setAccentColor(ContextCompat.getColor(App.appContext, 2131099796))
            }
            24 -> {
                val fragment = target as Hot24BooksFragment
                // Safe calls tint header and footer independently, so a missing header does not
                // stop the footer. Kinds 22, 23 and 25 return early instead.
                val header = fragment.binding?.refreshLayout?.refreshHeader
                if (header is ClassicsHeader) {
                    header.setAccentColor(ContextCompat.getColor(App.appContext, 2131099796))
                }
                val footer = fragment.binding?.refreshLayout?.refreshFooter
                if (footer is ClassicsFooter) {
                    footer.setPrimaryColor(ContextCompat.getColor(App.appContext, 2131099796))
                }
            }
            25 -> {
                val fragment = target as NewToUpFragment
                val binding = fragment.binding
                if (binding == null) return
                val refreshLayout = binding.refreshLayout ?: return
                val header = refreshLayout.refreshHeader ?: return
                if (header !is ClassicsHeader) return
                header.setAccentColor(ContextCompat.getColor(App.appContext, 2131099746))
            }
            26 -> {
                val fragment = target as RankListsFragment
                val header = fragment.binding?.refreshLayout?.refreshHeader
                if (header is ClassicsHeader) {
                    header.setAccentColor(ContextCompat.getColor(App.appContext, R.color.white))
                }
                val footer = fragment.binding?.refreshLayout?.refreshFooter
                if (footer is ClassicsFooter) {
                    // bottomColor is passed as a colour int as it stands, without ContextCompat.
                    footer.setPrimaryColor(fragment.bottomColor)
                }
            }
            // Every unmatched kind falls to else, including 20, which has no branch, and anything
            // outside 0 to 27; else requires target to be an Exception.
            27 -> MyRatingBarBook.updateRatingFromWidth(target as MyRatingBarBook)
            else -> (PrivonorProtectionLibrary.h as l_2.c).a(target as Exception)
        }
    }
}
