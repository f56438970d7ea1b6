/*
 * Inflates the book_reader_auto_mask_view layout into itself, so that layout's content becomes
 * children of this ConstraintLayout; every constructor does the same after calling super.
 */
package com.xp.gx.bookreader.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import com.xp.gx.bookreader.R

@Keep
class MyReaderMaskViewBook : ConstraintLayout {
    /**
     * Inflating with this as the root attaches the inflated views directly; getContext() is the
     * context that was passed to super.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(getContext()).inflate(R.layout.book_reader_auto_mask_view, this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.book_reader_auto_mask_view, this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(getContext()).inflate(R.layout.book_reader_auto_mask_view, this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        LayoutInflater.from(getContext()).inflate(R.layout.book_reader_auto_mask_view, this)
    }
}
