/*
 * Builds the home page's category rows: each row shows cateName and a horizontal banner of that
 * category's novels, and a novel tap in any row travels through HomeListViewHolder to
 * listener.onNovelClick. A null dataList is treated as having no rows.
 */
package com.xp.gx.bookreader.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.xp.gx.bookreader.R
import com.xp.gx.bookreader.enpty.DataDTO

class HomeListDataAdapter(
    private val context: FragmentActivity,
    val dataList: ArrayList<DataDTO>?,
    val listener: NovelItemListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as HomeListViewHolder
        val item = dataList?.get(position)

        // 设置标题
        vh.titleView?.text = item?.cateName

        // 更新 banner 数据
        val bannerList = item?.novels ?: arrayListOf()
        // The banner adapter lives with the recycled holder, so its list is cleared before the new
        // novels go in; without the clear, a reused row would still show the last category's
        // books.
        vh.bannerAdapter.apply {
            list.clear()
            list.addAll(bannerList)
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_home_list_data, parent, false)
        val vh = HomeListViewHolder(view) { data, view ->
            listener.onNovelClick(data, view)
        }
        vh.moreView?.setOnClickListener {
        }
        return vh
    }

    override fun getItemCount(): Int {
        return dataList?.size ?: 0
    }
}
