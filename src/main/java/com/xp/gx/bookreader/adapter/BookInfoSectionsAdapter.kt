/*
 * Backs a chapter list of RoomSectionDataBook entries that the caller fills through sections. Each
 * row shows a running number and the title, is highlighted when its entry is checked, and reports
 * taps to onItemClick through one shared handler that maps the tapped view back to its adapter
 * position. setDescending sorts sections in place by id, and the same flag drives the numbering.
 * The two stay in step only if it is called after sections is replaced.
 */
package com.xp.gx.bookreader.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.xp.app.base.topfun.showToast
import com.xp.gx.bookreader.R
import com.xp.gx.bookreader.cache.dao.enpty.RoomSectionDataBook

import java.util.ArrayList

/**
 * 目录列表
 */
class BookInfoSectionsAdapter(
    val context: Context,
    val recyclerView: RecyclerView,
    private val onItemClick: (RoomSectionDataBook) -> Unit
): RecyclerView.Adapter<SectionVH>(), View.OnClickListener {

    val sections = ArrayList<RoomSectionDataBook>()
    val inflater = LayoutInflater.from(context)
    private var descending = false  // true时为降序
    val isDescending: Boolean get() = descending

    /**
     * Sorts sections in place by id in the chosen direction, then redraws all rows; lists with
     * zero or one item are left as they are.
     */
    fun setDescending(descending: Boolean) {
        this.descending = descending
        // 重新排序后更新View
        if (descending) {
            // 从大到小排序，需要确保集合允许修改
            if (sections.size > 1) {
                sections.sortWith(IdDescComparator())
            }
        } else {
            // 从小到大排序
            if (sections.size > 1) {
                sections.sortWith(IdAscComparator())
            }
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SectionVH {
        val itemView: View = inflater.inflate(R.layout.item_book_info_section, parent, false)
        return SectionVH(itemView)
    }

    override fun getItemCount(): Int = sections.size

    override fun onBindViewHolder(
        holder: SectionVH,
        position: Int
    ) {
        // In descending mode the numbers count down to follow the reversed order: with 5 items,
        // position 0 shows 5 and position 4 shows 1.
        val displayIndex = if (descending) {
            itemCount - position  // 降序：反序号
        } else {
            position + 1  // 正序
        }
        holder.tv.text = "${displayIndex} - ${sections[position].title?: ""}"
        holder.tv.setOnClickListener(this)
        // 设置选中状态
        holder.tv.isSelected = sections[position].checked?:false == true
    }

    override fun onClick(v: View?) {
        v ?: return
        // The tapped view may be a child of the row, so the containing row is found first; a tap
        // outside any row is ignored.
        val itemView = recyclerView.findContainingItemView(v) ?: return
        val position = recyclerView.getChildAdapterPosition(itemView)
        // NO_POSITION means the row is not currently bound to an adapter position, so a toast is
        // shown instead of indexing sections.
        if (position != RecyclerView.NO_POSITION) {
            val item = sections[position]
            onItemClick(item)
        } else {
            context.getString(R.string.string_illegal_index).showToast()
        }
    }

    // 降序比较器
    class IdDescComparator : Comparator<RoomSectionDataBook> {
        override fun compare(
            o1: RoomSectionDataBook,
            o2: RoomSectionDataBook
        ): Int {
            // Negating both ids reverses the natural order: ids 3 and 7 become -3 and -7, so 7
            // sorts first.
            return compareValues(-o1.id, -o2.id)
        }
    }

    // 升序比较器
    class IdAscComparator : Comparator<RoomSectionDataBook> {
        override fun compare(
            o1: RoomSectionDataBook,
            o2: RoomSectionDataBook
        ): Int {
            return compareValues(o1.id, o2.id)
        }
    }

}
