/*
 * Caches the cover, title and views widgets of an item_home_list_banner cell; a missing id yields
 * null, which the adapter's ?. calls turn into a skipped field.
 */
package com.xp.gx.bookreader.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.xp.gx.bookreader.R

class HomeListBannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val iconView: ImageView? = view.findViewById(R.id.item_icon)
    val titleView: TextView? = view.findViewById(R.id.item_title)
    val viewsView: TextView? = view.findViewById(R.id.item_views)
}
