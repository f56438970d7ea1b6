package com.xp.gx.bookreader.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 书架条目点击：type 0 点条目（编辑模式下切换勾选，否则打开书），1 点勾选框
 */
class BookCityClickListener(
    private val holder: BookCityViewHolder,
    private val adapter: BookCityAdapter,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val position = holder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return
        val book = adapter.books[position]
        if (type == 0 && !adapter.editMode) {
            adapter.listener.openBook(book)
            return
        }
        book.isCheck = if (type == 0) !book.isCheck else holder.checkBox.isChecked
        holder.checkBox.isChecked = book.isCheck
        adapter.listener.onEmpty()
    }
}
