/*
 * Holds the ImageView that makes up a whole banner page, so binding can load into it directly.
 */
package com.xp.gx.bookreader.adapter

import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

class BannerViewHolder (val imageView: ImageView) : RecyclerView.ViewHolder(imageView)
