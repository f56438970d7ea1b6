/*
 * Logs every bottom sheet state change at debug level, tagging the message with a class name,
 * method name and line number taken from one frame of the current thread's stack trace. Slide
 * events are ignored.
 */
package com.xp.gx.bookreader.dialog

import android.text.TextUtils
import android.util.Log
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class BottomSheetLogCallback : BottomSheetBehavior.BottomSheetCallback() {

    // 底部抽屉状态改变时回调
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        val msg = "bottomSheet,newState:${newState}"

        val stackTrace = Thread.currentThread().stackTrace
        // Frame index 4 is read directly, so a stack with fewer than five frames would throw
        // ArrayIndexOutOfBoundsException.
        val targetStackTrace = stackTrace[4]
        val className = targetStackTrace.className
        // Keeps the text after the last dot, so a.b.Foo becomes Foo; with no dot, lastIndexOf
        // gives -1 and the whole name is kept.
        val fileName = className.substring(className.lastIndexOf(".") + 1)
        val simpleMsg = String.format(
            "%s.%s(L:%d)", fileName,
            targetStackTrace.methodName, targetStackTrace.lineNumber
        )
        var tag = "12345"
        if (!TextUtils.isEmpty(tag)) {
            tag += ":$simpleMsg"
        }
        Log.d(tag, "" + msg) }

    // 底部抽屉拖动时回调
    override fun onSlide(bottomSheet: View, slideOffset: Float) { }

}
