/*
 * Home tab screen backed by ReadHomeVm. startRefresh shows the cached balance and message badge,
 * then asks the view model for banner, recommended list and 24-hour hot data. onLoading puts each
 * section into a shimmer placeholder according to a status string. The observers registered in
 * setListener stop the shimmer and show either the data or an error view whose tap calls
 * refreshAgain. Every callback shares the nullable binding through safe calls, and the tap
 * handlers route to the LoadMessageWeb helpers, the SDK recharge dialog and the book detail
 * screen.
 */
package com.xp.gx.bookreader.fragment.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.callevex.book.sdk.BookSDk
import com.xp.app.base.basemvp.MvpFragment
import com.xp.app.base.http.utils.HttpSetup
import com.xp.gx.bookreader.App
import com.xp.gx.bookreader.R
import com.xp.gx.bookreader.activity.BookDetailedActivity
import com.xp.gx.bookreader.activity.GetBookCateActivity
import com.xp.gx.bookreader.adapter.BannerImageAdapter
import com.xp.gx.bookreader.adapter.HomeListNewLayoutDataAdapter
import com.xp.gx.bookreader.adapter.Hot24MoreAdapter
import com.xp.gx.bookreader.databinding.BookFragmentTwoBinding
import com.xp.gx.bookreader.dialog.ListenerDialog
import com.xp.gx.bookreader.enpty.DataDTO
import com.solvolix.manager.EventManager
import com.solvolix.manager.LiveDataUtils
import com.solvolix.manager.SpManager
import com.xp.gx.bookreader.service.AppService
import com.xp.gx.bookreader.vm.ReadHomeVm
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.indicator.RectangleIndicator
import kotlinx.coroutines.launch
import ui.mvp.ILoadingDialog

class TwoFragment : MvpFragment<ReadHomeVm>() {
    companion object {
        const val INITIAL_INDEX = 0
    }

    /**
     * Set in getContentView. Until then it is null, and each use goes through ?. so an earlier
     * callback changes nothing.
     */
    var binding: BookFragmentTwoBinding? = null


    override fun getContentView(inflater: LayoutInflater, viewGroup: ViewGroup?): View {
        // Inflated with attachToRoot false so the caller attaches the returned root; bind then
        // maps the layout's views onto the binding.
        val rootView = inflater.inflate(R.layout.book_fragment_two, viewGroup,false)
        binding = BookFragmentTwoBinding.bind(rootView)
        return rootView
    }

    override fun getILoadingDialog(): ILoadingDialog? {
        // Without a context no dialog can be built, so null is returned.
        context?.run { return ListenerDialog(this) }
        return null
    }

    override fun initView(rootView: View?, savedInstanceState: Bundle?) {
        // Top padding equal to the status bar height keeps the content below the status bar.
        val statusBarHeight = HttpSetup.getStatusBarHeight(App.getAppContext())
        rootView?.setPadding(0, statusBarHeight, 0, 0)
    }

    /**
     * The status string picks the section, and any other string changes nothing. Taps are switched
     * off here, and the observers in setListener switch them back on: the search icon on a banner
     * failure, the error view on a list failure, the popular title on 24-hour data.
     */
    override fun onLoading(status: String?) {
        if("banner" == status){
            binding?.searchIcon?.setImageDrawable(null)
            binding?.searchIcon?.isClickable = false
            binding?.shimmerRecommended?.startShimmer()
        }
        if("list" == status){
            binding?.errorItem?.rootLayout?.isClickable = false
            binding?.errorItem?.rootLayout?.visibility = View.GONE
            binding?.loadingItem?.rootLayout?.visibility = View.VISIBLE
            binding?.shimmerList?.startShimmer()
        }
        if("24Hours" == status){
            binding?.errorSection?.rootLayout?.visibility = View.GONE
            binding?.recommendedLoading?.root?.visibility = View.VISIBLE
            binding?.popularSection?.titleText?.isClickable = false
            binding?.shimmerPopular?.startShimmer()
        }

    }

    override fun refreshAgain() {

    }

