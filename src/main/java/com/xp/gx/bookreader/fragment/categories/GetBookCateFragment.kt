/*
 * Shows a category browser: three horizontal filter rows (category, serialization state, sort)
 * above a vertical novel list loaded page by page through GetCateVm. initView builds the
 * serialization and sort rows. The category row is built only when categoriesLiveData delivers a
 * list. Every filter tap resets page to 1 and calls loadNovels, which passes the page and the
 * three checked items to the view model. Results from novelsLiveData replace the list on page 1
 * and are appended otherwise. CategoryRefreshListener reaches the same loadNovels on load-more.
 */
package com.xp.gx.bookreader.fragment.categories

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.xp.app.base.basemvp.MvpFragment
import com.xp.gx.bookreader.App
import com.xp.gx.bookreader.R
import com.xp.gx.bookreader.activity.BookDetailedActivity
import com.xp.gx.bookreader.adapter.GetCateAdapter
import com.xp.gx.bookreader.adapter.GetCateCheckAdapter
import com.xp.gx.bookreader.databinding.BookFragmentGetCateBinding
import com.xp.gx.bookreader.dialog.ListenerDialog
import com.xp.gx.bookreader.enpty.CateData
import com.solvolix.manager.EventManager
import com.xp.gx.bookreader.vm.GetCateVm
import ui.mvp.ILoadingDialog

class GetBookCateFragment : MvpFragment<GetCateVm>() {

