/*
 * Holds the views of one list_rank_list row, found once per holder. It also holds the cover corner
 * radius in pixels.
 */
package com.xp.gx.bookreader.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.xp.app.base.topfun.DensityUtils
import com.xp.gx.bookreader.R

class RankListDataVh(val root: View) : RecyclerView.ViewHolder(root) {
    val star: TextView = itemView.findViewById(R.id.star)
    val badge: View = itemView.findViewById(R.id.badge)
    val cover: ImageView = itemView.findViewById(R.id.cover)
    val rank: TextView = itemView.findViewById(R.id.rank)
    val title: TextView = itemView.findViewById(R.id.title)
    val author: TextView = itemView.findViewById(R.id.author)
    val brief: TextView = itemView.findViewById(R.id.brief)
    val views: TextView = itemView.findViewById(R.id.views)
    /**
     * 4dp converted to pixels once for each holder, then used by RankListDataAdapter for all four
     * cover corners.
     */
    val cornerRadius = DensityUtils.dpToPx(4f)
}
