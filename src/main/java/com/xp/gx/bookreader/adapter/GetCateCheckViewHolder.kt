/*
 * Holds the title text view of the plain chip row that GetCateCheckAdapter binds for view type 0.
 */
package com.xp.gx.bookreader.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.callevex.book.sdk.R

class GetCateCheckViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val titleView: TextView = itemView.findViewById(R.id.app_item_get_cate_check_tv)
}
