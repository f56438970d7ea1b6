/*
 * On click, opens the book detail screen from a ranking item with a shared-element transition,
 * passing the item's data and the views to animate.
 */
package com.xp.gx.bookreader.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.xp.gx.bookreader.R
import com.xp.gx.bookreader.enpty.RankData

class RankItemClickListener(
    private val searchActivity: SearchActivity,
    private val rankData: RankData,
    private val coverView: ImageView?,
    private val titleView: TextView?,
    private val viewsView: TextView?
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The id is passed as text. The cover, title and views views are paired with their
        // string-resource transition names, and the null slots pass nothing for those positions.
        BookDetailedActivity.Launcher.startWithTransition(
            searchActivity,
            rankData.id.toString(),
            rankData.icon,
            rankData.name,
            null,
            rankData.views,
            coverView,
            searchActivity.getString(R.string.cover),
            titleView,
            searchActivity.getString(R.string.title),
            null,
            null,
            viewsView,
            searchActivity.getString(R.string.view),
        )
    }
}
