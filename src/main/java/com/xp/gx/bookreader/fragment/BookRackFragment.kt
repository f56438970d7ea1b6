/*
 * Hosts the bookshelf screen. On every resume it asks the view model to reload the shelf, fetches
 * user info to show the balance, and reports a tab-shown event. setListener wires the click
 * handlers and two observers. A new shelf list either builds the adapter or refills it and resets
 * the edit UI, and a true delete result triggers another reload. BookItemListenerImpl and
 * SelectedIdsAction read the binding and adapter fields directly, so both must be set before those
 * classes act.
 */
package com.xp.gx.bookreader.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.xp.app.base.basemvp.MvpFragment
import com.xp.app.base.http.utils.statusBarHeight
import com.xp.gx.bookreader.App
import com.xp.gx.bookreader.R
import com.xp.gx.bookreader.adapter.BookCityAdapter
import com.xp.gx.bookreader.databinding.BookFragmentBookRackBinding
import com.xp.gx.bookreader.dialog.ListenerDialog
import com.solvolix.manager.EventManager
import com.solvolix.manager.SpManager
import com.xp.gx.bookreader.service.AppService
import com.xp.gx.bookreader.vm.BookRackHomeVm
import ui.mvp.ILoadingDialog

class BookRackFragment : MvpFragment<BookRackHomeVm>() {
    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Assigned in getContentView and null until then, so every access goes through a safe call.
     */
    var binding: BookFragmentBookRackBinding? = null

    /**
     * Built by the first shelf list emission and reused afterwards, so later lists refill it
     * instead of replacing it.
     */
    var adapter: BookCityAdapter? = null

    override fun getContentView(inflater: LayoutInflater, frameLayout: ViewGroup?) =
        BookFragmentBookRackBinding.inflate(inflater, frameLayout, false).run {
            binding = this
            root
        }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        // The top padding equals the status bar height, which keeps the content below the status
        // bar.
        view?.setPadding(0, App.appContext.statusBarHeight(), 0, 0)

        binding?.recyclerView?.layoutManager = LinearLayoutManager(requireContext())

    }


    override fun getILoadingDialog(): ILoadingDialog? = context?.let { ListenerDialog(it) }

    override fun onResume() {
        super.onResume()

        (viewModel as BookRackHomeVm).loadBookshelf()

        // The callback may receive null, and only a non-null user is saved and has its balance
        // shown.
        SpManager.requestUserInfo {
            it?.let {
                AppService.saveUserInfo(it)
                binding?.fifthTextView?.text = it.balance
            }
        }

        EventManager.reportEventToBackend("af_new_show_book_tab")

    }

    override fun setListener() {
        binding?.thirdTextView?.setOnClickListener(
            BookRackClickListener(this, 0)
        )

        binding?.checkBox?.setOnClickListener(
            BookRackClickListener(this, 1)
        )

        binding?.secondTextView?.setOnClickListener(
            BookRackClickListener(this, 2)
        )

        binding?.firstTextView?.setOnClickListener(
            BookRackClickListener(this, 3)
        )

        (viewModel as BookRackHomeVm).bookshelfDeleteLiveData?.observe(this) {
            // The reloaded list then arrives through the bookshelf list observer below.
            if (it) {
                (viewModel as BookRackHomeVm).loadBookshelf()
            }
        }

        (viewModel as BookRackHomeVm).bookshelfListLiveData?.observe(this) {
            var adapterFlag = adapter
            // Later emissions also leave edit mode, clear the selection label and checkbox, hide
            // the content layout, and restore the manage text.
            if (adapterFlag == null) {
                adapterFlag = BookCityAdapter(it, BookItemListenerImpl(this))
                adapter = adapterFlag
                binding?.recyclerView?.adapter = adapter
            } else {
                adapterFlag.editMode = false
                adapterFlag.books.clear()
                adapterFlag.books.addAll(it)
                adapterFlag.notifyDataSetChanged()

                binding?.thirdTextView?.text = App.appContext.getText(R.string.app_book_rack_manage)
                binding?.firstTextView?.text = ""
                binding?.contentLayout?.visibility = View.GONE
                binding?.checkBox?.isChecked = false

                // Scrolls to the top only when there are rows to show.
                if (it.size > 0) {
                    binding?.recyclerView?.layoutManager?.scrollToPosition(0)
                }
            }

            // These visibility rules run for the first emission as well as later ones. An empty
            // shelf shows only the footer.
            if (it.size == 0) {
                binding?.thirdTextView?.visibility = View.GONE
                binding?.footerLayout?.visibility = View.VISIBLE
                binding?.headerLayout?.visibility = View.GONE
            } else {
                binding?.footerLayout?.visibility = View.GONE
                binding?.headerLayout?.visibility = View.VISIBLE
                binding?.thirdTextView?.visibility = View.VISIBLE
            }

        }

        binding?.fourthTextView?.setOnClickListener(FragmentClickListener(1))
    }

    /**
     * allSelect is the current state, and the method flips it. True unchecks every book and clears
     * the label. False checks all books, so 7 books give "(7) ...".
     */
    internal fun setAllSelected(allSelect: Boolean) {

        binding?.checkBox?.isChecked = !allSelect

        adapter?.books?.forEach {
            it.isCheck = !allSelect
        }
        adapter?.notifyDataSetChanged()

        if (allSelect) {
            binding?.firstTextView?.text = ""
            EventManager.trackEvent("af_click_bookshelf_allnot", null)
        } else {
            binding?.firstTextView?.text = "(${adapter?.books?.size}) ${App.appContext.getText(R.string.app_shelf_alladd)}"
            EventManager.trackEvent("af_click_bookshelf_all", null)
        }
    }

    override fun getBaseViewModel(): BookRackHomeVm {
        return ViewModelProvider(this)[BookRackHomeVm::class.java]
    }

    override fun startRefresh() {
        // Uses the stored user info, if there is any, once the fragment is resumed, and also
        // attaches the balance click handler.
        lifecycleScope.launchWhenResumed {
            SpManager.getUserInfo()?.let {
                binding?.fifthTextView?.text = it.balance
                binding?.fifthTextView?.setOnClickListener(FragmentClickListener(0))
            }
        }
    }

    override fun refreshAgain() {
    }


}
