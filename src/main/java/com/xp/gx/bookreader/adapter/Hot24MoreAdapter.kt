/*
 * Lists 24-hour hot entries: each cell shows a cover rounded by dpToPx(5f) on all corners and the
 * entry name, and a tap hands the cell view and its Hot24ListData to onItemClick. The callback
 * takes the view first, unlike the banner adapters.
 */
package com.xp.gx.bookreader.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coil.load
import coil.transform.RoundedCornersTransformation
import com.xp.app.base.topfun.DensityUtils
import com.xp.gx.bookreader.R
import com.xp.gx.bookreader.enpty.Hot24ListData

class Hot24MoreAdapter(
    val listData: ArrayList<Hot24ListData>,
    val onItemClick: (View, Hot24ListData) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds only because onCreateViewHolder creates nothing but Hot24ListVh.
        val vh = holder as Hot24ListVh
        val data = listData[position]

        vh.iconView.load(data.icon) {
            transformations(
                RoundedCornersTransformation(
                    DensityUtils.dpToPx(5f),
                    DensityUtils.dpToPx(5f),
                    DensityUtils.dpToPx(5f),
                    DensityUtils.dpToPx(5f)
                )
            )
        }

        val name = data.name
        vh.titleView.text = name
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val rootView = LayoutInflater.from(parent.context).inflate(R.layout.item_home_24_list, parent, false)
        val vh = Hot24ListVh(rootView)
        vh.rootView.setOnClickListener {
            // Read at tap time since the holder is reused; -1 means no item is bound or an update
            // is pending, and the tap is dropped rather than indexing out of range.
            val pos = vh.bindingAdapterPosition
            if (pos >= 0) {
                onItemClick(vh.rootView, listData[pos])
            }
        }
        return vh
    }

    override fun getItemCount(): Int {
        return listData.size
    }
}
