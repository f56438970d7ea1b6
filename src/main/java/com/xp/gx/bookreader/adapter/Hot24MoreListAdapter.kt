/*
 * Shows a list of Hot24ListData in list_more rows. Each row gets a rounded cover loaded by Coil, a
 * title, an author line and a brief, and its status view is hidden. Callers fill the public data
 * list and must call the adapter's notify methods themselves. The adapter is the click listener
 * for every row. On a click it finds the row's holder, reads the item at that holder's layout
 * position and passes the clicked view and the item to the listener.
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
import com.xp.gx.bookreader.enpty.Hot24ListData

class Hot24MoreListAdapter(
    val context: Context,
    val recyclerView: RecyclerView,
    val listener: (View, Hot24ListData) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {

    /**
     * Backing list, read by position in onBindViewHolder and in onClick; any change to it needs a
     * matching notify call so both stay in step.
     */
    val data: ArrayList<Hot24ListData> = arrayListOf()
    val inflater = LayoutInflater.from(context)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return Hot24MoreListVh(
            inflater.inflate(
                R.layout.list_more,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as Hot24MoreListVh).apply {
            val data = this@Hot24MoreListAdapter.data[position]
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
            val title = data.name
            this.title.text  = title
            val author = data.author

            // A null or empty author falls back to the R.string.anna text, so the line never shows
            // the label alone.
            val authorText = if (!author.isNullOrEmpty()) {
                "${App.appContext.getString(R.string.author)}：${data.author}"
            } else {
                "${App.appContext.getString(R.string.author)}：${App.appContext.getString(R.string.anna)}"
            }
            this.author.text =authorText
            val brief = data.bruef
            this.brief.text =brief
            // One shared listener resolves the item when the click happens, so the result stays
            // correct after this holder is recycled for another row.
            root.setOnClickListener(this@Hot24MoreListAdapter)
            // The status view in this layout is unused by this list and is hidden on every bind.
            state.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onClick(v: View?) {
        v ?: return
        // An index outside data throws; the catch prints the stack trace, and the click does
        // nothing.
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
