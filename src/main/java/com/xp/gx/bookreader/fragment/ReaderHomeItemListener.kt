/*
 * Turns taps from the home list into navigation. A novel tap opens the detail screen with
 * shared-element transitions, and a category pick logs an event and asks ReadHomeVm to load that
 * category.
 */
package com.xp.gx.bookreader.fragment

import android.view.View

import com.xp.gx.bookreader.App
import com.xp.gx.bookreader.R
import com.xp.gx.bookreader.activity.BookDetailedActivity
import com.xp.gx.bookreader.adapter.NovelItemListener
import com.xp.gx.bookreader.enpty.DataDTO
import com.xp.gx.bookreader.enpty.NovelsDTO
import com.solvolix.manager.EventManager
import com.xp.gx.bookreader.vm.ReadHomeVm

class ReaderHomeItemListener(val fragment: ReaderHomeFragment) : NovelItemListener {
    override fun onNovelClick(dto: NovelsDTO, view: View) {
        try {
            fragment.activity?.let {
                // Three views from the tapped item are paired with string-resource transition
                // names, and nulls fill the two unused slots. A null id, icon or title becomes "",
                // and a null lastViews becomes 0.
                BookDetailedActivity.startWithTransition(it,
                    dto.id?.toString() ?: "",
                    dto.icon ?: "",
                    dto.title ?: "",
                    null,
                    dto.lastViews ?: 0,
                    view.findViewById(R.id.read_bookname_text_view),
                    fragment.getString(R.string.bookname),
                    view.findViewById(R.id.catalogue_text_view),
                    fragment.getString(R.string.catalogue),
                    null,
                    null,
                    view.findViewById(R.id.book_text_view),
                    fragment.getString(R.string.booktext))
            }
        } catch (e: Exception) {
            // If the transitioned start throws, the detail screen opens through startLoading with
            // only the id, using the application context.
            e.printStackTrace()
            BookDetailedActivity.startLoading(App.appContext, dto.id?.toString() ?: "")
        }
    }

    override fun onDataLoaded(dto: DataDTO?) {
        // A null dto yields an event name ending in "null" and loads with a null cateId.
        EventManager.trackEvent(("af_click_home_categories_" + dto?.cateName), null)
        (fragment.viewModel as ReadHomeVm).loadCate(dto?.cateId)
    }
}
