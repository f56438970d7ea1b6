/*
 * Shows Category titles as tabs in list_rank_token rows. Each tab's highlight comes only from its
 * item's isCheck flag. A click reports just the adapter position to the listener. This adapter
 * never changes isCheck, so to move the highlight the caller must update the flags and notify the
 * adapter.
 */
package com.xp.gx.bookreader.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.xp.gx.bookreader.R
import com.xp.gx.bookreader.enpty.Category

class RankTitleAdapter(
    val context: FragmentActivity,
    val recyclerView: RecyclerView,
    val listener: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {
    val data = arrayListOf<Category>()
    val inflater = LayoutInflater.from(context)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return RankVh(
            inflater.inflate(
                R.layout.list_rank_token,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as RankVh).apply {
            val item = data[position] as Category
            this.tab.text = item.title
            // The listener sits on the tab, not on the row root, so onClick walks up to the
            // containing item view to find the position.
            this.tab.setOnClickListener(this@RankTitleAdapter)
            // Both the selected state and gradualChange follow isCheck, and each is set on every
            // bind, so a recycled tab drops the old row's state.
            this.tab.isSelected = item.isCheck
            this.tab.gradualChange = item.isCheck
        }
    }

    override fun getItemCount() = data.size

    override fun onClick(v: View?) {
        v ?: return
        val itemView = recyclerView.findContainingItemView(v) ?: return
        // Can be NO_POSITION (-1) during removal; such a click is ignored.
        val position = recyclerView.getChildAdapterPosition(itemView)
        if (position == RecyclerView.NO_POSITION) return
        listener.invoke(position)
    }

}
