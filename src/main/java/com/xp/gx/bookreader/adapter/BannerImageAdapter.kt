/*
 * Supplies the banner carousel with one full-size ImageView page per ListData entry and loads each
 * entry's image into it through Coil with rounded corners. Holders are created empty in
 * onCreateHolder and filled in onBindView, which reads the item from the shared list by position.
 */
package com.xp.gx.bookreader.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView

import coil.load
import coil.transform.RoundedCornersTransformation

import com.xp.app.base.topfun.DensityUtils
import com.xp.gx.bookreader.enpty.ListData
import com.youth.banner.adapter.BannerAdapter

import java.util.ArrayList

class BannerImageAdapter(
    private val context: Context,
    val list: ArrayList<ListData>
) : BannerAdapter<ListData, BannerViewHolder>(list) {
    /**
     * Corner radius in pixels, computed once per adapter and applied to all four corners of every
     * banner image.
     */
    private val radius = DensityUtils.dpToPx(12f)

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val imageView = ImageView(context).apply {
            // 16dp of side padding insets the image from the page edges; top and bottom stay
            // flush.
            setPadding(
                DensityUtils.dpToPxInt(16f),
                0,
                DensityUtils.dpToPxInt(16f),
                0)
            scaleType = ImageView.ScaleType.CENTER_CROP
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        }
        return BannerViewHolder(imageView)
    }

    override fun onBindView(holder: BannerViewHolder?, data: ListData?, position: Int, size: Int) {
        // 始终按位置从列表取数据，而不是使用传入的 data
        val item = list[position]
        holder?.imageView?.load(item.image) {
            transformations(RoundedCornersTransformation(radius, radius, radius, radius))
        }
    }
}
