/*
 * A TabLayout whose touch handling can be switched off. While intercept is true,
 * dispatchTouchEvent reports every event as consumed without passing it on, so the tabs get no
 * touches. Otherwise it behaves like a plain TabLayout.
 */
package com.xp.gx.bookreader.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.annotation.Keep

import com.google.android.material.tabs.TabLayout

/**
 * 自定义TabLayout
 *
 * */
@Keep
class MyTabLayoutBook : TabLayout {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    var intercept = false
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (intercept) return true
        return super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {

        return super.onInterceptTouchEvent(event)
    }
}
