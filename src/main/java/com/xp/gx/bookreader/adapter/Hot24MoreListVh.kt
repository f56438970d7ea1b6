/*
 * Holds the cover, title, author, state and brief views of one list_more row, looked up once when
 * the holder is made. Hot24MoreListAdapter fills all of them except state, which it hides.
 */
package com.xp.gx.bookreader.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.xp.gx.bookreader.R

class Hot24MoreListVh(val root: View) : RecyclerView.ViewHolder(root) {
    val icon: ImageView = itemView.findViewById(R.id.app_get_cate_icon_iv)
    val title: TextView = itemView.findViewById(R.id.app_get_cate_title_tv)
    val author: TextView = itemView.findViewById(R.id.app_get_cate_author_tv)
    val state: TextView = itemView.findViewById(R.id.app_get_cate_state_tv)
    val brief: TextView = itemView.findViewById(R.id.app_get_cate_brief_tv)
}
