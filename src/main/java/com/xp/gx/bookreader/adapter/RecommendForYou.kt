/*
 * Holds the cover, title and author views of one item_recommend_for_you row, looked up once when
 * the holder is made, so each bind reuses them.
 */
package com.xp.gx.bookreader.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.xp.gx.bookreader.R

class RecommendForYou(val root: View) : RecyclerView.ViewHolder(root) {
    val icon: ImageView = itemView.findViewById(R.id.app_recommend_icon_iv)
    val title: TextView = itemView.findViewById(R.id.app_recommend_title_tv)
    val author: TextView = itemView.findViewById(R.id.app_recommend_author_tv)
}
