package com.xp.gx.bookreader.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.xp.gx.bookreader.R

/** 目录的一行 */
class SectionVH(view: View) : RecyclerView.ViewHolder(view) {
    val tv: TextView = view.findViewById(R.id.app_item_bookinfo_sections_tv_title)
}
