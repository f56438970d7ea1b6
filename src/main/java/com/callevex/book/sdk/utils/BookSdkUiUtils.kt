/*
 * Builds full-screen overlays on top of an activity's content view and reports each outcome to the
 * BookSDk singleton, and checks Facebook manifest configuration. The guide-page and permission
 * overlays are built on the UI thread and attached to android.R.id.content, which must be a
 * FrameLayout. Every path that cannot show an overlay reports right away: showGuidePagesResult()
 * for guide pages, and showResultStartIntent(false) for the location dialog. When an overlay is
 * shown, the report waits until the user dismisses it. checkFacebookConfig only writes to
 * SdkLogger and never throws or returns a result.
 */
package com.callevex.book.sdk.utils

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.FrameLayout.LayoutParams
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.callevex.book.sdk.BookSDk
import com.callevex.book.sdk.R
import com.callevex.book.sdk.manager.SdkPreferences
import com.callevex.book.sdk.view.BookStartFrameLayout

object BookSdkUiUtils {

    /**
     * 显示 引导页
     */
    @JvmStatic
    fun showGuidePages(activity: Activity) {
        // View creation and addView must run on the main thread, so all of the work is posted
        // there. Callers may therefore invoke this from any thread.
        activity.runOnUiThread(object : Runnable {
            override fun run() {
                try {
                    val mContainerView = activity.findViewById<View>(android.R.id.content)
                    // Each early exit calls showGuidePagesResult() so the SDK flow goes on even
                    // when no overlay appears.
                    if (mContainerView == null) {
                        BookSDk.getInstance().showGuidePagesResult()
                        return
                    }
                    // The is-check smart-casts the content view, which lets the overlay be added
                    // with FrameLayout LayoutParams further down.
                    if (mContainerView is android.widget.FrameLayout) {
                        ScreenUtils2.getScreenWidth(activity.applicationContext)

                        val initData = SdkPreferences.getInitData()
                        // A null and an empty list both map to null, so the single check below
                        // covers both cases. Afterwards, guidePages is non-null with at least one
                        // element.
                        val guidePages = initData?.pubApp?.guidePages.let {
                            if (it.isNullOrEmpty()) {
                                null
                            } else {
                                it
                            }
                        }
                        if (guidePages == null) {
                            BookSDk.getInstance().showGuidePagesResult()
                            return
                        }

                        // BookStartFrameLayout is the root of the overlay; it holds the pager and
                        // reports dismissal through its Callback.
                        val mainLayout1 = BookStartFrameLayout(activity)
                        val frameLayoutParams1 = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

                        val viewPager = ViewPager(activity)
                        val pagerLayoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
                        viewPager.adapter = object : PagerAdapter() {
                            // instantiateItem returns the page view itself as the key object, so
                            // an identity comparison is enough here.
                            override fun isViewFromObject(arg0: View, arg1: Any): Boolean {
                                return arg0 === arg1
                            }

                            override fun getCount(): Int {
                                // One page per guide-page entry; this count also drives the
                                // last-page check in isItPossibleToIntercept.
                                return guidePages.size
                            }

                            // The page view is removed here because instantiateItem added it to
                            // the container.
                            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                                val view = `object` as View
                                container.removeView(view)
                            }

                            // Each page is a white, full-size ImageView that stretches its content
                            // with FIT_XY. It is added to the container before it is returned, as
                            // PagerAdapter requires.
                            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                                val view = ImageView(container.getContext())
                                view.scaleType = ImageView.ScaleType.FIT_XY
                                view.setBackgroundColor(Color.WHITE)
                                container.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
                                return view
                            }
                        }
                        // Setting the limit to the page count keeps every page on both sides of
                        // the current one alive. With 4 pages, for example, the limit is 4, so
                        // swiping never destroys a page.
                        viewPager.setOffscreenPageLimit(guidePages.size)


                        mainLayout1.setCallback(object : BookStartFrameLayout.Callback {
                            // Detaches the given root view from its parent, which removes the
                            // overlay. showGuidePagesResult() is then called even if the removal
                            // threw, so the flow always goes on once the user leaves.
                            override fun onJump(rootView: View?) {
                                try {

                                    if (rootView != null) {
                                        if (rootView.parent != null && rootView.parent is ViewGroup) {
                                            val pv = rootView.parent as ViewGroup
                                            pv.removeView(rootView)
                                        }
                                    }
                                } catch (e: java.lang.Exception) {
                                    e.printStackTrace()
                                }
                                BookSDk.getInstance().showGuidePagesResult()
                            }

                            // 仅在最后一页时允许拦截
                            override fun isItPossibleToIntercept(): Boolean {
                                // Returns true only while the pager shows its final index. With 3
                                // pages, that is only when currentItem is 2.
                                return viewPager.currentItem == guidePages.size - 1
                            }
                        })
                        mainLayout1.addView(viewPager, pagerLayoutParams)

                        // The overlay is added last, as the top child of the content FrameLayout,
                        // so it covers the whole activity.
                        mContainerView.addView(mainLayout1, frameLayoutParams1)

                    } else {
                        BookSDk.getInstance().showGuidePagesResult()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    try {
                        BookSDk.getInstance().showGuidePagesResult()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        })
    }

    /**
     * 请求定位权限
     */
    @JvmStatic
    fun requestLocationPermission(activity: Activity) {
        // Below API 23, permissions are granted at install time, so the result is reported as true
        // with no UI.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            //小于6.0系统没有动态申请权限，要先在 AndroidManifest.xml中配置权限
            BookSDk.getInstance().showResultStartIntent(true)
            return
        }
        // Only the case where both fine and coarse location are already granted skips the dialog.
        // If either one is missing, the dialog is shown.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED //精确
            &&
            ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED //粗略
        ) {
            BookSDk.getInstance().showResultStartIntent(true)
            return
        }

        activity.runOnUiThread(object : Runnable {
            override fun run() {
                try {
                    val mContainerView = activity.findViewById<View>(android.R.id.content)
                    // A missing or non-FrameLayout content view, and any exception, report false,
                    // which separates them from the dialog path that reports true.
                    if (mContainerView == null) {
                        BookSDk.getInstance().showResultStartIntent(false)
                        return
                    }
                    if (mContainerView is android.widget.FrameLayout) {
                        // The sizes below are fractions of the screen width. On a 1080-pixel-wide
                        // screen, the dialog is (0.853 × 1080) → 921 px wide, xx is 34 px and xxx
                        // is 18 px.
                        val screenWidth = ScreenUtils2.getScreenWidth(activity.applicationContext)

                        val mainLayout1 = FrameLayout(activity)
                        // A full-screen, mostly transparent black layer (alpha 20 of 255) dims the
                        // activity behind the dialog.
                        mainLayout1.setBackgroundColor(Color.argb(20, 0, 0, 0))
                        val frameLayoutParams1 = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

                        val mainLayout2 = LinearLayout(activity)
                        // The dialog box is centred, with a fixed width and a height that wraps
                        // the title and button.
                        val mainLayoutParams2 = LayoutParams((0.853f * screenWidth).toInt(), LayoutParams.WRAP_CONTENT)
                        mainLayoutParams2.gravity = Gravity.CENTER
                        mainLayout2.orientation = LinearLayout.VERTICAL
                        mainLayout2.setBackgroundResource(R.drawable.book_sdk_dialog_permission_back)

                        val textViewTitle1 = TextView(activity)
                        val textViewTitle1Params = LinearLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
                        )
                        textViewTitle1.text = kotlin.jvm.internal.l_2.e()
                        textViewTitle1.typeface = FontUtils.getBoldTypeface()
                        textViewTitle1.setTextColor(Color.parseColor("#333333"))
                        textViewTitle1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
                        val xx = (0.032f * screenWidth).toInt()
                        // Uses the same xx value for the left, right and top padding, and none at
                        // the bottom; xx is reused as the button's top margin below.
                        textViewTitle1.setPadding(xx, xx, xx, 0)
                        textViewTitle1.setGravity(Gravity.CENTER)
                        mainLayout2.addView(textViewTitle1, textViewTitle1Params)


                        val yesOrNo = TextView(activity)
                        val yesOrNoParams = LinearLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
                        )
                        yesOrNoParams.topMargin = xx
                        yesOrNo.setGravity(Gravity.CENTER)
                        val xxx = (0.017f * screenWidth).toInt()
                        yesOrNo.setPadding(0, xxx, 0, xxx)
                        yesOrNo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
                        yesOrNo.setTextColor(Color.parseColor("#59B47B"))
                        yesOrNo.gravity = Gravity.CENTER
                        yesOrNo.text = "OK"
                        mainLayout2.addView(yesOrNo, yesOrNoParams)


                        mainLayout1.addView(mainLayout2, mainLayoutParams2)


                        yesOrNo.setOnClickListener(object : View.OnClickListener {
                            // Removes the whole dimmed layer, dialog included, from its parent,
                            // then reports true whether or not the removal succeeded.
                            override fun onClick(v: View) {
                                try {
                                    val parent = mainLayout1.parent
                                    if (parent != null && parent is ViewGroup) {
                                        parent.removeView(mainLayout1)
                                    }
                                } catch (e: java.lang.Exception) {
                                    e.printStackTrace()
                                }

                                BookSDk.getInstance().showResultStartIntent(true)
                            }
                        })
                        mContainerView.addView(mainLayout1, frameLayoutParams1)

                    } else {
                        BookSDk.getInstance().showResultStartIntent(false)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    try {
                        BookSDk.getInstance().showResultStartIntent(false)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        })
    }

    @SuppressLint("WrongConstant")
    @JvmStatic
    fun checkFacebookConfig(application: Application) {
        val pm = application.packageManager
        if (null == pm) {
            SdkLogger.logError("applicationInfo.packageManager = null")
            return
        }
        try {
            // GET_META_DATA is needed so that ai.metaData holds the manifest meta-data entries
            // rather than null.
            val ai = pm.getApplicationInfo(
                application.packageName,
                PackageManager.GET_META_DATA
            )
            if (null == ai.metaData) {
                SdkLogger.logError("applicationInfo.metaData = null")
                return
            }

            val id = ai.metaData["com.facebook.sdk.ApplicationId"]
            // The !is String check rejects both a missing key (null) and a value of any other
            // type, such as a number.
            if (id !is String) {
                SdkLogger.logError(
                    "applicationInfo.metaData:[com.facebook.sdk.ApplicationId]配置不正确"
                )
                return
            }
            SdkLogger.verbose("applicationInfo.metaData:[com.facebook.sdk.ApplicationId]=${id}")

            val token = ai.metaData["com.facebook.sdk.ClientToken"]
            if (token !is String) {
                SdkLogger.logError(
                    "applicationInfo.metaData:[com.facebook.sdk.ClientToken]配置不正确"
                )
                return
            }
            // The token value is masked in the log, unlike the application ID above.
            SdkLogger.verbose("applicationInfo.metaData:[com.facebook.sdk.ClientToken]=***")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        var info: ActivityInfo? = null
        try {
            // getActivityInfo throws when the component is not declared. The catch leaves info as
            // null, which the check below reports as a missing declaration.
            info = pm.getActivityInfo(
                ComponentName(application, "com.facebook.FacebookActivity"),
                PackageManager.GET_ACTIVITIES
            )
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }


        if (null == info) {
            SdkLogger.logError("Did you declare the <FacebookActivity> in your manifest file?")
        } else {
            SdkLogger.verbose("manifest:FacebookActivity is Success")

            // A declared but non-exported activity is logged as an error too, while the success
            // line above has already been written.
            if (!info.exported) {
                SdkLogger.logError(
                    "manifest:FacebookActivity.exported = false"
                )
            }
        }

        // info is reset so that a leftover FacebookActivity result cannot be mistaken for
        // CustomTabActivity if the next lookup throws.
        info = null
        try {
            info = pm.getActivityInfo(
                ComponentName(application, "com.facebook.CustomTabActivity"),
                PackageManager.GET_ACTIVITIES
            )
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        if (null == info) {
            SdkLogger.logError("Did you declare the <CustomTabActivity> in your manifest file?")
        } else {
            SdkLogger.verbose("manifest:CustomTabActivity is Success")
            if (!info.exported) {
                SdkLogger.logError(
                    "manifest:CustomTabActivity.exported = false"
                )
            }
        }
    }
}
