/*
 * Counterpart of the banner adapter for the new layout: it binds the same NovelsDTO fields into
 * item_home_list_banner_new_layout cells and reports taps with the same callback shape.
 * HomeListNewLayoutViewHolder owns one instance per row and refills its list on each row bind.
 */
package com.xp.gx.bookreader.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coil.load
import coil.transform.RoundedCornersTransformation
import com.xp.app.base.topfun.DensityUtils
import com.xp.gx.bookreader.R
import com.xp.gx.bookreader.enpty.NovelsDTO

class HomeListBannerNewLayoutAdapter(
    private val context: Context,
    val list: ArrayList<NovelsDTO>,
    val onItemClick: (NovelsDTO, View) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as HomeListBannerNewLayoutViewHolder
        val item = list[position]

        // The same radius, dpToPx(5f), is passed for all four corners, so every corner of the
        // cover is rounded alike.
        vh.iconView?.load(item.icon) {
            transformations(
                RoundedCornersTransformation(
                    DensityUtils.dpToPx(5f),
                    DensityUtils.dpToPx(5f),
                    DensityUtils.dpToPx(5f),
                    DensityUtils.dpToPx(5f)
                )
            )
        }

        vh.titleView?.text = item.title
        vh.viewsView?.text = coil.a_2.Q(item.lastViews)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.item_home_list_banner_new_layout, parent, false)
        val vh = HomeListBannerNewLayoutViewHolder(view)
        vh.itemView.setOnClickListener {
            // If the list is cleared and notified while a tap is in flight, bindingAdapterPosition
            // is -1, and this check stops list[pos] from throwing.
            val pos = vh.bindingAdapterPosition
            if (pos >= 0) {
                onItemClick(list[pos], it)
            }
        }
        return vh
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
