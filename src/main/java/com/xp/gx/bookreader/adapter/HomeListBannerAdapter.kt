/*
 * Shows one category's novels as banner cells: each bind loads the cover with rounded corners,
 * sets the title, and fills the views line from item.lastViews via coil.a_2.Q. The list belongs to
 * the caller, which replaces its contents and then notifies, and a tap hands the novel and the
 * tapped view to onItemClick.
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

class HomeListBannerAdapter(
    private val context: Context,
    val list: ArrayList<NovelsDTO>,
    val onItemClick: (NovelsDTO, View) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates HomeListBannerViewHolder.
        val vh = holder as HomeListBannerViewHolder
        val item = list[position]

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
            LayoutInflater.from(parent.context).inflate(R.layout.item_home_list_banner, parent, false)
        val vh = HomeListBannerViewHolder(view)
        vh.itemView.setOnClickListener {
            // Position is read on each click because the holder is reused for other items; it is
            // -1 while no item is bound or an update is pending, and such taps are ignored.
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
