/*
 * Shows novels filtered by three horizontal choice strips (categories passed in by the launcher,
 * serialization state and sort order) above a paged vertical result list. Picking a chip in any
 * strip resets pageNumber to 1 and calls loadData, which sends the page and the three checked
 * items to the view model. Results come back through novelsLiveData, whose observer shows the
 * empty placeholder, builds the list adapter, replaces its items or appends to them. pageNumber is
 * the state these paths share, and initView must run before loadData because the three lateinit
 * adapters are read there.
 */
package com.xp.gx.bookreader.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.xp.app.base.basemvp.MvpActivity
import com.xp.gx.bookreader.App
import com.xp.gx.bookreader.R
import com.xp.gx.bookreader.adapter.GetCateAdapter
import com.xp.gx.bookreader.adapter.GetCateCheckAdapter
import com.xp.gx.bookreader.databinding.BookActivityGetCateBinding
import com.xp.gx.bookreader.dialog.ListenerDialog
import com.xp.gx.bookreader.enpty.CateData
import com.solvolix.manager.EventManager
import com.xp.gx.bookreader.vm.GetCateVm
import ui.mvp.ILoadingDialog

class GetBookCateActivity : MvpActivity<GetCateVm>() {

    object Launcher {
        /**
         * The list travels as a Serializable extra under "CATE_ID" and is read back in initView. A
         * null context makes the `!!` throw, and NEW_TASK allows starting from a non-activity
         * context.
         */
        fun start(context: Context?, list: ArrayList<CateData>) {
            val start = Intent(context, GetBookCateActivity::class.java)
            start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            start.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            start.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            start.putExtra("CATE_ID", list)
            context!!.startActivity(start)
        }
    }

