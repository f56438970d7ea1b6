/*
 * Shows a ranked list of Novel items in list_rank_list rows, where the rank is derived from the
 * adapter position. Each row has a rounded cover, a rank number and a badge whose drawable level
 * follows the rank. It also shows the title, an author line with a fallback, the brief, a views
 * line and a star text. Callers fill data and notify the adapter. Row clicks come back to this
 * adapter, which passes the item and the clicked view to the listener.
 */
package com.xp.gx.bookreader.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.xp.gx.bookreader.App
import com.xp.gx.bookreader.R
import com.xp.gx.bookreader.enpty.Novel

class RankListDataAdapter(
    val context: FragmentActivity,
    val recyclerView: RecyclerView,
    val listener: (Novel, View) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {

    val inflater = LayoutInflater.from(context)
    val data = arrayListOf<Novel>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return RankListDataVh(inflater.inflate(R.layout.list_rank_list, parent, false))
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as RankListDataVh).apply {
            val item = data[position] as Novel
            // The root delegates to this adapter's onClick, which finds the position when the
            // click happens, not at bind time.
            this.root.setOnClickListener(this@RankListDataAdapter)
            // Load the cover with rounded corners
            val imageLoader = coil.Coil.imageLoader(this.cover.context)
            val builder = coil.request.ImageRequest.Builder(this.cover.context)
            builder.data(item.icon)
            builder.target(this.cover)
            // cornerRadius is the 4dp value stored on the holder, used for all four corners.
            builder.transformations(coil.transform.RoundedCornersTransformation(cornerRadius, cornerRadius, cornerRadius, cornerRadius))
            imageLoader.enqueue(builder.build())
            // The rank number shows only for the first 50 rows. For example, position 49 shows
            // "50", while position 50 and beyond hide it; both branches are needed because holders
            // are reused.
            if (position >=50) {
                this.rank.visibility =View.GONE
            }else{
                this.rank.visibility =View.VISIBLE
            }
            this.rank.text = "${position + 1}"
            // The level is position + 1, matching the rank text, so a level-aware background can
            // vary by rank; ?. skips a view that has no background.
            this.rank.background?.level = position + 1
            this.title.text = item.title

            val author = item.author
            val authorText = if (!author.isNullOrEmpty()) {
                "${App.appContext.getString(R.string.author)}：${item.author}"
            } else {
                "${App.appContext.getString(R.string.author)}：${App.appContext.getString(R.string.anna)}"
            }
            this.author.text =authorText
            this.brief.text = item.brief
            // The views label comes from R.string.views, with a full-width colon, the same as the
            // author line.
            this.views.text = "${App.appContext.getString(R.string.views)}：${coil.a_2.Q(item.views)}"
            // The badge uses the same position + 1 level as the rank.
            this.badge.background?.level = position + 1
            this.star.text = item.loadStar()
        }

    }

    override fun getItemCount() = data.size

    /**
     * absoluteAdapterPosition is NO_POSITION (-1) for a holder being removed; such a click is
     * ignored.
     */
    override fun onClick(v: View?) {
        v ?: return
        val holder = recyclerView.findContainingViewHolder(v) ?: return
        val pos = holder.absoluteAdapterPosition
        if (pos == RecyclerView.NO_POSITION) return
        val album = data[pos] as Novel
        listener.invoke(album, v)
    }

}
