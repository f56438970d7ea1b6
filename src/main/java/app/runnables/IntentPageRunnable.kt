/*
 * Dispatches one deferred call chosen by targetType, casting target to the type that call expects
 * and passing position. Types 0 through 7 forward to single external or activity methods. Any
 * other value treats target as a DialogBookFeedback and rebuilds its sub-type tag row from the
 * typeList entry at position. A target of the wrong type makes the cast throw ClassCastException
 * out of run.
 */
package app.runnables

import ai.solsavia.analyse.aop.AutoTrackHelper
import android.content.DialogInterface
import android.util.TypedValue
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.dorrezo.internal.DorrezoEventBridge
import com.dorrezo.space.Dorrezo
import com.google.android.flexbox.FlexboxLayout
import com.inmobi.media.l5_2
import com.inmobi.media.n5_2
import com.xp.app.base.topfun.DensityUtils
import com.xp.gx.bookreader.App
import com.xp.gx.bookreader.activity.DownBookActivity
import com.xp.gx.bookreader.dialog.DialogBookFeedback
import com.xp.gx.bookreader.dialog.FeedbackClickListener
import com.solvolix.manager.BookFonts
import com.xp.gx.bookreader.view.MyDialogFbTabViewBookBook

class IntentPageRunnable(val target: Any?, val position: Int, val targetType: Int) : Runnable {
    override fun run() {
        when (targetType) {
            0 ->AutoTrackHelper.k(target as DialogInterface, position)
            1 -> AutoTrackHelper.h(target as RadioGroup, position)
            2 -> (target as ResourcesCompat.FontCallback).onFontRetrievalFailed(position)
            3 -> DorrezoEventBridge.forwardPayout(target as Dorrezo.PayoutCallback, position)
            4 -> com.inmobi.ads.controllers.c_2.A(target as com.inmobi.ads.controllers.c_2, position)
            5 ->  l5_2.a(target as l5_2, position)
            6 -> n5_2.a(target as n5_2, position)
            7 -> DownBookActivity.selectPage(target as DownBookActivity, position)
            else -> {
                (target as DialogBookFeedback).let { dialog ->
                    val defaultTag = DialogBookFeedback.DEFAULT_INDEX

                    // 安全清除已有标签
                    try {
                        // If the layout is null, the !! throws, the stack trace is printed and
                        // nothing is rebuilt.
                        dialog.subTypeTagLayout!!.removeAllViews()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return
                    }

                    val typeList = dialog.typeList
                    try {
                        // 安全地访问 typeList 的元素
                        val safeIndex = if (position < 0 || position >= typeList.size) 0 else position
                        val subTypes = typeList[safeIndex].sub

                        // 检查 subTypes 是否有效
                        if (subTypes.isNullOrEmpty()) {
                            return // 子类型为空时提前返回
                        }

                        // 创建子类型标签
                        for ((index, subType) in subTypes.withIndex()) {
                            // The layout is read again on each pass, and a null skips that tag
                            // instead of failing.
                            val layout = dialog.subTypeTagLayout
                            if (layout != null) {
                                val subTypeTag = MyDialogFbTabViewBookBook(dialog.activity).apply {
                                    text = subType.desc.toString()
                                    tag = index
                                    setTextColor(ContextCompat.getColor(App.getAppContext(), 
                                        2131099749))
                                    setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                                    setTypeface(BookFonts.tertiaryFont)
                                    setPadding(
                                        DensityUtils.dpToPxInt(12f), 
                                        DensityUtils.dpToPxInt(6f), 
                                        DensityUtils.dpToPxInt(12f), 
                                        DensityUtils.dpToPxInt(6f)
                                    )
                                    minHeight = DensityUtils.dpToPxInt(36f)
                                    progress = 0f
                                    setOnClickListener(FeedbackClickListener(dialog, 3))
                                }
                                // Width is the layout's current width minus twice the converted
                                // 16dp, matching the left margin; if dpToPxInt(16f) is 48, a
                                // 1080px layout gives 984px.
                                val layoutParams = FlexboxLayout.LayoutParams(
                                    dialog.subTypeTagLayout!!.width - DensityUtils.dpToPxInt(16f) * 2,
                                    FlexboxLayout.LayoutParams.WRAP_CONTENT
                                ).apply {
                                    leftMargin = DensityUtils.dpToPxInt(16f)
                                    topMargin = DensityUtils.dpToPxInt(8f)
                                }
                                layout.addView(subTypeTag, layoutParams)
                            }
                        }
                    } catch (e: Exception) {
                        // A failure while building tags is printed and leaves the tags added so
                        // far in place.
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
