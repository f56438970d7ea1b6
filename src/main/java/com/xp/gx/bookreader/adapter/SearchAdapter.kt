package com.xp.gx.bookreader.adapter

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.dispatch.AdapterClickListener
import coil.request.ImageRequest
import com.xp.app.base.topfun.DensityUtils
import com.xp.gx.bookreader.R
import com.xp.gx.bookreader.enpty.SrItemBook

class SearchViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val coverView: ImageView = view.findViewById(R.id.imageViewCover)
    val nameView: TextView = view.findViewById(R.id.textViewBookName)
    val authorView: TextView = view.findViewById(R.id.app_item_author_tv)
    val briefView: TextView = view.findViewById(R.id.app_item_brief_tv)
    val labelView: TextView = view.findViewById(R.id.app_item_label_tv)
}

/**
 * 搜索结果列表；标题和简介带高亮标签，按 HTML 显示
 */
class SearchAdapter(
    val books: ArrayList<SrItemBook>,
    val onItemClick: (SrItemBook, View) -> Unit
) : RecyclerView.Adapter<SearchViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.book_app_item_search_view, parent, false)
        val holder = SearchViewHolder(view)
        holder.itemView.setOnClickListener(AdapterClickListener(10, holder, this))
        return holder
    }

    override fun onBindViewHolder(holder: SearchViewHolder, position: Int) {
        val book = books[position]
        val radius = DensityUtils.dpToPx(5f)
        val request = ImageRequest.Builder(holder.coverView.context)
            .data(book.bookIcon)
            .target(holder.coverView)
            .transformations(coil.transform.RoundedCornersTransformation(radius, radius, radius, radius))
            .build()
        coil.Coil.imageLoader(holder.coverView.context).enqueue(request)
        holder.nameView.text = Html.fromHtml(book.bookTitle)
        holder.authorView.text = book.bookAuthor
        holder.briefView.text = Html.fromHtml(book.bookBrief)
        holder.labelView.text = book.describe()
    }

    override fun getItemCount(): Int = books.size
}
