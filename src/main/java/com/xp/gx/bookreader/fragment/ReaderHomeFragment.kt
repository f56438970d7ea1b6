/*
 * Drives a home screen with a banner strip and a list, switching each between a shimmer
 * placeholder, a fallback or error view, and the loaded content. startRefresh fills the title and
 * back image from SpManager user info and asks the view model to load banner and list data.
 * onLoading, keyed by the tags "banner" and "list", turns the placeholders on. The observers
 * registered in setListener replace them when the matching LiveData emits: a null value selects
 * the fallback view and gives it a click handler, and a non-null value builds a fresh adapter.
 * onResume requests user info again and updates the same title text and back image.
 */
package com.xp.gx.bookreader.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.callevex.book.sdk.BookSDk
import com.xp.app.base.basemvp.MvpFragment
import com.xp.gx.bookreader.R
import com.xp.gx.bookreader.activity.GetBookCateActivity
import com.xp.gx.bookreader.adapter.BannerImageAdapter
import com.xp.gx.bookreader.adapter.HomeListDataAdapter
import com.xp.gx.bookreader.databinding.BookFragmentReaderHomeBinding
import com.xp.gx.bookreader.dialog.ListenerDialog
import com.xp.gx.bookreader.enpty.DataDTO
import com.xp.gx.bookreader.event.EventOnViewPageTwoImpl
import com.solvolix.manager.SpManager
import com.xp.gx.bookreader.service.AppService
import com.xp.gx.bookreader.vm.ReadHomeVm
import com.youth.banner.indicator.RectangleIndicator
import ui.mvp.ILoadingDialog
import org.greenrobot.eventbus.EventBus

class ReaderHomeFragment : MvpFragment<ReadHomeVm>() {
    companion object {
        const val defaultIndex = 0
    }