    override fun startRefresh() {
        // launchWhenResumed holds this UI update until the fragment is resumed, while the three
        // loads below start at once.
        lifecycleScope.launchWhenResumed {
            SpManager.getUserInfo()?.let {
                binding?.titleText?.text = it.getBalance()
                // Only a value of 1 shows the badge; any other value hides it.
                if(1 == it.getIsMessage()){
                    binding?.messageBadge?.visibility = View.VISIBLE
                }else{
                    binding?.messageBadge?.visibility = View.GONE
                }
            }
        }
        (viewModel as ReadHomeVm).loadHomeBannerData()
        (viewModel as ReadHomeVm).loadHomeListData()
        (viewModel as ReadHomeVm).loadData24Hot()

    }

    override fun getBaseViewModel(): ReadHomeVm {
        // ViewModelProvider scoped to this fragment returns the same ReadHomeVm instance for as
        // long as the fragment's store lives.
        return ViewModelProvider(this).get(ReadHomeVm::class.java)
    }

    override fun setListener() {
        // Works as a one-shot signal. A non-null value requests user info and is then reset to
        // null, so the observer next receives null and does nothing until another value is posted.
        LiveDataUtils.threeFragmentOnResume.observe(this@TwoFragment) {
            it?.run {
                SpManager.requestUserInfo {
                    it?.run {
                        // The fresh user info is saved first, then the balance and badge are
                        // updated the same way startRefresh does.
                        AppService.saveUserInfo(it)
                        binding?.titleText?.text = it.getBalance()
                        if(1 == it.getIsMessage()){
                            binding?.messageBadge?.visibility = View.VISIBLE
                        }else{
                            binding?.messageBadge?.visibility = View.GONE
                        }
                    }

                }
                LiveDataUtils.threeFragmentOnResume.value = null
            }

        }
        binding?.moreImage?.setOnClickListener {
            // moreImage and container both load the "#/message" route.
            loadMessageWeb()
        }
        binding?.functionSection?.thirdItem?.setOnClickListener {
            // The four function entries each end in loadFavoritesWeb and switch to the shelf tab.
            loadFavoritesWeb()
        }
        binding?.functionSection?.secondItem?.setOnClickListener {
            loadReadHistoryWebDiscover()
        }
        binding?.functionSection?.fourthItem?.setOnClickListener {
            loadReadHistoryWebMe()
        }
        binding?.functionSection?.firstItem?.setOnClickListener {
            loadReadHistoryTop()
        }
        (viewModel as ReadHomeVm).homeListLiveData.observe(this@TwoFragment) { bookInfos ->
            if (bookInfos == null) {
                // A null list means the load failed. The error view becomes a clickable retry, and
                // the loading view is hidden.
                binding?.shimmerList?.stopShimmer()
                binding?.errorItem?.rootLayout?.isClickable = true
                binding?.errorItem?.rootLayout?.visibility = View.VISIBLE
                binding?.loadingItem?.rootLayout?.visibility = View.GONE
                binding?.errorItem?.rootLayout?.setOnClickListener {
                    refreshAgain()
                }
            } else {
                binding?.shimmerList?.stopShimmer()
                binding?.recyclerRecommended?.visibility = View.VISIBLE
                binding?.errorItem?.rootLayout?.visibility = View.GONE
                binding?.loadingItem?.rootLayout?.visibility = View.GONE
                // A new layout manager and adapter are set on every non-null emission, so each
                // update rebuilds the whole list.
                binding?.recyclerRecommended?.layoutManager = LinearLayoutManager(requireContext())
                binding?.recyclerRecommended?.adapter = HomeListNewLayoutDataAdapter(requireActivity(), bookInfos, TwoItemListener(this))
            }
        }
        (viewModel as ReadHomeVm).bannerLiveData.observe(this@TwoFragment) { bookInfos ->
            lifecycleScope.launchWhenResumed {
                // Work waits until the fragment is resumed, so an emission that arrives while it
                // is paused is applied later. On null, the search icon returns as a retry button.
                if (bookInfos == null) {
                    binding?.shimmerRecommended?.stopShimmer()
                    binding?.searchIcon?.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.mipmap.book_search
                        )
                    )
                    binding?.searchIcon?.isClickable = true
                    binding?.searchIcon?.setOnClickListener {
                        refreshAgain()
                    }
                } else {
                    binding?.shimmerRecommended?.stopShimmer()
                    // On success, the search icon placeholder is hidden and the banner takes its
                    // place.
                    binding?.searchIcon?.visibility = View.GONE
                    binding?.banner?.visibility = View.VISIBLE
                    context?.run {
                        val bannerImageAdapter = BannerImageAdapter(this,bookInfos)
                        // The banner is tied to this fragment's lifecycle, has 10f rounded corners
                        // and a centered rectangle indicator, and is set with intercept off.
                        binding?.banner
                            ?.setAdapter(bannerImageAdapter)
                            ?.addBannerLifecycleObserver(this@TwoFragment)
                            ?.setIntercept(false)
                            ?.setBannerRound(10f)
                            ?.setIndicator(RectangleIndicator(this))
                            ?.setIndicatorGravity(IndicatorConfig.Direction.CENTER)
                            ?.setOnBannerListener { data, position -> }
                    }

                }
            }

        }
        // The title stays unclickable while the 24-hour section loads, and becomes clickable only
        // when data arrives.
        binding?.popularSection?.titleText?.setOnClickListener {
            loadRankingWeb()
        }
        (viewModel as ReadHomeVm).hot24LiveData.observe(this@TwoFragment) {
            // The shimmer stops for every outcome before the branch is chosen.
            binding?.shimmerPopular?.stopShimmer()
            // An empty list hides the section; a null list shows the error view with a retry.
            if(it?.size == 0){
                binding?.recyclerPopular?.visibility = View.GONE
                binding?.errorSection?.rootLayout?.visibility = View.GONE
                binding?.recommendedLoading?.root?.visibility = View.GONE
            }else if(it == null){
                binding?.recyclerPopular?.visibility = View.GONE
                binding?.errorSection?.rootLayout?.visibility = View.VISIBLE
                binding?.errorSection?.rootLayout?.setOnClickListener {
                    refreshAgain()
                }
                binding?.recommendedLoading?.root?.visibility = View.GONE
            }else{
                // Only the data branch hides the shimmer view itself. The empty and null branches
                // leave it in place but stopped.
                binding?.shimmerPopular?.visibility = View.GONE
                context?.run {
                    binding?.popularSection?.titleText?.isClickable = true
                    binding?.recyclerPopular?.visibility = View.VISIBLE
                    // Four columns, so for example eight books fill two rows.
                    binding?.recyclerPopular?.layoutManager = GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false)
                    binding?.recyclerPopular?.adapter = Hot24MoreAdapter(it) { collectionView, item ->
                        activity?.run {
                            // The tap is tracked before the detail screen opens.
                            EventManager.trackEvent("af_click_home_24hours", null)
                            // Null id, icon, name and author fall back to empty strings, and views
                            // is passed as is. The title and description views of the tapped cell
                            // are each paired with a transition name string.
                            BookDetailedActivity.Launcher.startWithTransition(this, item.id?:"",item.icon?:"",item.name?:"",item.author?:"",item.views,
                                collectionView.findViewById(R.id.bookNameTitle), this.getString(R.string.book_name_transition),
                                collectionView.findViewById(R.id.description), this.getString(R.string.book_description_transition))
                        }
                    }
                }
            }

        }

        (viewModel as ReadHomeVm).cateLiveData.observe(this@TwoFragment) {
            it?.run {
                // A non-null category result opens the category screen with that data.
                GetBookCateActivity.Launcher.start(requireContext(), it)
            }
        }
        binding?.titleText?.setOnClickListener {
            // Tapping the balance text opens the SDK recharge dialog in the host activity.
            BookSDk.getInstance().openRechargeDialog(requireActivity())
        }
        // The search background is looked up by id on the root view rather than through a binding
        // field, and is given this fragment and 1.
        binding?.root?.findViewById<View>(R.id.app_reader_home_search_background)
            ?.setOnClickListener(TwoClickListener(this, 1))
        binding?.container?.setOnClickListener {
            // Launched in lifecycleScope, so the call is tied to the fragment's lifecycle; it
            // loads the same route as loadMessageWeb.
            lifecycleScope.launch {
                BookSDk.getInstance().loadWebForUrl("#/message")
            }
        }
    }
}
