/*
 * Finds the cover, title and views widgets once per inflated new-layout cell; each is nullable, so
 * a missing id leaves it null and binding skips it.
 */
package com.xp.gx.bookreader.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.xp.gx.bookreader.R

class HomeListBannerNewLayoutViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val iconView: ImageView? = view.findViewById(R.id.item_icon)
    val titleView: TextView? = view.findViewById(R.id.item_title)
    val viewsView: TextView? = view.findViewById(R.id.item_views)
}