    /**
     * Set in getContentView; every later access goes through safe calls, so calls made before
     * inflation do nothing.
     */
    var binding: BookFragmentReaderHomeBinding? = null
    override fun getContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = BookFragmentReaderHomeBinding.inflate(inflater, container, false)
        // The binding was assigned on the line above, so the non-null assertion holds here.
        return binding?.root!!
    }

    override fun getILoadingDialog(): ILoadingDialog? {
        // A dialog is created only while a context is available; otherwise no loading dialog is
        // returned.
        return context?.let { ListenerDialog(it) }
    }

    override fun initView(rootView: View?, savedInstanceState: Bundle?) {

    }

    override fun onLoading(tag: String?) {
        // A tag other than these two, including null, changes nothing.
        if ("banner" == tag) {
            binding?.searchIcon?.setImageDrawable(null)
            binding?.searchIcon?.setClickable(false)
            binding?.shimmerList?.startShimmer()
        }

        if ("list" == tag) {
            // The error view stays hidden and unclickable while the loading view and shimmer run;
            // the list observer reverses or keeps this depending on the result.
            binding?.errorItem?.getRoot()?.isClickable = false
            binding?.errorItem?.rootLayout?.setVisibility(View.GONE)
            binding?.loadingItem?.rootLayout?.setVisibility(View.VISIBLE)
            binding?.shimmerLayout?.startShimmer()
        }
    }

    override fun refreshAgain() {

    }

    override fun onResume() {
        super.onResume()
        // A null user info result skips every update below.
        SpManager.requestUserInfo {
            it?.let {
                AppService.updateUserInfo(it)
                binding?.titleText?.setText(it.balance)
                // Only an isMessage value of exactly 1 shows the back image; any other value hides
                // it.
                if (1 == it.isMessage) {
                    binding?.backImage?.setVisibility(View.VISIBLE)
                } else {
                    binding?.backImage?.setVisibility(View.GONE)
                }
            }
        }
    }

    override fun setListener() {
        // The integer tells the shared listener type which view was clicked; this fragment uses
        // codes 0 through 5, one per view.
        binding?.dividerView?.setOnClickListener(ReaderHomeClickListener(this, 1))
        binding?.loadingView?.setOnClickListener(ReaderHomeClickListener(this, 2))
        binding?.emptyView?.setOnClickListener(ReaderHomeClickListener(this, 3))
        viewModel.homeListLiveData?.observe(
            this
        ) { arrayList: ArrayList<DataDTO>? ->
            if (arrayList == null) {
                binding?.shimmerLayout?.stopShimmer()
                binding?.errorItem?.rootLayout?.isClickable = true
                binding?.errorItem?.rootLayout?.visibility = View.VISIBLE
                binding?.loadingItem?.rootLayout?.visibility = View.GONE

                binding?.errorItem?.rootLayout?.setOnClickListener(
                    ReaderHomeClickListener(
                        this@ReaderHomeFragment,
                        5
                    )
                )
            } else {
                binding?.shimmerLayout?.stopShimmer()
                binding?.recyclerView?.visibility = View.VISIBLE
                binding?.errorItem?.rootLayout?.setVisibility(View.GONE)
                binding?.loadingItem?.rootLayout?.setVisibility(View.GONE)
                // The layout manager and adapter are rebuilt on every emission, replacing whatever
                // the RecyclerView held before.
                binding?.recyclerView?.layoutManager = LinearLayoutManager(requireContext())

                binding?.recyclerView?.let {
                    HomeListDataAdapter(
                        requireActivity(),
                        arrayList,
                        ReaderHomeItemListener(this@ReaderHomeFragment)
                    ).also { adapter ->
                        it.setAdapter(adapter)
                    }
                }
            }
        }

        viewModel.bannerLiveData?.observe(
            this
        ) {
            // The banner update runs only while the fragment is resumed, so an emission that
            // arrives while paused is applied on the next resume.
            lifecycleScope.launchWhenResumed {
                // With no banner data, searchIcon is shown as a fixed clickable image routed to
                // listener code 0, and the banner stays as it was.
                if (it == null) {
                    binding?.shimmerList?.stopShimmer()
                    binding?.searchIcon?.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.mipmap.xxxxxxxzszs
                        )
                    )
                    binding?.searchIcon?.setClickable(true)

                    binding?.searchIcon?.setOnClickListener(ReaderHomeClickListener(this@ReaderHomeFragment, 0))
                } else {
                    binding?.shimmerList?.stopShimmer()
                    // With banner data, searchIcon is hidden and the banner takes its place.
                    binding?.searchIcon?.visibility = View.GONE
                    binding?.banner?.visibility = View.VISIBLE


                    context?.let { context ->
                        BannerImageAdapter(context, it).let { adapter ->
                            binding?.banner
                                ?.setAdapter(adapter)
                                ?.addBannerLifecycleObserver(this@ReaderHomeFragment)
                                ?.setIntercept(false)
                                ?.setBannerRound(10.0f)
                                ?.setIndicator(RectangleIndicator(context))
                                ?.setIndicatorGravity(1)
                                ?.setOnBannerListener { index: Any?, indicator: Int ->
                                    when (indicator) {
                                        0 -> {
                                            SpManager.putRouter(1)
                                            BookSDk.getInstance().loadWeb()
                                        }

                                        1 -> {
                                            SpManager.putRouter(18)
                                            EventBus.getDefault().post(EventOnViewPageTwoImpl())
                                        }

                                        2 -> {

                                        }
                                    }
                                }
                        }
                    }
                }
            }
        }

        // Each non-null category value starts GetBookCateActivity with that value; null is
        // ignored.
        viewModel.cateLiveData?.observe(this@ReaderHomeFragment) {
            if (it != null) {

                GetBookCateActivity.Launcher.start(requireContext(), it)
            }
        }
        binding?.titleText?.setOnClickListener(FragmentClickListener(2))
        binding?.container?.setOnClickListener(ReaderHomeClickListener(this,4))
    }

    override fun startRefresh() {
        // The user fields are applied only once the fragment is resumed.
        lifecycleScope.launchWhenResumed {
            SpManager.getUserInfo()?.let {
                binding?.titleText?.setText(it.balance)
                if (1 == it.isMessage) {
                    binding?.backImage?.setVisibility(View.VISIBLE)
                } else {
                    binding?.backImage?.setVisibility(View.GONE)
                }
            }
        }


        // Both loads only start here; their results reach the screen through the observers
        // registered in setListener.
        viewModel.loadHomeBannerData()
        viewModel.loadHomeListData()
    }

    // Opens the message page of the book SDK.
    suspend fun loadMessagePage() {
        BookSDk.getInstance().loadWebForUrl("#/message")
    }

    override fun getBaseViewModel(): ReadHomeVm {
        // Scoping the provider to this fragment returns the same ReadHomeVm instance for as long
        // as the fragment's ViewModel store exists.
        return ViewModelProvider(this).get(ReadHomeVm::class.java)
    }
}
