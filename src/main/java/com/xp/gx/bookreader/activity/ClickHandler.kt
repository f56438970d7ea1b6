/*
 * Routes a click by kind: 0 passes the view and a tag string to BookDetailedActivity.onTagClick, 1
 * to 3 finish the matching activity, and any other kind passes to
 * RankingListActivity.onCloseClick.
 */
package com.xp.gx.bookreader.activity

import android.view.View

class ClickHandler(val target:Any, val kind:Int):View.OnClickListener {
    override fun onClick(v: View?) {
        // The target must have the type its kind expects or the cast throws; kind 0 and the else
        // branch also need a non-null view.
        when(kind) {
            0 -> {
                BookDetailedActivity.onTagClick(
                    v!!,
                    target as String
                )
            }
            1 -> {
                (target as GetBookCateActivity).let{ this.run { GetBookCateActivity.
                DEFAULT_VALUE }; it.finish() }
            }
            2 -> {
                (target as Hot24MoreBookActivity).let{ this.run { Hot24MoreBookActivity.
                DEFAULT_VALUE }; it.finish() }
            }
            3 -> {
                (target as NewAboveActivity).let{ this.run { NewAboveActivity.DEFAULT_VALUE }; it.finish() }
            }
            else -> {
                RankingListActivity.onCloseClick(target as RankingListActivity,
                    v!!
                )
            }
        }
    }
}
