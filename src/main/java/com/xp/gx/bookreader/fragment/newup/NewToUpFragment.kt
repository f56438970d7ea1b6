/*
 * Shows a list of shelves from the NewToShelves view model in a RecyclerView. It switches between
 * a loading frame, the list and a retry layout as the base fragment reports loading, empty, error
 * and failure states. Loads start through refreshAgain, which is reached from the call posted in
 * initView, the end of startRefresh, pull-to-refresh and a tap on the retry layout. Results arrive
 * through the shelveList LiveData that startRefresh observes. The adapter is built on the first
 * non-null list, and tapping an item opens the detail screen with shared-element transitions.
 */
package com.xp.gx.bookreader.fragment.newup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.xp.app.base.basemvp.MvpFragment
import com.xp.gx.bookreader.R
import com.xp.gx.bookreader.activity.BookDetailedActivity
import com.xp.gx.bookreader.adapter.NewShelvesAdapter
import com.xp.gx.bookreader.databinding.BookFragmentNewShelvesListBinding
import com.xp.gx.bookreader.dialog.ListenerDialog
import com.xp.gx.bookreader.vm.NewToShelves
import ui.mvp.ILoadingDialog

class NewToUpFragment : MvpFragment<NewToShelves>() {

    var binding: BookFragmentNewShelvesListBinding? = null

    private var adapter: NewShelvesAdapter? = null

    override fun getContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return BookFragmentNewShelvesListBinding.inflate(inflater, container).also {
            binding = it
            // The adapter is cleared with each new binding, so startRefresh builds a fresh one
            // attached to this view's RecyclerView instead of reusing one tied to an earlier view.
            adapter = null
        }.rootFrame
    }

    override fun getBaseViewModel(): NewToShelves = ViewModelProvider(this)[NewToShelves::class.java]

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        // Posting defers the first load until the refresh layout has been attached and laid out.
        binding?.refreshLayout?.post {
            refreshAgain()
        }
    }

    override fun getILoadingDialog(): ILoadingDialog? {
        return context?.let { ListenerDialog(it) }
    }

    override fun dismissLoading() {
        super.dismissLoading()
        binding?.apply {
            // Hides the loading frame and ends the pull-to-refresh animation, so a load started by
            // a pull and one started by onLoading both finish here.
            frameLayout.visibility = View.GONE
            refreshLayout.finishRefresh()
        }
    }

    override fun onStateEmpty() {
        dismissLoading()
        binding?.apply {
            // An empty result still shows the list, not the retry layout.
            layout.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
            frameLayout.visibility = View.GONE
        }
    }

    override fun onRequestError(code: Int, message: String?) {
        super.onRequestError(code, message)
        binding?.apply {
            frameLayout.visibility = View.GONE
            recyclerView.visibility = View.GONE
            // Error and failure give the same layout; the retry view's click listener from
            // setListener calls refreshAgain.
            layout.visibility = View.VISIBLE
        }
    }

    override fun onRequestFailed(code: Int, message: String?) {
        super.onRequestFailed(code, message)
        binding?.apply {
            frameLayout.visibility = View.GONE
            recyclerView.visibility = View.GONE
            layout.visibility = View.VISIBLE
        }
    }

    override fun onLoading(message: String?) {
        binding?.apply {
            frameLayout.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
            layout.visibility = View.GONE
        }
    }

    override fun refreshAgain() {
        (viewModel as NewToShelves).loadData(true)
    }

    override fun setListener() {
        binding?.layout?.setOnClickListener { refreshAgain() }
        binding?.refreshLayout?.setOnRefreshListener { refreshAgain() }
    }

    override fun startRefresh() {
        (viewModel as NewToShelves).shelveList.observe(this) {
            // Null values are skipped, and after each list is handled the observer writes null
            // back to shelveList so the same list is not delivered again.
            it?.let { shelves ->
                adapter?.also {
                    // An existing adapter has its data replaced in place.
                    it.data.clear()
                    it.data.addAll(shelves)
                }?.run {
                    notifyDataSetChanged()
                } ?: {
                    // Reached only while adapter is null, because run above returns Unit. Without
                    // a context, no adapter is built and this list is not shown.
                    context?.also {
                        // The item callback gets the tapped row view and its shelve. Null id,
                        // icon, title and author become empty strings, and the card, icon, title
                        // and description views are each paired with a transition name string.
                        adapter = NewShelvesAdapter(it, binding!!.recyclerView) { childView, shelve ->
                            activity?.apply {
                                BookDetailedActivity.startWithTransition(this,
                                        shelve.id ?: "",
                                        shelve.icon ?: "",
                                        shelve.title ?: "",
                                        shelve.author ?: "",
                                        shelve.lastViews,
                                        childView.findViewById(R.id.cardView),
                                        getString(R.string.transitionCard),
                                        childView.findViewById(R.id.iconView),
                                        getString(R.string.transitionIcon),
                                        childView.findViewById(R.id.tv_title),
                                        getString(R.string.transitionTitle),
                                        childView.findViewById(R.id.tv_description),
                                        getString(R.string.transitionDescription)
                                )
                            }
                        }
                        binding?.recyclerView?.layoutManager = LinearLayoutManager(it)
                        binding?.recyclerView?.adapter = adapter
                        // The first list fills the new adapter in the same way the
                        // existing-adapter branch does.
                        adapter!!.data.clear()
                        adapter!!.data.addAll(shelves)
                        adapter!!.notifyDataSetChanged()
                    }
                }()
                (viewModel as NewToShelves).shelveList.value = null
            }
        }
        // The observer is registered before this load starts, so its result is received.
        refreshAgain()
    }

}