    /**
     * Next page to request. Each filter click and startRefresh reset it to 1, and the observer
     * advances it after each delivered batch, so the first load asks for page 1 and a later
     * load-more asks for page 2.
     */
    private var pageNumber = 1
    private var novelAdapter: GetCateAdapter? = null
    /**
     * These are assigned only in initView, and loadData reads all three, so calling loadData
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var categoryAdapter: GetCateCheckAdapter
    private lateinit var sortAdapter: GetCateCheckAdapter
    private lateinit var serializeAdapter: GetCateCheckAdapter

    private var binding: BookActivityGetCateBinding? = null

    override fun initView(savedInstanceState: Bundle?) {
        binding?.backImage?.setOnClickListener(ClickHandler(this, 1))

        binding?.firstRecyclerView?.setLayoutManager(
            LinearLayoutManager(
                this,
                LinearLayoutManager.HORIZONTAL,
                false
            )
        )
        // The unchecked cast of the launcher's extra fails here if the extra is missing or has
        // another type.
        categoryAdapter = GetCateCheckAdapter(
            intent.getSerializableExtra("CATE_ID") as ArrayList<CateData>
        ) {
            EventManager.trackEvent("af_click_Categories_" + it.title, null);
            pageNumber = 1
            loadData()
        }
        binding?.firstRecyclerView?.setAdapter(categoryAdapter)
        // Scrolls the strip so the category already checked in the passed list is visible.
        binding?.firstRecyclerView?.scrollToPosition(categoryAdapter.findCheckPosition())

        binding?.thirdRecyclerView?.setLayoutManager(
            LinearLayoutManager(
                this,
                LinearLayoutManager.HORIZONTAL,
                false
            )
        )
        serializeAdapter = GetCateCheckAdapter(
            GetCateVm.getSerializeCates()
        ) {
            EventManager.trackEvent("af_click_state_Categories_" + it.title, null);
            pageNumber = 1
            loadData()
        }
        binding?.thirdRecyclerView?.setAdapter(serializeAdapter)

        binding?.fourthRecyclerView?.setLayoutManager(
            LinearLayoutManager(
                this,
                LinearLayoutManager.HORIZONTAL,
                false
            )
        )
        sortAdapter = GetCateCheckAdapter(
            GetCateVm.getSortCates()
        ) {
            // The event is chosen by comparing the clicked title with a string resource, and any
            // title that does not match is tracked as "time".
            if (it.title == App.getAppContext().getString(R.string.lansyente_param99)){
                EventManager.trackEvent("af_click_Categories_hot", null);
            }else{
                EventManager.trackEvent("af_click_Categories_time", null);
            }
            pageNumber = 1
            loadData()
        }
        binding?.fourthRecyclerView?.setAdapter(sortAdapter)
        binding?.secondRecyclerView?.setLayoutManager(LinearLayoutManager(this))

    }

    override fun setListener() {
        mViewModel.novelsLiveData.observe(this) {
            var list = it
            if (list == null) {
                list = arrayListOf()
            }
            // An empty first page shows the placeholder and returns before pageNumber++, so the
            // next load asks for page 1 again. An empty later page falls through, appends nothing
            // and still advances the page.
            if (pageNumber == 1 && list.size == 0) {
                binding?.secondRecyclerView?.visibility = View.GONE
                binding?.linearContainer?.visibility = View.VISIBLE
                return@observe
            } else {
                binding?.secondRecyclerView?.visibility = View.VISIBLE
                binding?.linearContainer?.visibility = View.GONE
            }
            // The adapter and the load-more listener are created only with the first non-empty
            // batch, so load-more cannot fire before results exist.
            if (novelAdapter == null) {
                novelAdapter = GetCateAdapter(list) { novel, view ->
                    try {
                        BookDetailedActivity.startWithTransition(
                            this@GetBookCateActivity,
                            novel.id ?: "",
                            novel.icon,
                            novel.title,
                            novel.author,
                            novel.views,
                            view.findViewById(R.id.top_title_img),
                            getString(R.string.shared_img),
                            view.findViewById(R.id.top_title_text),
                            getString(R.string.title),
                            view.findViewById(R.id.center_img),
                            getString(R.string.cent_img),
                            view.findViewById(R.id.bot_text),
                            getString(R.string.bot_descname)
                        )
                    } catch (e: Exception) {
                        // Falls back to opening the book without the shared-element transition
                        BookDetailedActivity.startLoading(App.getAppContext(), novel.id ?: "")
                    }
                }
                binding?.refreshLayout?.setOnLoadMoreListener(TabActionListener(this, 0))
                binding?.secondRecyclerView?.setAdapter(novelAdapter)
            } else {
                if (pageNumber == 1) {
                    novelAdapter?.novels?.clear()
                    novelAdapter?.novels?.addAll(list)
                    novelAdapter!!.notifyDataSetChanged()
                } else {
                    novelAdapter?.novels?.addAll(list)
                    // The inserted range starts at the new size minus the batch size: with 20
                    // items and a batch of 10, the size becomes 30 and the range is 20 to 29.
                    novelAdapter!!.notifyItemRangeInserted(
                        novelAdapter!!.novels.size - list.size,
                        list.size
                    )
                }
            }
            pageNumber++
            binding?.refreshLayout?.finishLoadMore()
            if (list.size == 0) {
            }
        }
    }

    /**
     * Attaches the observers, then reloads from the first page with the current filter choices.
     */
    override fun startRefresh() {
        observeLiveData(this)
        pageNumber = 1
        loadData()
    }

    override fun refreshAgain() {

    }

    override fun getBaseViewModel(): GetCateVm {
        return ViewModelProvider(this).get(GetCateVm::class.java)
    }

    fun loadData() {
        mViewModel.loadNovels(
            pageNumber,
            categoryAdapter.getCheckedItem(),
            serializeAdapter.getCheckedItem(),
            sortAdapter.getCheckedItem()
        )
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * binding stays null until this runs, and every other use goes through `?.`, so view calls
     * made before it are silently skipped.
     */
    override fun getContentView(layoutInflater: LayoutInflater): View {
        binding = BookActivityGetCateBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun getILoadingDialog(): ILoadingDialog? {
        return ListenerDialog(this)
    }
}
