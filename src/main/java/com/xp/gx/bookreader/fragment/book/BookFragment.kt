/*
 * Builds a home screen with four sections that load on their own: a banner, a 24-hour grid, a home
 * list and a recommendation grid. startRefresh asks the view model for all four. onLoading gets a
 * section key and shows that section's shimmer or loading state. The observers registered in
 * setListener then stop the shimmer and either fill the section with a freshly built adapter or
 * show an error view that reloads only that section when tapped. All callbacks share the nullable
 * binding set in getContentView, and a null LiveData value is treated as a failed load.
 */
package com.xp.gx.bookreader.fragment.book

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

import com.xp.app.base.basemvp.MvpFragment
import com.xp.gx.bookreader.R
import com.xp.gx.bookreader.activity.BookDetailedActivity
import com.xp.gx.bookreader.activity.GetBookCateActivity
import com.xp.gx.bookreader.adapter.BannerImageAdapter
import com.xp.gx.bookreader.adapter.HomeListNewLayoutDataAdapter
import com.xp.gx.bookreader.adapter.Hot24MoreAdapter
import com.xp.gx.bookreader.adapter.RecommendForYouAdapter
import com.xp.gx.bookreader.databinding.BookFragmentNovelBinding
import com.xp.gx.bookreader.dialog.ListenerDialog
import com.solvolix.manager.EventManager
import com.xp.gx.bookreader.vm.ReadHomeVm
import com.youth.banner.indicator.RectangleIndicator

import ui.mvp.ILoadingDialog

class BookFragment : MvpFragment<ReadHomeVm>() {

    companion object {
        /**
         * The 24-hour observer compares list size against this value, so a list of zero items
         * matches it and the whole section is hidden.
         */
        const val DEFAULT_INDEX = 0
    }

    /**
     * Null until getContentView runs. Every callback reaches it through safe calls or
     * binding?.apply, so updates made before inflation do nothing.
     */
    var binding: BookFragmentNovelBinding? = null

    override fun getContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        // attachToRoot is false because the root is returned to the caller rather than added to
        // container here; the binding is stored before the root is returned.
        return BookFragmentNovelBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    /**
     * The keys are compared exactly and are case-sensitive: "banner", "list", "24Hours" and
     * "Recommend". Any other value, or null, changes nothing.
     */
    override fun onLoading(type: String?) {
        if ("banner" == type) {
            binding?.apply {
                // The banner image is cleared and made unclickable so a retry tap cannot start a
                // second banner load while this one runs.
                imageView.setImageDrawable(null)
                imageView.isClickable = false
                thirdShimmer.startShimmer()
            }
        }
        if ("list" == type) {
            binding?.apply {
                // The error view is hidden and made unclickable during the load so repeated taps
                // do not queue extra list requests.
                secondErrorBinding.rootLayout.isClickable = false
                secondErrorBinding.rootLayout.visibility = View.GONE
                loadingBinding.rootLayout.visibility = View.VISIBLE
                secondShimmer.startShimmer()
            }
        }
        if ("24Hours" == type) {
            binding?.apply {
                firstErrorBinding.rootLayout.visibility = View.GONE
                firstLoadingBinding.root.visibility = View.VISIBLE
                // The "more" title stays disabled until the 24-hour data arrives; the success
                // branch of its observer enables it again.
                popularBinding.titleText.isClickable = false
                firstShimmer.startShimmer()
            }
        }
        if ("Recommend" == type) {
            binding?.apply {
                thirdErrorBinding.rootLayout.visibility = View.GONE
                secondLoadingBinding.root.visibility = View.VISIBLE
                fourthShimmer.startShimmer()
            }
        }
    }

    override fun initView(view: View?, bundle: Bundle?) {

    }

    /**
     * Results reach the screen only through the LiveData observers registered in setListener; this
     * method only starts the four loads.
     */
    override fun startRefresh() {
        viewModel.loadHomeBannerData()
        viewModel.loadHomeListData()
        viewModel.loadData24Hot()
        viewModel.loadRecommendForYou()
    }

    override fun refreshAgain() {

    }

