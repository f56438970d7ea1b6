/*
 * A ViewPager that neither intercepts nor handles touches, so swiping never changes pages; pages
 * change only from code, and touches go to the page views.
 */
package com.xp.gx.bookreader.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.annotation.Keep
import androidx.viewpager.widget.ViewPager

@Keep
class HomeViewPagerBook  : ViewPager {

    constructor(context: Context) : super(context, null)

    constructor(context: Context, set: AttributeSet) : super(context, set)

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }
}
