/*
 * Binds a RecommendData list to item_recommend_for_you rows, each with a Coil cover using rounded
 * corners, a title and an author. The list is taken by reference from the caller, so changes show
 * after a notify call. Unlike the other adapters here, each holder gets its click listener once
 * when it is created. The listener reads bindingAdapterPosition when the click happens, so a
 * recycled holder reports the item it currently shows.
 */
package com.xp.gx.bookreader.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.xp.app.base.topfun.DensityUtils
import com.xp.gx.bookreader.R
import com.xp.gx.bookreader.enpty.RecommendData

class RecommendForYouAdapter(
    val listData: ArrayList<RecommendData>,
    val listener: (View, RecommendData) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return RecommendForYou(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_recommend_for_you, parent, false)
        )
            .apply {
                // Attached once per holder instead of on every bind; the position is read inside
                // the lambda.
                root.setOnClickListener { v ->
                    val pos = bindingAdapterPosition
                    // The position is NO_POSITION (-1) while the holder is being removed or not
                    // yet bound; such a click is ignored.
                    if (pos != RecyclerView.NO_POSITION) {
                        listener(v, listData[pos])
                    }
                }
            }
    }

    override fun getItemCount() = listData.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as RecommendForYou).apply {
            val data = listData[position]
            // Load the cover with 5dp rounded corners
            val imageLoader = coil.Coil.imageLoader(icon.context)
            val builder = coil.request.ImageRequest.Builder(icon.context)
            builder.data(data.icon)
            builder.target(icon)
            builder.transformations(
                coil.transform.RoundedCornersTransformation(
                    DensityUtils.dpToPx(5f), DensityUtils.dpToPx(5f),
                    DensityUtils.dpToPx(5f), DensityUtils.dpToPx(5f)
                )
            )
            imageLoader.enqueue(builder.build())
            title.text = data.title
            // The author is shown as given, with no label or fallback text, unlike the other
            // adapters.
            author.text = data.author
        }
    }
}