    /**
     * Null until getContentView runs, so every view access goes through safe calls.
     */
    var binding:BookFragmentGetCateBinding?=null
    lateinit var categoryAdapter: GetCateCheckAdapter
    lateinit var serializeAdapter: GetCateCheckAdapter
    lateinit var sortAdapter: GetCateCheckAdapter
    override fun getContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view =inflater.inflate(R.layout.book_fragment_get_cate,null,false)
        binding=   BookFragmentGetCateBinding.bind(view)
        // Clearing this means a recreated view builds a new list adapter on its first novel result
        // instead of keeping the old one.
        novelAdapter = null
        return view
    }

    override fun getILoadingDialog(): ILoadingDialog? {
        return context?.let { ListenerDialog(it) }
    }

    override fun dismissLoading() {
        super.dismissLoading()
        // Hides the in-layout overlay that showLoading makes visible.
        binding?.frameLayout?.visibility=View.GONE
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {


        context?.let {
            binding?.firstRecyclerView?.layoutManager=LinearLayoutManager(it,LinearLayoutManager.HORIZONTAL,false)
        }
        context?.let {
            binding?.thirdRecyclerView?.layoutManager=LinearLayoutManager(it,LinearLayoutManager.HORIZONTAL,false)
        }


        // The serialization and sort rows are built from GetCateVm's companion functions, so they
        // exist before the category list arrives.
        serializeAdapter = GetCateCheckAdapter(GetCateVm.getSerializeCates(),{cateTab: CateData ->


            EventManager.trackEvent("af_click_state_Categories_${cateTab.title}",null)
            // 处理菜单选项的点击事件
            page=1
            loadNovels(this)
        })
        binding?.thirdRecyclerView?.adapter=serializeAdapter


        context?.let {
            binding?.fourthRecyclerView?.layoutManager=LinearLayoutManager(it,LinearLayoutManager.HORIZONTAL,false)
        }
        // Only a tab whose title equals the hot string logs the hot event. Every other sort tab
        // logs the time event.
        sortAdapter = GetCateCheckAdapter(GetCateVm.getSortCates(),{ newLatestTab: CateData ->
            if (newLatestTab.title == App.getAppContext().getString(R.string.hot)) {
                EventManager.trackEvent("af_click_Categories_hot",null)
            } else {
                EventManager.trackEvent("af_click_Categories_time",null)
            }
            page=1
            loadNovels(this)
        })
        binding?.fourthRecyclerView?.adapter=sortAdapter

        context?.let {
            binding?.secondRecyclerView?.layoutManager=LinearLayoutManager(it)
        }



    }


    override fun setListener() {

        (viewModel as GetCateVm).categoriesLiveData?.observe(this){
            if (it != null) {
                // A new category list replaces the adapter and starts a load; loadNovels does
                // nothing until categoryAdapter is set.
                categoryAdapter = GetCateCheckAdapter(it,{cateTab: CateData ->
                    EventManager.trackEvent("af_click_Categories_${cateTab.title}",null)
                    // 处理菜单选项的点击事件
                    page=1
                    loadNovels(this)

                })
                binding?.firstRecyclerView?.adapter=categoryAdapter
                // Scrolls the checked category into view. page is not reset here, so the load uses
                // whatever page is current.
                binding?.firstRecyclerView?.scrollToPosition(categoryAdapter.findCheckPosition())
                loadNovels(this)
            }
        }


        (viewModel as GetCateVm).novelsLiveData.observe(this){
            // A null result counts as an empty list.
            val cur = it ?: ArrayList()
            // Only an empty first page shows the empty state and returns without advancing page.
            // An empty later page falls through, appends nothing and still advances page.
            if (page==1&&cur.size==0){
                binding?.secondRecyclerView?.visibility=View.GONE
                binding?.linearLayout?.visibility=View.VISIBLE
                return@observe
            }else{
                binding?.secondRecyclerView?.visibility=View.VISIBLE
                binding?.linearLayout?.visibility=View.GONE
            }

            // The adapter and the load-more listener are created once per view, on the first
            // result that gets this far. Later results reuse them.
            if (novelAdapter==null){
                novelAdapter= GetCateAdapter(cur){novel, view ->
                    try {
                        BookDetailedActivity.Launcher.startWithTransition(
                            requireActivity(),
                            novel.id?:"",
                            novel.icon,
                            novel.title,
                            novel.author,
                            novel.views,
                            view.findViewById(R.id.novel_cover),
                            getString(R.string.novel_cover),
                            view.findViewById(R.id.novel_desc),
                            getString(R.string.novel_desc),
                            view.findViewById(R.id.novel_intro),
                            getString(R.string.novel_intro),
                            view.findViewById(R.id.novel_name),
                            getString(R.string.novel_name)
                        )
                    }catch (e:Exception){
                        BookDetailedActivity.Launcher.startLoading(
                            App.getAppContext(),
                            novel.id?:""
                        )
                    }
                }
                binding?.refreshLayout?.setOnLoadMoreListener(CategoryRefreshListener(this))
                binding?.secondRecyclerView?.adapter=novelAdapter
            }else{
                if (page==1){
                    novelAdapter?.novels?.clear()
                    novelAdapter?.novels?.addAll(cur)
                    novelAdapter?.notifyDataSetChanged()
                }else{
                    novelAdapter?.novels?.let { list->
                        val size = list.size
                        list.addAll(cur)
                        // Example: with 20 items shown and 10 new ones, the insert is notified for
                        // 10 items starting at position 20.
                        novelAdapter?.notifyItemRangeInserted(size,cur.size)
                    }
                }
            }
            // After page 1 loads, page becomes 2, so the next load-more asks for page 2.
            page+=1
            // Stops the load-more indicator whether or not new items were added.
            binding?.refreshLayout?.finishLoadMore()
        }
    }
    var novelAdapter: GetCateAdapter? = null
    var page = 1
    /**
     * Resets paging and asks for novels with a null category. The result comes back through
     * novelsLiveData and replaces the list, because page is 1.
     */
    override fun startRefresh() {
        page=1
        (viewModel as GetCateVm).loadNovelsByCate(null)
    }

    companion object {
        @JvmStatic
        fun loadNovels(fragement:GetBookCateFragment){
            // Returns early until the category row exists. This relies on initView having already
            // set serializeAdapter and sortAdapter by then.
            if (!fragement::categoryAdapter.isInitialized) return
            (fragement.viewModel as GetCateVm).loadNovels(
                fragement.page,
                fragement.categoryAdapter.getCheckedItem(),
                fragement.serializeAdapter.getCheckedItem(),
                fragement.sortAdapter.getCheckedItem()
            )
        }
    }

    override fun getBaseViewModel(): GetCateVm {
        return ViewModelProvider(this).get(GetCateVm::class.java)
    }

    /**
     * Shows the overlay instead of a dialog. The message is ignored.
     */
    override fun showLoading(message: String?) {
        binding?.frameLayout?.visibility=View.VISIBLE
    }


    override fun refreshAgain() {

    }
}
