/*
 * Search screen that takes a query from the text box, a tapped history entry or the "content"
 * intent extra, saves it and asks SearchVm for paged results. getContentView builds the view
 * binding by hand, initView wires the adapters and listeners, and setListener observes the view
 * model's history, result and hot-rank LiveData. Results replace the list when page is 1 and are
 * appended otherwise, and page advances after each delivery. Emptying the box swaps the result
 * list back to the leaderboard and history panels and cancels the pending search job.
 */
package com.xp.gx.bookreader.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import coil.request.ImageRequest
import com.applovin.sdk.AppLovinSdkUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.xp.app.base.basemvp.MvpActivity
import com.xp.app.base.topfun.DensityUtils
import com.xp.gx.bookreader.App
import com.xp.gx.bookreader.R
import com.xp.gx.bookreader.adapter.SearchAdapter
import com.xp.gx.bookreader.adapter.SearchHistoryAdapter
import com.xp.gx.bookreader.databinding.BookActivitySearchBinding
import com.xp.gx.bookreader.databinding.BookViewSearchHistoryBinding
import com.xp.gx.bookreader.databinding.BookViewSearchLeaderboardBinding
import com.xp.gx.bookreader.dialog.ListenerDialog
import com.xp.gx.bookreader.enpty.RankData
import com.solvolix.manager.EventManager
import com.solvolix.manager.FlexboxLayoutManagerCustom
import com.solvolix.manager.LiveDataUtils
import com.xp.gx.bookreader.service.AppService
import com.xp.gx.bookreader.vm.SearchVm
import ui.mvp.ILoadingDialog

class SearchActivity : MvpActivity<Any>() {

    companion object {
        @JvmField
        val DEFAULT_INDEX = 0

        /**
         * Fills one leaderboard slot, skipping any of the three views that is null. Coil loads the
         * cover with every corner rounded by 5 dp converted to pixels. One RankItemClickListener
         * is shared by the cover, name and count, so a tap on any of them reaches the same handler
         * with the same bean.
         */
        @JvmStatic
        fun bindRankItem(activity: SearchActivity, bean: RankData, img: ImageView?, bookName: TextView?, count: TextView?) {
            if (img != null) {
                val icon = bean.icon
                val imageLoader = coil.Coil.imageLoader(img.context)
                val builder = ImageRequest.Builder(img.context)
                builder.data(icon)
                builder.target(img)
                builder.transformations(
                    coil.transform.RoundedCornersTransformation(
                        DensityUtils.dpToPx(5f), DensityUtils.dpToPx(5f),
                        DensityUtils.dpToPx(5f), DensityUtils.dpToPx(5f)
                    )
                )
                imageLoader.enqueue(builder.build())
            }
            count?.text = coil.a_2.Q(bean.views)
            bookName?.text = bean.name.toString()
            val clickListener = RankItemClickListener(activity, bean, img, bookName, count)
            img?.setOnClickListener(clickListener)
            count?.setOnClickListener(clickListener)
            bookName?.setOnClickListener(clickListener)
        }
    }

    /**
     * Built in getContentView. Every access is null-safe, so calls made before then do nothing.
     */
    var binding: BookActivitySearchBinding? = null
    /**
     * Created on the first history emission in setListener and null until then.
     */
    var historyAdapter: SearchHistoryAdapter? = null
    /**
     * Created in initView with an empty list; the result observer fills its books.
     */
    var searchAdapter: SearchAdapter? = null
    /**
     * Page number for the next result. search resets it to 1 and the result observer increments it
     * after each delivery, so after pages 1 and 2 have arrived it reads 3.
     */
    var page = 1

    fun search() {
        val text = binding?.searchEditText?.text.toString().trim()
        // Blank or whitespace-only input is ignored, with nothing saved and no request made.
        if (TextUtils.isEmpty(text.trim())) {
            return
        }
        // Writes the trimmed text back and puts the cursor at its end, e.g. "  cats " becomes
        // "cats" with the cursor at 4.
        binding?.searchEditText?.setText(text)
        binding?.searchEditText?.setSelection(text.length)
        vm().saveSearchContent(text)
        hiddenSoftKeyboard()
        // Reset so the result observer replaces the list instead of appending to it.
        page = 1
        vm().search(page, text)
    }

