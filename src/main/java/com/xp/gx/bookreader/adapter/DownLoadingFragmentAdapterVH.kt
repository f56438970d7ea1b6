/*
 * Looks up the views of a download row once per holder and tags selectBox with "TAG_SELECT", the
 * marker the adapter's onClick checks to tell selection taps from retry taps.
 */
package com.xp.gx.bookreader.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.xp.app.base.topfun.DensityUtils
import com.xp.gx.bookreader.R
import com.xp.gx.bookreader.view.MyDownProgressViewBook

class DownLoadingFragmentAdapterVH(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {
    /**
     * 4dp in pixels; the adapter uses it as the cover's corner radius, not as padding.
     */
    val padding = DensityUtils.dpToPx(4f)
    val title = itemView.findViewById<TextView>(R.id.tv_book_name)
    val ivImage = itemView.findViewById<ImageView>(R.id.iv_book_cover)
    val statusIcon = itemView.findViewById<ImageView>(R.id.v_status)
    val progressView = itemView.findViewById<MyDownProgressViewBook>(R.id.down_progress_view)
    val serviceNumber = itemView.findViewById<TextView>(R.id.tv_serviceid)
    val statusText = itemView.findViewById<TextView>(R.id.tv_status_down)
    val selectBox = itemView.findViewById<ImageView>(R.id.iv_select)

    init {
        selectBox.tag = "TAG_SELECT"
    }
}
