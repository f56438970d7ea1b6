package com.xp.gx.bookreader.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * 防连点的文字控件
 */
open class DelayedClickTextViewBook @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l?.let { DelayedClickListener(it) })
    }
}
