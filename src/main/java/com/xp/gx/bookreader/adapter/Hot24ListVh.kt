/*
 * Holds the icon and title of one 24-hour hot list cell; both are non-null, so a layout lacking
 * either id fails as the holder is built.
 */
package com.xp.gx.bookreader.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.xp.gx.bookreader.R

/**
 * 24小时热门
 */
class Hot24ListVh(val rootView: View): RecyclerView.ViewHolder(rootView) {

    val iconView: ImageView = itemView.findViewById(R.id.app_get_cate_icon_iv)
    val titleView: TextView = itemView.findViewById(R.id.app_get_cate_title_tv)
}
