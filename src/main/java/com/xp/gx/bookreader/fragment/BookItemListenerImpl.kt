/*
 * Handles taps and selection changes from the bookshelf list for the owning fragment. Opening a
 * book updates its state in the view model, then launches the reader and shows an error toast or
 * tracks an event. Each selection change recounts the checked books to update the select-all box
 * and the counter label.
 */
package com.xp.gx.bookreader.fragment

import androidx.lifecycle.lifecycleScope
import com.xp.app.base.topfun.showToast
import com.xp.gx.bookreader.App
import com.xp.gx.bookreader.R
import com.xp.gx.bookreader.activity.ReaderBookActivity
import com.xp.gx.bookreader.adapter.BookshelfListener
import com.xp.gx.bookreader.enpty.BookshelfList
import com.solvolix.manager.EventManager
import com.xp.gx.bookreader.vm.BookRackHomeVm

internal class BookItemListenerImpl(private val fragment: BookRackFragment) :
    BookshelfListener {

    override fun openBook(bean: BookshelfList) {
        bean.novelId?.let {
            // Books without a novelId are ignored, and the block waits until the fragment is
            // resumed before running.
            fragment.lifecycleScope.launchWhenResumed {
                (fragment.viewModel as BookRackHomeVm).updateBookState(it)
                // The launch result tells whether reading started, and a null cache flag is passed
                // as false.
                val isReadSuccess = ReaderBookActivity.launchForBookRack(
                    App.appContext,
                    it, bean.cache ?: false
                    )
                if (!isReadSuccess) {
                    // 阅读失败
                    val msg = fragment.getString(R.string.app_book_reader_error)
                    showToast(msg)
                } else {
                    EventManager.trackEvent("af_click_bookshelf_novel", null)
                }
            }
        }
    }

    override fun onEmpty() {

        // For example, with 5 books and 2 checked, the box is unchecked and the label shows "(2)
        // ...".
        var count = 0
        fragment.adapter?.books?.let {
            it.forEach { b ->
                if (b.isCheck) {
                    count += 1
                }
            }
        }

        // An empty or missing list gives size 0, which equals count 0, so the box is checked.
        fragment.binding?.checkBox?.isChecked = (fragment.adapter?.books?.size ?: 0) == count

        if (count == 0) {
            fragment.binding?.firstTextView?.text = ""
        } else {
           fragment.binding?.firstTextView?.text =  "($count) ${App.appContext.getText(R.string.app_shelf_alladd)}"
        }
    }
}
