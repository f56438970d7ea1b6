package com.xp.gx.bookreader.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * 防连点的图片控件
 */
open class DelayedClickImageViewBook @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l?.let { DelayedClickListener(it) })
    }
}
