/*
 * Shows downloaded books in a RecyclerView, with an edit mode for selecting and deleting several
 * books. The adapter owns the books list, and callers fill it through getBooks. Every bind makes
 * the adapter the click listener for the row's views. onClick then routes by the clicked view's
 * tag: the select icon toggles that book's select flag, and any other view goes to onItemClick.
 * Selection changes are reported through onSelectionChanged, and onEmpty fires when the list is
 * empty after a delete attempt.
 */
package com.xp.gx.bookreader.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import coil.request.ImageRequest
import com.callevex.book.sdk.R
import com.xp.gx.bookreader.App
import com.xp.gx.bookreader.enpty.DownLoadDataBook
import com.xp.gx.bookreader.reader.down.ReaderDownManager
import kotlin.jvm.internal.f_2

class DownReaderFragmentAdapter(
    private val context: FragmentActivity,
    private val recyclerView: RecyclerView?,
    private val onItemClick: (position: Int, serviceNumber: Long?, bookID: String, serialize: Boolean) -> Unit,
    private val onSelectionChanged: (isAllSelected: Boolean, selectedCount: Int) -> Unit,
    private val onEmpty: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {

    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * This is the live backing list, and getBooks hands out this same instance, so whoever fills
     * or changes it must notify the adapter.
     */
    private val books = arrayListOf<DownLoadDataBook>()
    fun getBooks(): ArrayList<DownLoadDataBook> = books
    private var editMode: Boolean = false
    private var allSelected: Boolean = false
    fun getEditMode() = editMode
    fun getAllSelected() = allSelected
    fun setAllSelected(selected: Boolean) {
        allSelected = selected
    }
    /**
     * Splits books into selected and kept ones in one pass. With nothing selected, it only calls
     * f_2.a1 with a message. Otherwise it passes the selected ids to ReaderDownManager.deleteData,
     * replaces the list with the kept books, refreshes all rows and reports the selection again.
     * For example, 5 books with 2 selected leave 3 and report (false, 0).
     */
    suspend fun deleteSelected() {
        val deletingIds = ArrayList<String>()
        val keepingBooks = ArrayList<DownLoadDataBook>()
        for (book in books) {
            if (book.select == true) {
                deletingIds.add(book.bookID)
            } else {
                keepingBooks.add(book)
            }
        }
        if (deletingIds.isEmpty()) {
            f_2.a1("there are no selected books")
        } else {
            ReaderDownManager.deleteData(deletingIds)
            books.clear()
            books.addAll(keepingBooks)
            notifyDataSetChanged()
            updateSelectionState()
        }
        // This is checked whether or not anything was deleted, so a list that was already empty
        // also triggers onEmpty.
        if (books.isEmpty()) {
            onEmpty.invoke()
        }
    }

    /**
     * Turning the mode off also clears every selection. Nothing is notified here, so rows already
     * on screen change only when they are rebound.
     */
    fun setEditMode(enabled: Boolean) {
        editMode = enabled
        if (enabled) {
            books.forEach { it.showSelect = enabled }
        } else {
            books.forEach { it.showSelect = enabled;it.select = false }
        }
    }

    /**
     * For example, 4 books with 4 selected report (true, 4), and 4 with 3 report (false, 3). An
     * empty list reports (false, 0) because the list must be non-empty for all-selected to be
     * true.
     */
    fun updateSelectionState() {
        val count = books.count { it.select == true }
        val allSelected = books.isNotEmpty() && count == books.size
        if (allSelected) {
            this.allSelected = true
            onSelectionChanged(true, count)
        } else {
            this.allSelected = false
            onSelectionChanged(false, count)
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as DownReaderFragmentAdapterVH
        val book = books[position]
        holder.actionView.setOnClickListener(this)
        holder.titleView.text = book.title
        val coverView = holder.coverView
        val imageLoader = coil.Coil.imageLoader(coverView.context)
        val requestBuilder = ImageRequest.Builder(coverView.context)
        requestBuilder.data(book.icon)
        requestBuilder.target(coverView)
        val cornerRadius = holder.cornerRadius
        requestBuilder.transformations(coil.transform.RoundedCornersTransformation(cornerRadius, cornerRadius, cornerRadius, cornerRadius))
        imageLoader.enqueue(requestBuilder.build())
        // Null counts are taken as 0. With 120 on the server and 80 cached, the container shows
        // and the text reads "80/120 " plus the reader_number string. With 120 and 120, the
        // container is hidden and only "120 " plus that string remains.
        val serviceNumber = book.serviceNumber ?: 0L
        val cacheNumber = book.cacheNumber ?: 0L
        val progressContainer = holder.progressContainer
        val stateView = holder.stateView
        val progressView = holder.progressView
        if (serviceNumber > cacheNumber) {
            progressContainer.visibility = View.VISIBLE
            progressView.text = cacheNumber.toString() + "/" + serviceNumber.toString() + " " + App.appContext.getString(
                R.string.reader_number
            )
            progressView.isSelected = true
            stateView.isSelected = true
        } else {
            progressContainer.visibility = View.GONE
            progressView.text =
                cacheNumber.toString() + " " + App.appContext.getString(R.string.reader_number)
            progressView.isSelected = false
            stateView.isSelected = false
        }
        // A serialize value of true shows the reader_pause text, and false or null shows the
        // reader_contine text.
        if (book.serialize == true) {
            stateView.setText(R.string.reader_pause)
        } else {
            stateView.setText(R.string.reader_contine)
        }

        val selectIcon = holder.selectIcon
        selectIcon.visibility = if (book.showSelect == true) {
            View.VISIBLE
        } else {
            View.GONE
        }
        selectIcon.isSelected = book.select == true
        selectIcon.setOnClickListener(this)
        progressContainer.setOnClickListener(this)
        // These flags work inversely: true hides the loading view, and false or null shows it.
        holder.loadingUpdateView.visibility = if (book.loadingUpDate == true) {
            View.GONE
        } else {
            View.VISIBLE
        }
        holder.loadingSerView.visibility = if (book.loadingSer == true) {
            View.GONE
        } else {
            View.VISIBLE
        }
        holder.rootView.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        recyclerView?.let { recyclerView ->
            if (v == null) return
            // One listener serves every row, so the row is found from the clicked view, and its
            // layoutPosition indexes books directly.
            val vh = recyclerView.findContainingViewHolder(v)
            vh?.let {
                val position = it.layoutPosition
                val book = books[position]
                // The select icon only flips the flag (null counts as unselected), rebinds its row
                // and reports the selection again. It never reaches onItemClick.
                if (v.tag == "TAG_SELECT") {
                    book.select = !(book.select ?: false)
                    notifyItemChanged(position)
                    updateSelectionState()
                    return
                }
                // The item's root view carries the app name as tag, so the last argument is false only for whole-item clicks
                onItemClick.invoke(
                    position,
                    book.serviceNumber,
                    book.bookID, v.tag != App.appContext.getString(R.string.novel_fun_app_name)
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = layoutInflater.inflate(R.layout.reader_down_book_item, parent, false)
        return DownReaderFragmentAdapterVH(view)
    }

    override fun getItemCount(): Int {
        return books.size
    }
}
