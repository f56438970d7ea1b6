/*
 * Holds one category row: a title, a more button and a horizontal banner RecyclerView, wired once
 * in init to its own HomeListBannerAdapter, whose taps are passed to onItemClick.
 */
package com.xp.gx.bookreader.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xp.gx.bookreader.R
import com.xp.gx.bookreader.enpty.NovelsDTO

class HomeListViewHolder(
    view: View,
    private val onItemClick: (NovelsDTO, View) -> Unit
) : RecyclerView.ViewHolder(view) {

    /**
     * Starts empty; HomeListDataAdapter replaces its contents on each row bind.
     */
    val bannerAdapter: HomeListBannerAdapter = HomeListBannerAdapter(
            view.context,
            arrayListOf()
        ) { data, view ->
        onItemClick(data, view)
    }
    val titleView: TextView? = view.findViewById<TextView>(R.id.tv_book_title)
    val moreView: TextView? = view.findViewById<TextView>(R.id.tv_bt_more_01)

    init {
        view.findViewById<RecyclerView>(R.id.list_banner)?.apply {
            layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
            // Turned off so the inner horizontal list does not take part in nested scrolling with
            // its parent.
            isNestedScrollingEnabled = false
            adapter = bannerAdapter
        }
    }
}
