/*
 * Shows bookshelf entries, each with cover, title, reading text, an optional status line and a
 * checkbox for edit mode. Each holder gets two BookCityClickListener instances when it is created,
 * one for the row and one for the checkbox, each given the holder, this adapter and a click code.
 * Binding then fills the row from books by position.
 */
package com.xp.gx.bookreader.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import coil.load
import coil.transform.RoundedCornersTransformation

import com.xp.app.base.topfun.DensityUtils
import com.xp.gx.bookreader.R
import com.xp.gx.bookreader.enpty.BookshelfList

class BookCityAdapter(
    val books: ArrayList<BookshelfList>,
    val listener: BookshelfListener,
) : RecyclerView.Adapter<BookCityViewHolder>() {
    /**
     * When true, every bound row shows its checkbox; a change only reaches rows bound after it, so
     * the caller has to refresh the list.
     */
    var editMode: Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookCityViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_book_city, parent, false)
        return BookCityViewHolder(view).apply {
            // 0：点击条目，1：点击勾选框
            itemView.setOnClickListener(BookCityClickListener(this, this@BookCityAdapter, 0))
            checkBox.setOnClickListener(BookCityClickListener(this, this@BookCityAdapter, 1))
        }
    }

    override fun onBindViewHolder(holder: BookCityViewHolder, position: Int) {
        val book = books[position]
        // The checkbox is set on every bind because a recycled holder still shows the previous
        // book's state.
        holder.checkBox.isChecked = book.isCheck
        holder.cover.load(book.icon) {
            transformations(
                RoundedCornersTransformation(
                    DensityUtils.dpToPx(5f),
                    DensityUtils.dpToPx(5f),
                    DensityUtils.dpToPx(5f),
                    DensityUtils.dpToPx(5f)
                )
            )
        }
        holder.title.text = book.title
        holder.readingProgress.text = book.getReadingVolume()
        // Without a status the line is hidden, so a recycled row cannot keep showing an old value.
        if (book.getBookStatus() != null) {
            holder.readingVolume.text = book.getBookStatus()
            holder.readingVolume.visibility = View.VISIBLE
        } else {
            holder.readingVolume.visibility = View.GONE
        }
        if (editMode) {
            holder.checkBox.visibility = View.VISIBLE
        } else holder.checkBox.visibility = View.GONE
    }

    override fun getItemCount() = books.size
}
