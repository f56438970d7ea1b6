/*
 * Handles taps in OneHomeFragment's novel lists and category picks. A novel tap opens the book
 * detail screen with a shared element transition, pairing the row's cover, name and note views
 * with transition names from string resources. If anything in that path throws, it falls back to a
 * plain start with the application context and the id alone. A category pick logs an event naming
 * the category and asks the view model to load it.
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

class OneHomeItemListener(private val fragment: OneHomeFragment) : NovelItemListener {
    override fun onNovelClick(novelsInfo: NovelsDTO, view: View) {
        try {
            // With no activity nothing opens and no fallback runs.
            val context = fragment.activity;
            if (context != null) {
                // findViewById returns null if the row lacks that id, and the null view is passed
                // on as is.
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
            // No transition here, only the id, so the exception cannot come from the missing
            // views.
            BookDetailedActivity.Launcher.startLoading(
                (App.appContext), (novelsInfo.id ?: "").toString()
            )
        }
    }

    override fun onDataLoaded(cates: DataDTO?) {
        // A null cates makes the template insert the text "null" into the event name.
        EventManager.trackEvent("af_click_home_categories_${cates?.cateName}", null)
        val viewModel = fragment.viewModel as ReadHomeVm
        // Null cates passes a null id, the same call the category button makes.
        viewModel.loadCate(cates?.cateId)
    }
}
