package com.xp.gx.bookreader.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.dispatch.AdapterClickListener
import com.xp.gx.bookreader.R

class SearchHistoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val textView: TextView = view.findViewById(R.id.app_item_title_tv)
}

/**
 * 搜索历史，点一条就用它再搜
 */
class SearchHistoryAdapter(
    val list: ArrayList<String>,
    val onItemClick: (String) -> Unit
) : RecyclerView.Adapter<SearchHistoryViewHolder>() {
    val historyList: ArrayList<String> get() = list

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchHistoryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.book_app_item_search_history_view, parent, false)
        val holder = SearchHistoryViewHolder(view)
        holder.itemView.setOnClickListener(AdapterClickListener(11, holder, this))
        return holder
    }

    override fun onBindViewHolder(holder: SearchHistoryViewHolder, position: Int) {
        holder.textView.text = list[position]
    }

    override fun getItemCount(): Int = list.size
}