    /**
     * Runs a search for a non-empty "content" extra by filling the box and firing the search
     * icon's click listener. It is called from onNewIntent and from every history emission, so the
     * extra is then blanked to stop later emissions from repeating the same search.
     */
    fun handleIntent(intent: Intent?) {
        val content = intent?.getStringExtra("content")
        if (!TextUtils.isEmpty(content)) {
            binding?.searchEditText?.setText(content)
            binding?.imageViewSearch?.performClick()
            intent?.putExtra("content", "")
        }
    }

    /**
     * Uses the decor view's window token, so the keyboard is hidden whichever view has focus.
     */
    private fun hiddenSoftKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(window.decorView.windowToken, 0)
    }

    /**
     * Shows one side and hides the other. VISIBLE shows the result list and hides the leaderboard
     * and history, and GONE does the reverse. Callers that need history hidden when it is empty
     * set it again afterward.
     */
    fun setPanelsVisibility(visibility: Int) {
        binding?.resultList?.visibility = visibility
        val riddenVisibility = if (visibility == View.GONE) View.VISIBLE else View.GONE
        binding?.leaderboardBinding?.root?.visibility = riddenVisibility
        binding?.historyBinding?.root?.visibility = riddenVisibility
    }

    /**
     * Builds BookActivitySearchBinding by hand from the inflated layout. Each required view is
     * looked up with bind, which throws on the first missing id.
     */
    override fun getContentView(layoutInflater: LayoutInflater): View {
        val view = layoutInflater.inflate(R.layout.book_activity_search, null, false)
        val searchRefresh = view.bind<SmartRefreshLayout>(R.id.searchRefresh)
        val imageViewBack = view.bind<ImageView>(R.id.imageViewBack)
        val imageViewClear = view.bind<ImageView>(R.id.imageViewClear)
        val searchEditText = view.bind<EditText>(R.id.searchEditText)
        val historyRoot = view.bind<View>(R.id.historyRoot)
        val imageViewDelete = historyRoot.bind<ImageView>(R.id.imageViewDelete)
        val historyList = historyRoot.bind<RecyclerView>(R.id.historyList)
        // Only checked for presence, the binding keeps no reference to it
        historyRoot.bind<TextView>(R.id.textView)
        // Nested binding for the history panel, rooted at historyRoot cast to ConstraintLayout;
        // any other root type makes the cast throw.
        val historyBinding = BookViewSearchHistoryBinding(
            historyRoot as ConstraintLayout,
            imageViewDelete,
            historyList
        )
        val leaderboardRoot = view.bind<View>(R.id.leaderboardRoot)
        val countFiveTextView = leaderboardRoot.bind<TextView>(R.id.countFiveTextView)
        val countFourTextView = leaderboardRoot.bind<TextView>(R.id.countFourTextView)
        val bookNameFiveView = leaderboardRoot.bind<TextView>(R.id.bookNameFiveView)
        val bookNameFourView = leaderboardRoot.bind<TextView>(R.id.bookNameFourView)
        val bookNameOneView = leaderboardRoot.bind<TextView>(R.id.bookNameOneView)
        val bookNameThreeView = leaderboardRoot.bind<TextView>(R.id.bookNameThreeView)
        val bookNameTwoView = leaderboardRoot.bind<TextView>(R.id.bookNameTwoView)
        val countOneTextView = leaderboardRoot.bind<TextView>(R.id.countOneTextView)
        val countThreeTextView = leaderboardRoot.bind<TextView>(R.id.countThreeTextView)
        val countTwoTextView = leaderboardRoot.bind<TextView>(R.id.countTwoTextView)
        val imgFiveView = leaderboardRoot.bind<ImageView>(R.id.imgFiveView)
        val imgFourView = leaderboardRoot.bind<ImageView>(R.id.imgFourView)
        val imgOneView = leaderboardRoot.bind<ImageView>(R.id.imgOneView)
        val imgThreeView = leaderboardRoot.bind<ImageView>(R.id.imgThreeView)
        val imgTwoView = leaderboardRoot.bind<ImageView>(R.id.imgTwoView)
        // Only checked for presence, the binding keeps no reference to them
        leaderboardRoot.bind<ConstraintLayout>(R.id.rankLayout)
        // The leaderboard root must be a LinearLayout. It is passed both as the binding's first
        // argument and as its last.
        val leaderboardLayout = leaderboardRoot as LinearLayout
        leaderboardRoot.bind<ImageView>(R.id.ivRankOne)
        leaderboardRoot.bind<ImageView>(R.id.ivRankTwo)
        leaderboardRoot.bind<ImageView>(R.id.ivRankThree)
        leaderboardRoot.bind<ImageView>(R.id.ivRankFour)
        leaderboardRoot.bind<ImageView>(R.id.ivRankFive)
        leaderboardRoot.bind<TextView>(R.id.textView)
        val leaderboardBinding = BookViewSearchLeaderboardBinding(
            leaderboardLayout,
            countFiveTextView,
            countFourTextView,
            bookNameFiveView,
            bookNameFourView,
            bookNameOneView,
            bookNameThreeView,
            bookNameTwoView,
            countOneTextView,
            countThreeTextView,
            countTwoTextView,
            imgFiveView,
            imgFourView,
            imgOneView,
            imgThreeView,
            imgTwoView,
            leaderboardLayout
        )
        val emptyText = view.bind<TextView>(R.id.emptyText)
        val resultList = view.bind<RecyclerView>(R.id.resultList)
        val imageViewSearch = view.bind<ImageView>(R.id.imageViewSearch)
        // Looked up only so that a missing view fails here; no reference is kept.
        view.bind<NestedScrollView>(R.id.advertisingSecondLayoutStub)
        view.bind<View>(R.id.AdvertisingSecond)
        val root = view as ConstraintLayout
        // Arguments are positional, so their order must match the binding constructor.
        binding = BookActivitySearchBinding(
            root, searchRefresh, imageViewBack, imageViewClear, searchEditText, historyBinding,
            leaderboardBinding, emptyText, resultList, imageViewSearch
        )
        return root
    }

    /**
     * Searches the receiver's children by id and throws NullPointerException naming the resource
     * when the view is absent, so a layout mismatch fails while the screen is built rather than
     * later.
     */
    private fun <T : View> View.bind(id: Int): T = ViewBindings.findChildViewById<T>(this, id)
        ?: throw NullPointerException(
            "Missing required view with ID: ${resources.getResourceName(id)}"
        )

    override fun initView(savedInstanceState: Bundle?) {
        binding?.resultList?.layoutManager = LinearLayoutManager(this)
        // Item taps open the book detail with the cover and title as shared elements. If building
        // or starting that launch throws, the detail is opened with the application context and
        // only the book id, with no transition.
        searchAdapter = SearchAdapter(ArrayList()) { item, view ->
            try {
                Html.fromHtml(item.bookTitle).toString()
                val desc = Html.fromHtml(item.bookBrief).toString()
                BookDetailedActivity.Launcher.startWithTransition(
                    this@SearchActivity, item.bookId.toString(), item.bookIcon, null, desc, null,
                    view.findViewById<View>(R.id.imageViewCover), getString(R.string.transition_share_img),
                    null, null, view.findViewById<View>(R.id.textViewBookName),
                    getString(R.string.transition_share_book_name), null, null
                )
                // Reported only when the transition launch returned without throwing.
                EventManager.reportEvent("14")
            } catch (e: Exception) {
                BookDetailedActivity.Launcher.startLoading(App.appContext, item.bookId.toString())
            }
        }
        binding?.refreshLayout?.setOnLoadMoreListener(TabActionListener(this, 2))
        binding?.resultList?.adapter = searchAdapter
        binding?.imageViewBack?.setOnClickListener(SearchClickListener(this, 0))
        binding?.imageViewClear?.setOnClickListener(SearchClickListener(this, 1))
        binding?.historyBinding?.imageViewDelete?.setOnClickListener(SearchClickListener(this, 2))
        // The keyboard's search action runs search and consumes the event. Other actions return
        // false so default handling continues.
        binding?.searchEditText?.setOnEditorActionListener { _: TextView?, actionId: Int, _: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search()
                return@setOnEditorActionListener true
            }
            false
        }
        binding?.searchEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Non-empty text only shows the clear button. Emptied text restores the idle state:
            // the clear button, empty message and result list are hidden and the leaderboard is
            // shown.
            override fun afterTextChanged(s: Editable?) {
                if (!TextUtils.isEmpty(s.toString())) {
                    binding?.imageViewClear?.visibility = View.VISIBLE
                    return
                }
                binding?.imageViewClear?.visibility = View.GONE
                binding?.emptyText?.visibility = View.GONE
                setPanelsVisibility(View.GONE)
                // History is hidden only when the adapter exists and has zero entries. With no
                // adapter yet, the comparison is false and the panel is shown.
                if (historyAdapter?.historyList?.size == 0) {
                    binding?.historyBinding?.root?.visibility = View.GONE
                } else {
                    binding?.historyBinding?.root?.visibility = View.VISIBLE
                }
                // Cancels the view model's search job. If that job still delivered to
                // searchResultLiveData, the result observer would switch the panels back to the
                // result list.
                vm().searchJob?.cancel()
            }
        })
        binding?.imageViewSearch?.setOnClickListener(SearchClickListener(this, 3))
        // Each emission reloads ads into the leaderboard's root view.
        LiveDataUtils.userShowAd.observe(this) {
            vm().loadAdsData(binding?.leaderboardBinding?.rootView)
        }
        // History entries are laid out by a flexbox manager instead of a linear list.
        val flexboxLayoutManagerCustom = FlexboxLayoutManagerCustom(this)
        flexboxLayoutManagerCustom.flexWrap = 1
        flexboxLayoutManagerCustom.flexDirection = 0
        flexboxLayoutManagerCustom.alignItems = 0
        flexboxLayoutManagerCustom.justifyContent = 0
        binding?.historyBinding?.historyList?.layoutManager = flexboxLayoutManagerCustom
        // 300 and 250 dp are converted to pixels for this screen's density before being handed to
        // AdLoadRunnable.
        val dpToPx = AppLovinSdkUtils.dpToPx(this, 300)
        val dpToPx2 = AppLovinSdkUtils.dpToPx(this, 250)
        // View.post queues the runnable on the UI thread, so it runs after initView has returned.
        binding?.leaderboardBinding?.root?.post(AdLoadRunnable(this, dpToPx, dpToPx2))
    }

    /**
     * Cancels any running search before leaving the screen.
     */
    override fun onBackPressed() {
        vm().searchJob?.cancel()
        super.onBackPressed()
    }

    /**
     * Reached when Launcher starts this activity while an instance is already in the task, because
     * of the SINGLE_TOP and CLEAR_TOP flags. The new extras are handled directly.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        AppService.onActivityResumed()
    }

    override fun setListener() {
        // The delete icon and the panel follow whether history is empty. The adapter is built on
        // the first emission. Tapping an entry copies it into the box, puts the cursor at the end
        // and fires the search icon's listener. Later emissions only notify the adapter, which
        // still holds the list it was built with.
        vm().searchHistoryLiveData.observe(this) { searchHistoryBeans ->
            if (searchHistoryBeans.size == 0) {
                binding?.historyBinding?.imageViewDelete?.visibility = View.GONE
                binding?.historyBinding?.root?.visibility = View.GONE
            } else {
                binding?.historyBinding?.imageViewDelete?.visibility = View.VISIBLE
                binding?.historyBinding?.root?.visibility = View.VISIBLE
            }
            if (historyAdapter == null) {
                historyAdapter = SearchHistoryAdapter(searchHistoryBeans) { history ->
                    binding?.searchEditText?.setText(history)
                    binding?.searchEditText?.setSelection(history.length)
                    binding?.imageViewSearch?.performClick()
                }
                binding?.historyBinding?.historyList?.adapter = historyAdapter
            } else {
                historyAdapter?.notifyDataSetChanged()
            }
            // Runs after history is bound, so a search requested through the launching intent
            // starts once the history panel is set up. handleIntent blanks the extra, so the calls
            // that follow do nothing.
            handleIntent(intent)
        }
        // Every delivery brings the result list to the front and ends any load-more animation. A
        // null sr counts as an empty page.
        vm().searchResultLiveData.observe(this) { searchDataBook ->
            setPanelsVisibility(View.VISIBLE)
            binding?.refreshLayout?.finishLoadMore()
            val books = searchDataBook.sr ?: ArrayList()
            // Page 1 replaces the list and scrolls to the top when it is non-empty. Later pages
            // append and report only the inserted range, e.g. 20 books plus 10 new ones give an
            // insert at 20 with count 10.
            if (page == 1) {
                searchAdapter?.let {
                    it.books.clear()
                    it.books.addAll(books)
                    it.notifyDataSetChanged()
                }
                if (books.size > 0) {
                    binding?.resultList?.layoutManager?.scrollToPosition(0)
                }
            } else {
                searchAdapter?.let {
                    it.books.addAll(books)
                    it.notifyItemRangeInserted(it.books.size - books.size, books.size)
                }
            }
            // Analytics fire only for the first page, split by whether hit is zero.
            if (page == 1) {
                if (searchDataBook.hit == 0) {
                    EventManager.trackEvent("af_show_search_no_result", null)
                } else {
                    EventManager.trackEvent("af_show_search_results", null)
                }
            }
            // The empty message follows hit on every page, not just the first.
            if (searchDataBook.hit == 0) {
                binding?.emptyText?.visibility = View.VISIBLE
            } else {
                binding?.emptyText?.visibility = View.GONE
            }
            // Advanced after every delivery, including empty ones.
            page++
        }
        // An empty ranking hides the whole leaderboard. Otherwise the first five books fill slots
        // one to five in order. Extra books are ignored, and slots without a book keep what they
        // already show.
        vm().hotRankLiveData.observe(this) { books ->
            if (books.isEmpty()) {
                binding?.leaderboardBinding?.leaderboardRoot?.visibility = View.GONE
                return@observe
            }
            for ((index, book) in books.withIndex()) {
                when (index) {
                    0 -> {
                        bindRankItem(this, book, binding?.leaderboardBinding?.imgOneView,
                            binding?.leaderboardBinding?.bookNameOneView, binding?.leaderboardBinding?.countOneTextView)
                    }
                    1 -> {
                        bindRankItem(this, book, binding?.leaderboardBinding?.imgTwoView,
                            binding?.leaderboardBinding?.bookNameTwoView, binding?.leaderboardBinding?.countTwoTextView)
                    }
                    2 -> {
                        bindRankItem(this, book, binding?.leaderboardBinding?.imgThreeView,
                            binding?.leaderboardBinding?.bookNameThreeView, binding?.leaderboardBinding?.countThreeTextView)
                    }
                    3 -> {
                        bindRankItem(this, book, binding?.leaderboardBinding?.imgFourView,
                            binding?.leaderboardBinding?.bookNameFourView, binding?.leaderboardBinding?.countFourTextView)
                    }
                    4 -> {
                        bindRankItem(this, book, binding?.leaderboardBinding?.imgFiveView,
                            binding?.leaderboardBinding?.bookNameFiveView, binding?.leaderboardBinding?.countFiveTextView)
                    }
                }
            }
        }
    }

    /**
     * Requests the ranking and the search data; their LiveData observers in setListener do the
     * rendering.
     */
    override fun startRefresh() {
        vm().loadHotRank()
        vm().initSearchData()
    }

    /**
     * The cast succeeds only while mViewModel holds the SearchVm that getBaseViewModel supplies.
     */
    private fun vm(): SearchVm = mViewModel as SearchVm

    /**
     * ViewModelProvider returns the same SearchVm for this activity across configuration changes.
     */
    override fun getBaseViewModel(): Any? = ViewModelProvider(this).get(SearchVm::class.java)

    override fun refreshAgain() {}

    object Launcher {
        /**
         * Opens search with an empty "content" extra, so no automatic search runs, and animates ly
         * and img as shared elements. Any exception while building or starting the launch falls
         * back to start with empty content and no transition.
         */
        @JvmStatic
        fun startWithTransition(
            activity: FragmentActivity, ly: View, transitionNameLy: String?,
            img: ImageView?, transitionNameImg: String?
        ) {
            try {
                val intent = Intent(activity, SearchActivity::class.java).apply {
                    // NEW_TASK, CLEAR_TOP and SINGLE_TOP together reuse an existing instance,
                    // clear the activities above it and deliver the intent to onNewIntent.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    putExtra("content", "")
                }
                val optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    activity,
                    Pair.create<View, String>(ly, transitionNameLy),
                    Pair.create<View, String>(img, transitionNameImg)
                )
                ContextCompat.startActivity(activity, intent, optionsCompat.toBundle())
            } catch (e: Exception) {
                start(activity, "")
            }
        }

        /**
         * A non-empty content makes handleIntent search for it, either after the first history
         * emission or, on a reused instance, in onNewIntent.
         */
        @JvmStatic
        fun start(activity: FragmentActivity, content: String) {
            val intent = Intent(activity, SearchActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                putExtra("content", content)
            }
            activity.startActivity(intent)
        }
    }

    /**
     * Each call returns a new ListenerDialog bound to this activity.
     */
    override fun getILoadingDialog(): ILoadingDialog? = ListenerDialog(this)
}
