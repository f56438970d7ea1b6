/*
 * Wraps one category row of the new layout: it keeps a title, a more button and a horizontal
 * banner list whose adapter forwards novel taps to the onItemClick given by the row adapter.
 */
package com.xp.gx.bookreader.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xp.gx.bookreader.R
import com.xp.gx.bookreader.enpty.NovelsDTO

class HomeListNewLayoutViewHolder(
    view: View,
    private val onItemClick: (NovelsDTO, View) -> Unit
) : RecyclerView.ViewHolder(view) {

    /**
     * Starts empty; HomeListNewLayoutDataAdapter fills it on every bind of this row.
     */
    val bannerAdapter: HomeListBannerNewLayoutAdapter = HomeListBannerNewLayoutAdapter(
            view.context,
            arrayListOf()
        ) { data, view ->
        onItemClick(data, view)
    }
    val titleView: TextView? = view.findViewById<TextView>(R.id.tv_book_title)
    val moreView: TextView? = view.findViewById<TextView>(R.id.tv_bt_more_01)

    init {
        // If list_banner is absent, the setup is skipped and the banner adapter is never attached.
        view.findViewById<RecyclerView>(R.id.list_banner)?.apply {
            layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
            isNestedScrollingEnabled = false
            adapter = bannerAdapter
        }
    }
}
