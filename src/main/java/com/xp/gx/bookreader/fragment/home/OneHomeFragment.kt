/*
 * Drives the reader home screen: it inflates a view binding, asks ReadHomeVm for banner, list and
 * recommendation data, and draws each section from its own LiveData. Each section starts behind a
 * shimmer placeholder; a null value from the view model shows that section's error view or image,
 * whose click calls onLoading with the section key and then reloads only that section.
 * startRefresh and refreshAgain fire all three loads, and their results only reach the views
 * through the observers registered in setListener. The top bar shows balance and a message dot
 * from stored user info, fetched again whenever threeFragmentOnResume carries a non-null value.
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
import androidx.recyclerview.widget.RecyclerView
import com.callevex.book.sdk.BookSDk
import com.xp.app.base.basemvp.MvpFragment
import com.xp.app.base.http.utils.HttpSetup
import com.xp.gx.bookreader.App
import com.xp.gx.bookreader.R
import com.xp.gx.bookreader.activity.BookDetailedActivity
import com.xp.gx.bookreader.activity.GetBookCateActivity
import com.xp.gx.bookreader.activity.MainActivity
import com.xp.gx.bookreader.adapter.BannerImageAdapter
import com.xp.gx.bookreader.adapter.HomeListNewLayoutDataAdapter
import com.xp.gx.bookreader.adapter.RecommendForYouAdapter
import com.xp.gx.bookreader.databinding.BookFragmentOneHomeBinding
import com.xp.gx.bookreader.dialog.ListenerDialog
import com.xp.gx.bookreader.enpty.ListData
import com.solvolix.manager.DefaultDataClass
import com.solvolix.manager.EventManager
import com.solvolix.manager.LiveDataUtils
import com.solvolix.manager.SpManager
import com.xp.gx.bookreader.service.AppService
import com.xp.gx.bookreader.vm.ReadHomeVm
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.indicator.RectangleIndicator
import ui.mvp.ILoadingDialog
import org.greenrobot.eventbus.EventBus

class OneHomeFragment : MvpFragment<ReadHomeVm>() {
    /**
     * Set in getContentView; every view access below goes through ?. so code running before
     * inflation touches no views.
     */
    private var binding: BookFragmentOneHomeBinding? = null

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun getContentView(inflater: LayoutInflater, mContainer: ViewGroup?): View? {
        // attachToParent is false because the fragment host adds the returned root to the
        // container itself.
        val inflate = BookFragmentOneHomeBinding.inflate(inflater, mContainer, false)
        binding = inflate
        return inflate.root
    }

    override fun getILoadingDialog(): ILoadingDialog? =
        context?.let { ListenerDialog(it) }

    override fun getBaseViewModel(): ReadHomeVm? =
        ViewModelProvider(this)[ReadHomeVm::class.java]

    override fun initView(mView: View?, savedInstanceState: Bundle?) {
        // The status bar height becomes the top padding, so a 72 px status bar gives 72 px of
        // padding and the content starts below it.
        HttpSetup.getStatusBarHeight(App.getAppContext()).apply {
            mView?.setPadding(0, this, 0, 0)
        }
    }

    override fun startRefresh() {

        // The block waits until the fragment is at least resumed, then reads the stored user info;
        // if none is stored the views keep their current values.
        lifecycleScope.launchWhenResumed {
            val userData = SpManager.getUserInfo()
            userData?.apply {
                binding?.secondTextView?.text = balance
                // Only isMessage == 1 shows the indicator; 0 or any other value hides it.
                if (1 == isMessage) {
                    binding?.firstImageView?.visibility = View.VISIBLE
                } else {
                    binding?.firstImageView?.visibility = View.GONE
                }
            }
        }
        // The three loads are independent; each answer comes back through its own LiveData
        // observed in setListener.
        viewModel.loadHomeBannerData()
        viewModel.loadHomeListData()
        viewModel.loadRecommendForYou()
    }

    /** 重新加载首页的三块内容 */
    override fun refreshAgain() {
        viewModel.loadHomeBannerData()
        viewModel.loadHomeListData()
        viewModel.loadRecommendForYou()
    }

    override fun setListener() {
        // A non-null value triggers a remote user info request whose result is saved and then
        // shown the same way startRefresh shows the stored copy.
        LiveDataUtils.threeFragmentOnResume.observe(this) {
            if (null != it) {
                SpManager.requestUserInfo {
                    if (null != it) {
                        AppService.saveUserInfo(userInfo = it)
                        binding?.secondTextView?.text = it.balance
                        if (1 == it.isMessage) {
                            binding?.firstImageView?.visibility = View.VISIBLE
                        } else {
                            binding?.firstImageView?.visibility = View.GONE
                        }
                    }
                }
                // Resetting to null means the handled value, which LiveData delivers again when
                // the observer becomes active, fails the null check and starts no second request;
                // the reset runs as soon as the request is started, not when its callback arrives.
                LiveDataUtils.threeFragmentOnResume.value = null
            }
        }
        binding?.firstTextView?.setOnClickListener {
            onLoading(null)
        }
        binding?.functionBinding?.thirdItem?.setOnClickListener {
            //展开分类
            viewModel.loadCate(null)
        }
        binding?.functionBinding?.secondItem?.setOnClickListener {
            // The shelf page is opened first, then two events are posted on the default EventBus
            // for whatever subscribers are registered.
            MainActivity.MainActivityBuild(
                requireActivity(),
                mPage = MainActivity.SHELVE_FRAGMENT
            ).start()
            EventBus.getDefault().post(MainActivity.SWITCH_FRAGMENT)

            EventBus.getDefault().post(DefaultDataClass.SWITCH_NOVEL)
        }
        binding?.functionBinding?.fourthItem?.setOnClickListener { VisitUsWeb() }
        binding?.functionBinding?.firstItem?.setOnClickListener {
            EventManager.trackEvent("af_click_novel_callcenter", null)
            TelUrl()
        }
        // A null list is handled as a failed load: the shimmer stops, the loading view hides and
        // the error view becomes a clickable retry.
        viewModel.homeListLiveData.observe(this) {
            if (null == it) {
                binding?.firstShimmer?.stopShimmer()
                binding?.firstErrorBinding?.rootLayout?.isClickable = true
                binding?.firstErrorBinding?.rootLayout?.visibility = View.VISIBLE
                binding?.loadingBinding?.rootLayout?.visibility = View.GONE
                // The retry listener is set again on every failure, replacing the earlier one;
                // onLoading("list") hides the error and restarts the shimmer before the reload.
                binding?.firstErrorBinding?.rootLayout?.setOnClickListener {
                    onLoading("list")
                    viewModel.loadHomeListData()
                }
            } else {
                binding?.firstShimmer?.stopShimmer()
                binding?.recyclerView?.visibility = View.VISIBLE
                binding?.firstErrorBinding?.rootLayout?.visibility = View.GONE
                binding?.loadingBinding?.rootLayout?.visibility = View.GONE
                // Every successful emission builds a new layout manager and adapter, so the list
                // is redrawn in full rather than updated.
                binding?.recyclerView?.layoutManager = LinearLayoutManager(requireContext())
                binding?.recyclerView?.adapter =
                    HomeListNewLayoutDataAdapter(requireActivity(), it, OneHomeItemListener(this))
            }
        }
        viewModel.bannerLiveData.observe(this) {
            // Drawing is deferred until the fragment is resumed, so a value that arrives while
            // paused is applied on return.
            lifecycleScope.launchWhenResumed {
                if (null == it) {
                    binding?.secondShimmer?.stopShimmer()
                    // On failure the placeholder image shows the network error icon and becomes
                    // the retry button; onLoading("banner") clears the icon and disables clicks so
                    // a second tap cannot start another load.
                    binding?.secondImageView?.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.mipmap.book_app_icon_network_error
                        )
                    )
                    binding?.secondImageView?.isClickable = true
                    binding?.secondImageView?.setOnClickListener {
                        onLoading("banner")
                        viewModel.loadHomeBannerData()
                    }
                } else {
                    binding?.secondShimmer?.stopShimmer()
                    binding?.secondImageView?.visibility = View.GONE
                    binding?.banner?.visibility = View.VISIBLE
                    context?.let { conn ->
                        binding?.banner
                            ?.setAdapter(BannerImageAdapter(conn, it))
                            ?.addBannerLifecycleObserver(this@OneHomeFragment)
                            ?.setIntercept(false)
                            ?.setBannerRound(10f)
                            ?.setIndicator(RectangleIndicator(conn))
                            ?.setIndicatorGravity(IndicatorConfig.Direction.CENTER)
                            ?.setOnBannerListener { data, position ->
                                if (data is ListData) {
                                    // A banner item without an id opens the detail screen with an
                                    // empty string id.
                                    BookDetailedActivity.startLoading(requireContext(), data.id?.toString() ?: "")
                                }
                            }
                    }
                }
            }
        }
        viewModel.recommendLiveData.observe(this) {
            if (null == it) {
                binding?.thirdShimmer?.stopShimmer()
                binding?.secondErrorBinding?.rootLayout?.isClickable = true
                binding?.secondErrorBinding?.rootLayout?.visibility = View.VISIBLE
                binding?.recommendLoadingBinding?.root?.visibility = View.GONE
                binding?.secondErrorBinding?.rootLayout?.setOnClickListener {
                    onLoading("Recommend")
                    viewModel.loadRecommendForYou()
                }
            } else {
                binding?.thirdShimmer?.stopShimmer()
                binding?.secondRecyclerView?.visibility = View.VISIBLE
                binding?.secondErrorBinding?.rootLayout?.visibility = View.GONE
                binding?.recommendLoadingBinding?.root?.visibility = View.GONE
                // Two columns, vertical scrolling, not reversed.
                context?.let { conn ->
                    binding?.secondRecyclerView?.layoutManager =
                        GridLayoutManager(conn, 2, RecyclerView.VERTICAL, false)
                    // The click callback gets the tapped item view and its data; null id, icon,
                    // title or author are replaced by empty strings.
                    binding?.secondRecyclerView?.adapter = RecommendForYouAdapter(it, { v, data ->
                        activity?.apply {
                            EventManager.trackEvent("af_click_home_recommend_novel", null)
                            val id = data.id ?: ""
                            val icon = data.icon ?: ""
                            val title = data.title ?: ""
                            val author = data.author ?: ""

                            // Cover, title and author views inside the tapped item are paired with
                            // transition names from string resources, which BookDetailedActivity
                            // receives for the shared-element transition.
                            val bookImage = v.findViewById<View>(R.id.book_image)
                            val bookImageName = getString(R.string.book_image)
                            val bookImageTitle = v.findViewById<View>(R.id.book_image_title)
                            val bookImageTitleName = getString(R.string.book_name)
                            val bookImageAuthor = v.findViewById<View>(R.id.book_image_author)
                            val bookImageAuthorName = getString(R.string.book_author)
                            BookDetailedActivity.startWithTransition(
                                this,
                                id,
                                icon,
                                title,
                                author,
                                null,
                                bookImage,
                                bookImageName,
                                bookImageTitle,
                                bookImageTitleName,
                                bookImageAuthor,
                                bookImageAuthorName,
                                null,
                                null,
                            )
                        }
                    })
                }
            }
        }
        viewModel.cateLiveData.observe(this) {
            // A null category result is ignored, so nothing is opened.
            if (null != it) {
                GetBookCateActivity.Launcher.start(requireContext(), it)
            }
        }
        binding?.secondTextView?.setOnClickListener {
            // Tapping the balance opens the SDK recharge dialog over the hosting activity.
            BookSDk.getInstance().openRechargeDialog(requireActivity())
        }
        binding?.rootLayout?.findViewById<View>(R.id.app_reader_home_search_background)
            ?.setOnClickListener(OneHomeClickListener(this, 1))
        binding?.contentLayout?.setOnClickListener {
            // 打开站内信
            lifecycleScope.launchWhenResumed {
                // The message route is loaded only once the fragment is resumed.
                BookSDk.getInstance().loadWebForUrl("#/message")
            }
        }
    }

    /**
     * Keys match exactly and by case, so "banner", "list" and "Recommend" each reset one section
     * from its error state to its loading state; null or any other key changes nothing.
     */
    override fun onLoading(mMsg: String?) {
        when {
            "banner" == mMsg -> {
                binding?.secondImageView?.setImageDrawable(null)
                binding?.secondImageView?.isClickable = false
                binding?.secondShimmer?.startShimmer()
            }
            "list" == mMsg -> {
                binding?.firstErrorBinding?.rootLayout?.isClickable = false
                binding?.firstErrorBinding?.rootLayout?.visibility = View.GONE
                binding?.loadingBinding?.rootLayout?.visibility = View.VISIBLE
                binding?.firstShimmer?.startShimmer()
            }
            "Recommend" == mMsg -> {
                // Unlike the list branch, this one leaves the error view's clickable flag
                // unchanged.
                binding?.secondErrorBinding?.rootLayout?.visibility = View.GONE
                binding?.recommendLoadingBinding?.root?.visibility = View.VISIBLE
                binding?.thirdShimmer?.startShimmer()
            }
        }
    }

}