    override fun setListener() {
        // Each observer uses the fragment itself as lifecycle owner. A non-null category value
        // opens the category screen.
        viewModel.cateLiveData.observe(this){
            if (it != null) {
                GetBookCateActivity.Launcher.start(requireContext(), it)
            }
        }
        viewModel.hot24LiveData.observe(this){
            binding?.firstShimmer?.stopShimmer()
            // An empty list hides the section, error and loading views alike. For null, it?.size
            // is null, and null == 0 is false, so null goes to the else branch and the error view
            // is shown.
            if (it?.size == DEFAULT_INDEX) {
                binding?.firstRecyclerView?.visibility = View.GONE
                binding?.firstErrorBinding?.rootLayout?.visibility = View.GONE
                binding?.firstLoadingBinding?.root?.visibility = View.GONE
            } else {
                if (it == null) {
                    binding?.firstRecyclerView?.visibility = View.GONE
                    binding?.firstErrorBinding?.rootLayout?.visibility = View.VISIBLE
                    // Setting a click listener also makes the error view clickable; the tap
                    // reloads only the 24-hour data.
                    binding?.firstErrorBinding?.rootLayout?.setOnClickListener(fun(_:View){
                        viewModel.loadData24Hot()
                    })
                    binding?.firstLoadingBinding?.root?.visibility = View.GONE
                } else {
                    // On success this section hides its shimmer view outright, while the other
                    // sections only stop theirs.
                    binding?.firstShimmer?.visibility = View.GONE
                    context?.let { context ->
                        binding?.popularBinding?.titleText?.isClickable = true
                        binding?.firstRecyclerView?.visibility = View.VISIBLE
                        // A 4-column vertical grid. The layout manager and adapter are both
                        // replaced on every non-empty emission.
                        binding?.firstRecyclerView?.layoutManager = GridLayoutManager(context, 4, RecyclerView.VERTICAL, false)
                        binding?.firstRecyclerView?.let { rv ->
                            rv.adapter = Hot24MoreAdapter(it) { view, data ->
                                activity?.let {act->
                                    EventManager.trackEvent("af_click_home_24hours", null)
                                    // A missing id, icon, name or author becomes an empty string.
                                    // The tapped item view supplies the cover and name views for
                                    // the shared-element transition, under transition names taken
                                    // from string resources.
                                    BookDetailedActivity.Launcher.startWithTransition(
                                        activity = act,
                                        novelId = data.id ?: "",
                                        coverImg = data.icon ?: "",
                                        novelName=data.name ?: "",
                                        author = data.author ?: "",
                                        heat = data.views,
                                        coverImgView = view.findViewById(R.id.book_cover_img),
                                        coverImgTransitionName = act.getString(R.string.home_item_book_cover_img_transition_name),
                                        nameTv = view.findViewById(R.id.book_name_text),
                                        nameTvTransitionName = act.getString(R.string.home_item_book_name_transition_name)
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // A null value shows the list error view with a retry tap. Otherwise a vertical list is
        // built whose item callbacks go to a BookFragmentItemListener holding this fragment.
        viewModel.homeListLiveData.observe(this) {
            if (it == null) {
                binding?.secondShimmer?.stopShimmer()
                binding?.secondErrorBinding?.rootLayout?.isClickable = true
                binding?.secondErrorBinding?.rootLayout?.visibility = View.VISIBLE
                binding?.loadingBinding?.rootLayout?.visibility = View.GONE
                binding?.secondErrorBinding?.rootLayout?.setOnClickListener(fun(_:View){
                    viewModel.loadHomeListData()
                })
            } else {
                binding?.secondShimmer?.stopShimmer()
                binding?.secondRecyclerView?.visibility = View.VISIBLE
                binding?.secondErrorBinding?.rootLayout?.visibility = View.GONE
                binding?.loadingBinding?.rootLayout?.visibility = View.GONE
                binding?.secondRecyclerView?.layoutManager = LinearLayoutManager(requireContext())
                binding?.secondRecyclerView?.let { rv ->
                    rv.adapter = HomeListNewLayoutDataAdapter(requireActivity(), it, BookFragmentItemListener(this@BookFragment))
                }
            }
        }
        // Each emission launches a coroutine that waits until the fragment is resumed before
        // changing the banner views.
        viewModel.bannerLiveData.observe(this) {
            lifecycleScope.launchWhenResumed {
                // On failure the bundled book_banner image is shown and made clickable, so a tap
                // reloads the banner data.
                if (it == null) {
                    binding?.thirdShimmer?.stopShimmer()
                    binding?.imageView?.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.mipmap.book_banner
                        )
                    )
                    binding?.imageView?.isClickable = true
                    binding?.imageView?.setOnClickListener(fun(_:View){
                        viewModel.loadHomeBannerData()
                    })
                } else {
                    binding?.thirdShimmer?.stopShimmer()
                    // On success the placeholder image is hidden and the banner widget is shown in
                    // its place.
                    binding?.imageView?.visibility = View.GONE
                    binding?.banner?.visibility = View.VISIBLE
                    context?.let { c ->
                        val adapter = BannerImageAdapter(c, it)
                        // The chain sets the adapter, ties the banner to this fragment's
                        // lifecycle, turns off intercept, rounds the corners by 10, and attaches a
                        // rectangle indicator and a click listener. The calls are safe calls, so
                        // nothing runs when binding or banner is null.
                        binding?.banner?.setAdapter(adapter)?.addBannerLifecycleObserver(
                            this@BookFragment
                        )
                            ?.setIntercept(false)
                            ?.setBannerRound(10f)
                            ?.setIndicator(RectangleIndicator(c))
                            ?.setIndicatorGravity(1)
                            ?.setOnBannerListener(
                                BannerClickListener()
                            )
                    }
                }
            }
        }
        // Works like the home list on failure. On success it builds a 2-column vertical grid of
        // recommendations.
        viewModel.recommendLiveData.observe(this){
            if (it == null) {
                binding?.fourthShimmer?.stopShimmer()
                binding?.thirdErrorBinding?.rootLayout?.isClickable = true
                binding?.thirdErrorBinding?.rootLayout?.visibility = View.VISIBLE
                binding?.secondLoadingBinding?.root?.visibility = View.GONE
                binding?.thirdErrorBinding?.rootLayout?.setOnClickListener(fun(_:View){
                    viewModel.loadRecommendForYou()
                })
            } else {
                binding?.fourthShimmer?.stopShimmer()
                binding?.thirdRecyclerView?.visibility = View.VISIBLE
                binding?.thirdErrorBinding?.rootLayout?.visibility = View.GONE
                binding?.secondLoadingBinding?.root?.visibility = View.GONE
                context?.let { c ->
                    binding?.thirdRecyclerView?.layoutManager = GridLayoutManager(c, 2, RecyclerView.VERTICAL, false)
                    binding?.thirdRecyclerView?.let { rv ->
                        rv.adapter = RecommendForYouAdapter(it) { view, data ->
                            activity?.let { act ->
                                EventManager.trackEvent("af_click_home_recommend_novel", null)
                                // Unlike the 24-hour section, this one takes the title field as
                                // the name, passes no heat value and adds a tag view to the
                                // shared-element transition.
                                BookDetailedActivity.Launcher.startWithTransition(
                                    activity = act,
                                    novelId = data.id ?: "",
                                    coverImg = data.icon ?: "",
                                    novelName = data.title ?: "",
                                    author = data.author ?: "",
                                    coverImgView = view.findViewById(R.id.recommend_book_cover_img),
                                    coverImgTransitionName = act.getString(R.string.home_item_book_cover_img_transition_name),
                                    nameTv = view.findViewById(R.id.recommend_book_name_text),
                                    nameTvTransitionName = act.getString(R.string.home_item_book_name_transition_name),
                                    tagTv = view.findViewById(R.id.recommend_book_tag_text),
                                    tagTvTransitionName = act.getString(R.string.home_item_book_tag_transition_name),
                                )
                            }
                        }
                    }
                }
            }
        }
        binding?.apply {
            // setOnClickListener also makes the title clickable. A later onLoading("24Hours") call
            // disables it again until the data arrives.
            popularBinding.titleText.setOnClickListener(BookMoreClickListener())
        }
    }

    /**
     * The view model is scoped to this fragment, so each fragment instance gets its own.
     */
    override fun getBaseViewModel(): ReadHomeVm =
        ViewModelProvider(this)[ReadHomeVm::class.java]

    override fun getILoadingDialog(): ILoadingDialog? {
        // Returns null when the fragment has no context.
        return context?.let { ListenerDialog(it) }
    }

}
