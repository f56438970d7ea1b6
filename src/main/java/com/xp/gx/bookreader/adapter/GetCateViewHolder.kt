/*
 * Looks up the cover image and the title, author, views and brief text views once, when the holder
 * is created. GetCateAdapter then fills these for each Novel without repeating the findViewById
 * calls on every bind.
 */
package com.xp.gx.bookreader.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.callevex.book.sdk.R

class GetCateViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val iconView: ImageView = itemView.findViewById(R.id.app_get_cate_icon_iv)
    val titleView: TextView = itemView.findViewById(R.id.app_get_cate_title_tv)
    val authorView: TextView = itemView.findViewById(R.id.app_get_cate_author_tv)
    val stateView: TextView = itemView.findViewById(R.id.app_get_cate_state_tv)
    val briefView: TextView = itemView.findViewById(R.id.app_get_cate_brief_tv)
}
