/*
 * Shows download entries with cover, title, progress bar, status line and chapter count, and runs
 * a multi-select mode for deleting them. Binding picks the status look from stats and wires the
 * status views to the shared click handler only in the error state. The same handler toggles
 * selection when the tapped view carries the select tag. Selection changes go through
 * updateSelectState to onSelectionChanged, and deleteSelected removes the chosen books via
 * ReaderDownManager, rebuilds books from the rest and re-sorts by stats.
 */
package com.xp.gx.bookreader.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import coil.load
import coil.transform.RoundedCornersTransformation

import com.xp.gx.bookreader.App
import com.xp.gx.bookreader.R
import com.xp.gx.bookreader.enpty.DownLoadDataBook
import com.xp.gx.bookreader.reader.down.ReaderDownManager

import java.util.ArrayList

import kotlin.jvm.internal.f_2

class DownLoadingFragmentAdapter(
    private val context: FragmentActivity,
    val recyclerView: RecyclerView,
    private val onItemClick: (DownLoadDataBook) -> Unit,
    val onSelectionChanged: (Boolean, Int) -> Unit, // 全选状态回调
    val onEmpty: () -> Unit, // 列表为空回调
): RecyclerView.Adapter<DownLoadingFragmentAdapterVH>(), View.OnClickListener {
    val layoutInflater = LayoutInflater.from(context)
    val books = ArrayList<DownLoadDataBook>()
    /**
     * Mirrors the last value passed to setShowSelect; rows read each book's own showSelect flag
     * instead.
     */
    var showSelectMode = false // 是否显示多选
    /**
     * Kept in step with the result of the last updateSelectState call.
     */
    var allSelected = false // 全选状态
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DownLoadingFragmentAdapterVH {
        val itemView: View = layoutInflater.inflate(R.layout.item_book_down_fragment, parent, false)
        return DownLoadingFragmentAdapterVH(itemView)
    }

    override fun getItemCount(): Int {
        return books.size
    }

    override fun onBindViewHolder(
        holder: DownLoadingFragmentAdapterVH,
        position: Int
    ) {
        val book = books[position]
        
        // 设置数据
        holder.title.text = book.title
        
        // 加载封面
        holder.ivImage.load(book.icon) {
            transformations(RoundedCornersTransformation(
                holder.padding,
                holder.padding,
                holder.padding,
                holder.padding
            ))
        }
        
        // 设置下载进度和状态
        val progress = book.progress ?: 0
        // Progress is read as a percentage and scaled to a fraction for the view, so 45 becomes
        // 0.45f; a null progress draws as 0.
        val targetPro = progress * 0.01f
        holder.progressView.progress = targetPro
        
        // 根据状态更新UI
        when (book.stats) {
            -1 -> {
                // 暂停下载 - 显示进度百分比
                holder.progressView.error = false
                holder.statusText.text = "${App.getAppContext().getString(R.string.string_pause_down)} $progress%"
                holder.statusText.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.color_pause_down))
                holder.statusIcon.visibility = View.GONE
                // Clears any retry listener left on a recycled holder by an earlier error row.
                holder.statusIcon.setOnClickListener(null)
                holder.statusText.setOnClickListener(null)
            }
            // Only the error state (stats 1) makes the icon and text clickable; onClick passes
            // those taps to onItemClick because they carry no select tag.
            1 -> {
                // 下载出错 - 显示重新下载
                holder.progressView.error = true
                holder.statusIcon.visibility = View.VISIBLE
                holder.statusText.setText(R.string.string_re_down)
                holder.statusText.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.color_re_down))
                holder.statusIcon.setOnClickListener(this)
                holder.statusText.setOnClickListener(this)
            }
            else -> {
                // 默认状态
                holder.progressView.error = false
                // Any other stats value empties the bar, overriding the progress set above.
                holder.progressView.progress = 0f
                holder.statusText.setText(R.string.string_prepare_down)
                holder.statusText.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.color_prepare_down))
                holder.statusIcon.visibility = View.GONE
                holder.statusIcon.setOnClickListener(null)
                holder.statusText.setOnClickListener(null)
            }
        }
        
        // 确保进度条正确显示
        holder.progressView.invalidate()
        
        // 设置服务编号和章节数
        val chapterCount = book.serviceNumber
        holder.serviceNumber.text = "${chapterCount} ${App.getAppContext().getString(R.string.string_sections)}"
        
        // 根据显示模式处理
        val show = book.showSelect == true
        // Visibility follows each book's showSelect flag, which setShowSelect writes on every
        // book.
        holder.selectBox.visibility = if (show) View.VISIBLE else View.GONE
        
        // 设置选择状态
        val isSelected = book.select == true
        holder.selectBox.isSelected = isSelected
        holder.selectBox.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (recyclerView != null && v != null) {
            val holder = recyclerView.findContainingViewHolder(v)
            if (holder != null) {
                val position = holder.layoutPosition
                val book = books[position]
                // The view holder sets this tag on every select box, so this branch handles only
                // selection taps, and every other wired view is a retry tap.
                if (v.tag == "TAG_SELECT") {
                    book.select = !(book.select?:false)
                    notifyItemChanged(position)
                    // 需要通知外部更新选中数量
                    updateSelectState()
                } else {
                    onItemClick(book)
                }
            }
        }
    }

    /**
     * Writes showSelect on every book but does not notify the adapter, so the caller must refresh;
     * leaving the mode also clears all selections.
     */
    fun setShowSelect(value: Boolean) {
        showSelectMode = value
        if (value) {
            for (book in books) {
                book.showSelect = value
            }
        } else {
            for (book in books) {
                book.showSelect = value
                book.select = false
            }
        }
    }

    fun updateSelectState() {
        val selectCount = books.count { it.select == true }
        // An empty list never counts as all selected: 3 books with 3 selected reports (true, 3),
        // while 0 books reports (false, 0).
        val isAllSelected = books.isNotEmpty() && selectCount == books.size
        if (isAllSelected) {
            allSelected = true
            // 已全选
            onSelectionChanged(true, selectCount)
        } else {
            allSelected = false
            // 部分选中
            onSelectionChanged(false, selectCount)
        }
    }

    /**
     * Suspends so it can run in a coroutine; books is rebuilt only after the deleteData call
     * returns.
     */
    suspend fun deleteSelected() {
        val selectBooks = books.filter {
            it.select == true
        }
        val idBooks = selectBooks.map {
            it.bookID
        }
        // 删除前记下未选中的书，删除完成后用它们重建列表
        val otherBooks = books.filter {
            it.select != true
        }
        // With nothing selected, the method returns before the list, the sort or any callback is
        // touched.
        if (idBooks.isEmpty()) {
            f_2.a1("there are no selected books")
            return
        }
        // Only ids are passed, in a new ArrayList of their own.
        ReaderDownManager.deleteData(ArrayList(idBooks))
        books.clear()
        books.addAll(otherBooks)
        sortAndRefresh()
        // Reports a count of 0, since only unselected books remain after the delete.
        updateSelectState()
    }

    fun sortAndRefresh() {
        if (books.size > 1) {
            books.sortWith(StatsComparator())
        }
        // The empty callback fires before the redraw, whenever sorting leaves no books.
        if (books.isEmpty()) {
            onEmpty()
        }
        notifyDataSetChanged()
    }

    class StatsComparator : Comparator<DownLoadDataBook> {
        override fun compare(o1: DownLoadDataBook, o2: DownLoadDataBook): Int {
            // Ascending stats puts paused (-1) rows before rows with higher values, such as errors
            // (1).
            return compareValues(o1.stats, o2.stats)
        }
    }
}
