/*
 * Shows NewShelveDataBook items in the same list_more layout as Hot24MoreListAdapter. Each row has
 * a rounded Coil cover, a title, an author line with a fallback, a views line and the content
 * text. Callers fill the public data list and notify the adapter. Clicks on any row go to this
 * adapter, which maps the clicked view back to its holder's layout position and passes the view
 * and item to the listener.
 */
package com.xp.gx.bookreader.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.xp.app.base.topfun.DensityUtils
import com.xp.gx.bookreader.App
import com.xp.gx.bookreader.R
import com.xp.gx.bookreader.enpty.NewShelveDataBook

class NewShelvesAdapter(
    val context: Context,
    val recyclerView: RecyclerView,
    val listener: (View, NewShelveDataBook) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {
    /**
     * Backing list, indexed by both binding and click handling; it must only change together with
     * a notify call.
     */
    val data = arrayListOf<NewShelveDataBook>()
    val inflater = LayoutInflater.from(context)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return NewShelvesVh(
            inflater.inflate(
                R.layout.list_more,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as NewShelvesVh).apply {
            val data = this@NewShelvesAdapter.data[position]
            val icon = data.icon
            // Load the cover with 5dp rounded corners
            val imageLoader = coil.Coil.imageLoader(this.icon.context)
            val builder = coil.request.ImageRequest.Builder(this.icon.context)
            builder.data(icon)
            builder.target(this.icon)
            builder.transformations(
                coil.transform.RoundedCornersTransformation(
                    DensityUtils.dpToPx(5f), DensityUtils.dpToPx(5f),
                    DensityUtils.dpToPx(5f), DensityUtils.dpToPx(5f)
                )
            )
            imageLoader.enqueue(builder.build())
            val title = data.title
            this.title.text = title
            val author = data.author

            // A null or empty author is replaced by the R.string.anna text after the author label.
            val authorText = if (!author.isNullOrEmpty()) {
                "${App.appContext.getString(R.string.author)}：${data.author}"
            } else {
                "${App.appContext.getString(R.string.author)}：${App.appContext.getString(R.string.anna)}"
            }
            this.author.text =authorText

            // This label uses a fixed "Views: " prefix instead of a string resource, unlike the
            // author line.
            val views = "Views: ${coil.a_2.Q(data.lastViews)}"
            // The layout's state view holds the views line in this list.
            this.views.text =views
            val content = data.content
            this.content.text =content
            // The shared listener looks up the item when clicked, so recycled rows report their
            // current data.
            root.setOnClickListener(this@NewShelvesAdapter)

        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onClick(v: View?) {
        v ?: return
        // If the layout position is outside data, the exception is printed and the click is
        // dropped.
        try {
            val vh = recyclerView.findContainingViewHolder(v)
            if (vh != null) {
                val layoutPosition = vh.layoutPosition
                val data = data[layoutPosition]
                listener.invoke(v, data)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
