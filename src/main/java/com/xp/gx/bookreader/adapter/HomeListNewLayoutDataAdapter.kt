/*
 * Builds the same list of category rows as HomeListDataAdapter, but it inflates
 * item_home_list_data_new_layout and pairs it with HomeListNewLayoutViewHolder and its banner
 * adapter. Titles and banners are set per bind, and novel taps go to listener.onNovelClick with
 * the tapped view.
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

class HomeListNewLayoutDataAdapter(
    private val context: FragmentActivity,
    val dataList: ArrayList<DataDTO>?,
    val listener: NovelItemListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as HomeListNewLayoutViewHolder
        // getItemCount returns 0 for a null dataList, so get is only reached when a list is
        // present.
        val item = dataList?.get(position)

        // 设置标题
        vh.titleView?.text = item?.cateName

        // 更新 banner 数据
        val bannerList = item?.novels ?: arrayListOf()
        // Replacing the whole list and then notifying means a category whose novels are null shows
        // an empty banner instead of the previous row's items.
        vh.bannerAdapter.apply {
            list.clear()
            list.addAll(bannerList)
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_home_list_data_new_layout, parent, false)
        val vh = HomeListNewLayoutViewHolder(view) { data, view ->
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
