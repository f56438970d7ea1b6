/*
 * Dispatches home-screen clicks by the action code fixed at construction. The actions are: reload
 * banner data, open search, open rankings, load categories, reopen the latest read book, or reload
 * the home list. Every branch that touches data casts fragment.viewModel to ReadHomeVm, so it
 * throws if the fragment holds another view model type.
 */
package com.xp.gx.bookreader.fragment

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope

import com.xp.gx.bookreader.R
import com.xp.gx.bookreader.activity.DirectoryActivity
import com.xp.gx.bookreader.activity.RankingListActivity
import com.xp.gx.bookreader.activity.SearchActivity
import com.solvolix.manager.EventManager
import com.xp.gx.bookreader.vm.ReadHomeVm

class ReaderHomeClickListener(val fragment: ReaderHomeFragment, val action: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> (fragment.viewModel as ReadHomeVm).loadHomeBannerData()
            1 -> {
                fragment.activity?.let {
                    try {
                        // Tries a shared-element transition pairing the clicked view and moreImage
                        // with string-resource names. If anything throws, including the !! on a
                        // null binding or moreImage, it falls back to a plain start with an empty
                        // string.
                        SearchActivity.Launcher.startWithTransition(it,
                            view,
                            fragment.getString(R.string.ivThird),
                            fragment.binding?.moreImage!!,
                            fragment.getString(R.string.ivMore))
                    } catch (e: Exception) {
                        SearchActivity.Launcher.start(it, "")
                    }
                }
                // Logged even when the fragment has no activity and nothing was launched.
                EventManager.trackEvent("af_click_home_search", null)
            }

            2 -> {
                // When the fragment has no context, both the launch and the tracking are skipped.
                fragment.context?.let {
                    RankingListActivity.launch(it)
                    EventManager.trackEvent("af_click_home_ranking", null)
                }
            }

            3 -> {
                (fragment.viewModel as ReadHomeVm).loadCate(null)
                EventManager.trackEvent("af_click_home_categories", null)
            }

            4 -> {
                // The block runs once the fragment's lifecycle is resumed, not necessarily at
                // click time.
                fragment.lifecycleScope.launchWhenResumed {
                    (fragment.viewModel as ReadHomeVm).findAllHistoryBook().find {
                        // Picks the first history book, in the order findAllHistoryBook returns,
                        // that has a non-empty last chapter id. If there is none, nothing opens.
                        !TextUtils.isEmpty(it.bookLastChapterId)
                    }?.let { book ->
                        val chapterlist =
                            (fragment.viewModel as ReadHomeVm).findAllHistoryChapterBook(book.bookId)
                        // The author is passed only for books not on the rack; books on the rack
                        // get an empty string. A null chapterId becomes "".
                        DirectoryActivity.Launcher.launch(fragment.requireContext(),
                            chapterlist,
                            book.bookId,
                            book.chapterId ?: "",
                            book.chapterIndex,
                            book.bookTitle,
                            if (book.isAddRack) "" else book.bookAuthor ?: "",
                            book.bookIcon,
                            book.isAddRack)
                    }
                }
            }

            else -> {
                (fragment.viewModel as ReadHomeVm).loadHomeListData()
            }
        }
    }
}
