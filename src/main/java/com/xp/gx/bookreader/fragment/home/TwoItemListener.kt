/*
 * Handles novel taps and category picks from TwoFragment's lists. A novel tap opens book details
 * with shared element transitions, linking the row's cover, name and note views to transition
 * names read from string resources. Any exception on that path is printed and replaced by a plain
 * loading start that uses the application context and only the id. A category pick logs an event
 * named after the category, then loads that category through the view model.
 */
package com.xp.gx.bookreader.fragment.home

import android.view.View
import com.xp.gx.bookreader.App
import com.xp.gx.bookreader.R
import com.xp.gx.bookreader.activity.BookDetailedActivity
import com.xp.gx.bookreader.adapter.NovelItemListener
import com.xp.gx.bookreader.enpty.DataDTO
import com.xp.gx.bookreader.enpty.NovelsDTO
import com.solvolix.manager.EventManager
import com.xp.gx.bookreader.vm.ReadHomeVm

class TwoItemListener(private val fragment: TwoFragment) : NovelItemListener {
    override fun onNovelClick(novelsInfo: NovelsDTO, view: View) {
        try {
            // A detached fragment has no activity, so the tap does nothing and the fallback is not
            // reached.
            val context = fragment.activity;
            if (context != null) {
                // A row without these ids yields null views, which are still passed to the
                // launcher.
                val imageView = view.findViewById<View>(R.id.history_item_face)
                val imageViewString = fragment.getString(R.string.book_face_anim)
                val name = view.findViewById<View>(R.id.history_item_name)
                val nameString = fragment.getString(R.string.book_name_anim)
                val note = view.findViewById<View>(R.id.history_item_note)
                val noteString = fragment.getString(R.string.book_title_anim)
                BookDetailedActivity.Launcher.startWithTransition(
                    context,
                    (novelsInfo.id ?: "").toString(),
                    novelsInfo.icon ?: "",
                    novelsInfo.title ?: "",
                    author = null,
                    heat = novelsInfo.lastViews ?: 0,
                    coverImgView = imageView,
                    coverImgTransitionName = imageViewString,
                    nameTv = name,
                    nameTvTransitionName = nameString,
                    tagTv = note,
                    tagTvTransitionName = noteString,
                )
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
            // Starts with application context rather than the activity, without transition views.
            BookDetailedActivity.Launcher.startLoading(
                (App.appContext), (novelsInfo.id ?: "").toString()
            )
        }
    }

    override fun onDataLoaded(cates: DataDTO?) {
        // If cates is null the event name ends in the text "null".
        EventManager.trackEvent("af_click_home_categories_${cates?.cateName}", null)
        val viewModel = fragment.viewModel as ReadHomeVm
        // A null cates leads to a null category id, just as the category button does.
        viewModel.loadCate(cates?.cateId)
    }
}
