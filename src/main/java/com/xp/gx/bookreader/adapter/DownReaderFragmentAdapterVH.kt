/*
 * Holds the views of one downloaded-book row, looked up once when the holder is created, plus a 4
 * dp corner radius converted to pixels for the cover.
 */
package com.xp.gx.bookreader.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.callevex.book.sdk.R
import com.xp.app.base.topfun.DensityUtils
import com.xp.gx.bookreader.App

class DownReaderFragmentAdapterVH(val rootView: View) : RecyclerView.ViewHolder(rootView) {
    val titleView: TextView = itemView.findViewById(R.id.title)
    val coverView: ImageView = itemView.findViewById(R.id.cover)
    val progressView: TextView = itemView.findViewById(R.id.progress)
    val stateView: TextView = itemView.findViewById(R.id.state)
    val actionView: TextView = itemView.findViewById(R.id.action)
    val progressContainer: TextView = itemView.findViewById(R.id.progress_container)
    val selectIcon: ImageView = itemView.findViewById(R.id.select_icon)
    val loadingUpdateView: View = itemView.findViewById(R.id.loadingUpdateView)
    val loadingSerView: View = itemView.findViewById(R.id.loadingSerView)
    val cornerRadius: Float = DensityUtils.dpToPx(4f).toFloat()

    /**
     * These tags drive DownReaderFragmentAdapter.onClick. "TAG_SELECT" marks the selection toggle,
     * and the root's app-name tag makes a whole-row click pass false as the last argument of
     * onItemClick.
     */
    init {
        rootView.tag = App.appContext.getString(R.string.novel_fun_app_name)
        selectIcon.tag = "TAG_SELECT"
    }
}
