package com.xp.gx.bookreader.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * 防连点的布局控件
 */
open class DelayedClickConLayoutBook @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l?.let { DelayedClickListener(it) })
    }
}
