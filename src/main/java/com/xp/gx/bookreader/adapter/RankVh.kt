/*
 * Holds the single MyTabTextViewBook tab of a list_rank_token row, looked up once per holder.
 */
package com.xp.gx.bookreader.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.xp.gx.bookreader.R
import com.xp.gx.bookreader.view.MyTabTextViewBook

class RankVh(view: View) : RecyclerView.ViewHolder(view) {
    val tab: MyTabTextViewBook = view.findViewById(R.id.tab)
}
