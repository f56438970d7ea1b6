/*
 * Binds a list of Novel entries into GetCateViewHolder rows. Each row shows a cover loaded through
 * Coil with rounded corners, the title, an author line, a views line and the brief. The click
 * listener is attached once per holder in onCreateViewHolder, as an AdapterClickListener built
 * from the code 1, the holder and this adapter, not on every bind.
 */
package com.xp.gx.bookreader.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coil.request.ImageRequest
import com.callevex.book.sdk.R
import com.xp.app.base.topfun.DensityUtils
import com.xp.gx.bookreader.App
import com.xp.gx.bookreader.enpty.Novel
import app.ui.dispatch.AdapterClickListener

class GetCateAdapter(
    val novels: ArrayList<Novel>,
    val onItemClick: (novel: Novel, view: View) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as GetCateViewHolder
        val novel = novels[position]
        val icon = novel.icon
        val iconView = holder.iconView
        val imageLoader = coil.Coil.imageLoader(iconView.context)
        val requestBuilder = ImageRequest.Builder(iconView.context)
        requestBuilder.data(icon)
        requestBuilder.target(iconView)
        // All four corners use 5 dp converted to pixels.
        requestBuilder.transformations(
            coil.transform.RoundedCornersTransformation(
                DensityUtils.dpToPx(5f).toFloat(),
                DensityUtils.dpToPx(5f).toFloat(),
                DensityUtils.dpToPx(5f).toFloat(),
                DensityUtils.dpToPx(5f).toFloat(),
            )
        )
        imageLoader.enqueue(requestBuilder.build())
        holder.titleView.text = novel.title
        val author = novel.author
        // A null or empty author falls back to the reader_unknow string. Both branches join the
        // reader_author label and the value with a full-width colon.
        val text: String = if (author == null || author.isEmpty()) {
            App.appContext.getString(R.string.reader_author) + "：" + App.appContext.getString(R.string.reader_unknow)
        } else {
            App.appContext.getString(R.string.reader_author) + "：" + novel.author
        }
        holder.authorView.text = text
        // The count passes through coil.a_2.Q before it is shown after a fixed "Views: " prefix
        // that is not taken from string resources.
        holder.stateView.text = "Views: ${coil.a_2.Q(novel.views)}"
        holder.briefView.text = novel.brief
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.get_cate_item, parent, false)
        val viewHolder = GetCateViewHolder(view)
        viewHolder.itemView.setOnClickListener(AdapterClickListener(1, viewHolder, this))
        return viewHolder
    }

    override fun getItemCount(): Int {
        return novels.size
    }
}
