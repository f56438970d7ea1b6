package com.xp.gx.bookreader.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.xp.gx.bookreader.R
import com.xp.gx.bookreader.enpty.UserSeTypeBook

/**
 * 偏好类型选择：第 0 项是标题行（viewType 0），其余是可选的类型（viewType 1），最多选 6 个
 */
class UserSeTypeAdapter(
    val context: Context,
    val recyclerView: RecyclerView,
    private val onSelectionChanged: (ArrayList<UserSeTypeBook>) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {
    val items = ArrayList<UserSeTypeBook>()
    private val inflater = LayoutInflater.from(context)

    class TypeVH(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemViewType(position: Int): Int = items[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == UserSeTypeBook.viewType_One) {
            val view = inflater.inflate(R.layout.book_app_item_dailog_user_se_type_content, parent, false)
            view.setOnClickListener(this)
            return TypeVH(view)
        }
        return TypeVH(inflater.inflate(R.layout.book_app_item_dailog_user_se_type_title, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (item.viewType != UserSeTypeBook.viewType_One) return
        holder.itemView.findViewById<TextView>(R.id.app_item_dialog_user_se_type_tv_title).text = item.title
        holder.itemView.isSelected = item.typeSelected
    }

    override fun getItemCount(): Int = items.size

    override fun onClick(v: View) {
        val position = recyclerView.getChildAdapterPosition(v)
        if (position == RecyclerView.NO_POSITION) return
        val item = items[position]
        if (!item.typeSelected && items.count { it.typeSelected } >= MAX_SELECTED) return
        item.typeSelected = !item.typeSelected
        notifyItemChanged(position)
        onSelectionChanged(items)
    }

    companion object {
        const val MAX_SELECTED = 6
    }
}
