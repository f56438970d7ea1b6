package com.xp.gx.bookreader.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.xp.gx.bookreader.R

/**
 * Same layout and ids as Hot24MoreListVh; the state id is used here as the views label.
 */
class NewShelvesVh(val root: View) : RecyclerView.ViewHolder(root) {
    val icon: ImageView = itemView.findViewById(R.id.app_get_cate_icon_iv)
    val title: TextView = itemView.findViewById(R.id.app_get_cate_title_tv)
    val author: TextView = itemView.findViewById(R.id.app_get_cate_author_tv)
    /**
     * Bound to app_get_cate_state_tv, the field Hot24MoreListAdapter hides.
     */
    val views: TextView = itemView.findViewById(R.id.app_get_cate_state_tv)
    val content: TextView = itemView.findViewById(R.id.app_get_cate_brief_tv)
}
