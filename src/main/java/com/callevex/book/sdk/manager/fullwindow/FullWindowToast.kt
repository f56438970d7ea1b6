/*
 * Builds and shows two top-of-screen toasts with custom views: a start banner (an icon plus text
 * from l_2.f()) and a reward banner (the app icon, "+amount" with a coins label, and a pill
 * holding a completion mark and the task's cached icon). Every size is a fraction of the screen
 * width from ScreenUtils2, so the layout scales with the device. The post methods hand the show
 * call to BookSdkManager2's handler and decide by API level whether a custom view may be used. The
 * display methods build a fresh view for each Toast and swallow any exception.
 */
package com.callevex.book.sdk.manager.fullwindow

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.callevex.book.sdk.BookSDk
import com.callevex.book.sdk.R
import com.callevex.book.sdk.manager.BookSdkManager2
import com.callevex.book.sdk.manager.LanguageLoader
import com.callevex.book.sdk.manager.img.ImageCache
import com.callevex.book.sdk.utils.DensityUtils
import com.callevex.book.sdk.utils.FontUtils
import com.callevex.book.sdk.utils.ScreenUtils2
import com.callevex.book.sdk.utils.SdkLogger
import com.callevex.book.sdk.utils.ToastUtils
import com.callevex.book.sdk.view.BookCircleImageView
import book.BookConfig
import kotlin.jvm.internal.l_2

object FullWindowToast {



    /**
     * Shows at once on the calling thread with no API-level check; postStartToast is the variant
     * that goes through the handler.
     */
    fun showStartToast(context: Context) {
        showToast(context)
    }


    fun buildStartView(context: Context): View {
        val linearLayout = LinearLayout(context)
        val screenWidth = ScreenUtils2.getScreenWidth(context)
        val layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        linearLayout.layoutParams = layoutParams
        // Sizes scale with screen width: at 1080 px the minimum width is (0.893*1080).toInt() =
        // 964, the padding 22 and the square icon 126 (126.36 truncated).
        linearLayout.minimumWidth = (0.893f * screenWidth).toInt()
        linearLayout.setBackgroundResource(R.drawable.book_sdk_offer_full_window_back)
        val padding = (0.021f * screenWidth).toInt()
        linearLayout.setPadding(padding, padding, padding, padding)
        linearLayout.gravity = Gravity.CENTER_VERTICAL
        linearLayout.orientation = LinearLayout.HORIZONTAL
        val iconSize = 0.117f * screenWidth
        val imageView = ImageView(context)
        val ivLayoutParams =
            LinearLayout.LayoutParams(iconSize.toInt(), iconSize.toInt())
        imageView.setImageResource(R.mipmap.book_sdk_full_window_start_icon)
        linearLayout.addView(imageView, ivLayoutParams)
        val textView = TextView(context)
        // The label comes from l_2.f(), the same call postStartToast uses for its plain fallback
        // toast.
        textView.text = l_2.f()
        textView.typeface = FontUtils.getBoldTypeface()
        textView.setTextColor(Color.parseColor("#333333"))
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
        val tvLayoutParams =
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        // The left margin reuses the container padding, so the gap between icon and text matches
        // the outer inset.
        tvLayoutParams.leftMargin = padding
        linearLayout.addView(textView, tvLayoutParams)
        return linearLayout
    }


