/*
 * Holds the title and the up and down arrow icons of the view type 1 row, where
 * GetCateCheckAdapter shows each entry's upOrDown state through the two icons.
 */
package com.xp.gx.bookreader.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.callevex.book.sdk.R

class GetCateDateCheckViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val titleView: TextView = itemView.findViewById(R.id.app_item_get_cate_check_tv)
    val upIcon : ImageView = itemView.findViewById(R.id.app_item_get_cate_up_tv)
    val downIcon : ImageView = itemView.findViewById(R.id.app_item_get_cate_down_tv)
}