    /**
     * A new Toast and view are built per call; any exception from building the view or showing it
     * is only printed and never reaches the caller.
     */
    fun showToast(context: Context) {
        try {
            val toast = Toast(context)
            toast.view = buildStartView(context)
            // Pinned to the top edge with no offset, for the platform's short duration.
            toast.setGravity(Gravity.TOP, 0, 0)
            toast.duration = Toast.LENGTH_SHORT
            toast.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun postStartToast(context: Context):Boolean {
        // Below API 30 the custom-view toast is always posted. From API 30 the platform stops
        // showing custom toast views while the app is in the background, so the view is posted
        // only when BookSdkManager2's started flag is set.
        if (Build.VERSION.SDK_INT < 30) {
            BookSdkManager2.getInstance().handler.post {
                showToast(context)
            }
            return true
        } else {
            if (BookSdkManager2.getInstance().started) {
                BookSdkManager2.getInstance().handler.post {
                    showToast(context)
                }
                return true
            } else {
                // Otherwise a text-only toast with the same l_2.f() text is shown through
                // ToastUtils and false is returned, so true means the custom view was queued, not
                // that it appeared.
                ToastUtils.showToast(context, l_2.f())


            }
        }
        return false
    }
    /**
     * Shows directly on the calling thread, like showStartToast.
     */
    fun showRewardToast(context: Context,rewardAmount:String?,taskIcon:String?){
        displayRewardToast(context, rewardAmount, taskIcon)
    }
    /**
     * Converts through DensityUtils with BookSDk's context, then rounds half up by adding 0.5
     * before truncating: 10.6 px becomes 11 and 10.4 becomes 10.
     */
    fun dpToPx(dp: Float): Int {
        val density: Float = DensityUtils.toPx(BookSDk.getInstance().loadContext(), dp);
        return (density + 0.5f).toInt()
    }
    /**
     * Same try/catch pattern as showToast, but with the reward view.
     */
    fun displayRewardToast(context: Context,rewardAmount:String?,taskIcon:String?) {
        try {
            val toast = Toast(context)
            toast.view = buildRewardView(context,rewardAmount,taskIcon)
            toast.setGravity(Gravity.TOP, 0, 0)
            toast.duration = Toast.LENGTH_SHORT
            toast.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Same API-level rule as postStartToast, but with no text fallback: on API 30+ with started
     * unset, nothing is shown and false is returned.
     */
    fun postRewardToast(context: Context,rewardAmount:String?,taskIcon:String?):Boolean{
        if (Build.VERSION.SDK_INT < 30) {
            BookSdkManager2.getInstance().handler.post {
                displayRewardToast(context, rewardAmount, taskIcon)
            }
            return true
        } else {
            if (BookSdkManager2.getInstance().started) {
                BookSdkManager2.getInstance().handler.post {
                    displayRewardToast(context, rewardAmount, taskIcon)
                }
                return true
            }
        }
        return false
    }
    /**
     * Unlike the start view, the width is fixed at 89.3% of the screen (also set as the minimum),
     * so the weighted centre section gets whatever the icon and the pill leave.
     */
    fun buildRewardView(
        ctx: Context,
        rewardAmount: String?,
        taskIcon: String?
    ): View {
        val screenWidth = ScreenUtils2.getScreenWidth(ctx)
        val linearLayout = LinearLayout(ctx)
        val width = (0.893f * screenWidth).toInt()
        val layoutParams = ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        linearLayout.minimumWidth = width
        linearLayout.layoutParams = layoutParams
        val padding = (0.021f * screenWidth).toInt()
        linearLayout.setPadding(padding, padding, padding, padding)
        linearLayout.setBackgroundResource(R.drawable.book_sdk_offer_full_window_back)
        linearLayout.gravity = Gravity.CENTER_VERTICAL
        linearLayout.orientation = LinearLayout.HORIZONTAL
        val bookCircleImageView = BookCircleImageView(ctx)
        bookCircleImageView.setImageResource(BookConfig.getAppIcon())
        val iconSize = 0.117f * screenWidth
        val ivLayoutParams = LinearLayout.LayoutParams(iconSize.toInt(), iconSize.toInt())
        linearLayout.addView(bookCircleImageView, ivLayoutParams)
        val infoLinearLayout = LinearLayout(ctx)
        val centerLayoutParams =
            LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Zero width with weight 1 makes the info row take the remaining horizontal space, which
        // pushes the task pill to the right end.
        centerLayoutParams.weight = 1f
        infoLinearLayout.gravity = Gravity.CENTER_VERTICAL
        infoLinearLayout.orientation = LinearLayout.HORIZONTAL
        linearLayout.addView(infoLinearLayout, centerLayoutParams)
        val textView = TextView(ctx)
        textView.setTextColor(Color.parseColor("#333333"))
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21f)
        textView.typeface = FontUtils.getBoldTypeface()
        // Single line keeps a long amount from wrapping and growing the toast height.
        textView.isSingleLine = true
        textView.text = "+$rewardAmount"
        val tvLayoutParams =
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        tvLayoutParams.leftMargin = (0.032f * screenWidth).toInt()
        infoLinearLayout.addView(textView, tvLayoutParams)
        val textView2 = TextView(ctx)
        val coinsMsg =  LanguageLoader.getText("coinsMsg")
        // TextUtils.isEmpty covers both null and empty, so a missing coinsMsg entry shows "Coins".
        textView2.text = if (TextUtils.isEmpty(coinsMsg)) "Coins" else coinsMsg
        textView2.typeface = FontUtils.getBoldTypeface()
        textView2.setTextColor(Color.parseColor("#333333"))
        textView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
        val tv2LayoutParams =
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        tv2LayoutParams.leftMargin = (0.032f * screenWidth).toInt()
        tv2LayoutParams.rightMargin = (0.006f * screenWidth).toInt()
        infoLinearLayout.addView(textView2, tv2LayoutParams)
        val llTaskFinish = LinearLayout(ctx)
        val llayoutParams =
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        llayoutParams.rightMargin = (0.002f * screenWidth).toInt()
        llTaskFinish.setBackgroundResource(R.drawable.book_sdk_full_window_money_end_back)
        llTaskFinish.gravity = Gravity.CENTER_VERTICAL
        llTaskFinish.orientation = LinearLayout.HORIZONTAL
        // The minimum height is half the padding plus the app icon size: at 1080 px, 22*0.5 +
        // 126.36 = 137.36, truncated to 137.
        llTaskFinish.minimumHeight = (padding * 0.5f + iconSize).toInt()
        linearLayout.addView(llTaskFinish, llayoutParams)
        val imageView = ImageView(ctx)
        imageView.setImageResource(R.mipmap.book_sdk_full_window_complete_icon)
        val iv2LayoutParams =
            LinearLayout.LayoutParams(
                (0.042f * screenWidth).toInt(),
                (0.042f * screenWidth).toInt()
            )
        iv2LayoutParams.leftMargin = (0.037f * screenWidth).toInt()
        llTaskFinish.addView(imageView, iv2LayoutParams)

        val bookCircleImageView2 = BookCircleImageView(ctx)
        bookCircleImageView2.scaleType = ImageView.ScaleType.CENTER_CROP
        // The task icon is only read from ImageCache under the taskIcon key and nothing is fetched
        // here, so on a cache miss the circle view stays empty and an error is logged.
        try {
            val url = taskIcon
            val bitmap = ImageCache.getInstance().getCachedBitmap(url)
            if (bitmap != null) {
                bookCircleImageView2.setImageBitmap(bitmap)
            } else {
              SdkLogger.logError("full -windows  task icon error")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // At 1080 px the task icon is 73 px square (73.44 truncated), with 22 px of margin on the
        // left and 36 px on the right.
        val taskFinishIconSize = 0.068f * screenWidth
        val ivLayoutParams3 =
            LinearLayout.LayoutParams(taskFinishIconSize.toInt(), taskFinishIconSize.toInt())
        ivLayoutParams3.leftMargin = padding
        ivLayoutParams3.rightMargin = (0.034f * screenWidth).toInt()
        llTaskFinish.addView(bookCircleImageView2, ivLayoutParams3)

        return linearLayout
    }

}
