package com.xp.gx.bookreader.activity

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.request.ImageRequest
import com.applovin.mediation.ads.MaxAdView
import com.solvolix.manager.EventManager
import com.solvolix.manager.LiveDataUtils
import com.solvolix.manager.SpManager
import com.xp.app.base.basemvp.MvpActivity
import com.xp.app.base.topfun.DensityUtils
import com.xp.gx.bookreader.R
import com.xp.gx.bookreader.adapter.BookInfoSectionsAdapter
import com.xp.gx.bookreader.cache.dao.enpty.RoomBookDataBook
import com.xp.gx.bookreader.cache.dao.enpty.RoomDownBookBook
import com.xp.gx.bookreader.databinding.BookItemViewsBookInfoTagItemBinding
import com.xp.gx.bookreader.dialog.DialogScoreBook
import com.xp.gx.bookreader.dialog.ListenerDialog
import com.xp.gx.bookreader.dialog.ShareDialog2
import com.xp.gx.bookreader.reader.down.ReaderDownManager
import com.xp.gx.bookreader.service.AppService
import com.xp.gx.bookreader.view.DelayedClickConLayoutBook
import com.xp.gx.bookreader.view.MyBookInfoDownIconBook
import com.xp.gx.bookreader.vm.BookInfoVm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.mvp.ILoadingDialog

/**
 * 书籍详情：封面、简介（可展开）、标签、评分、目录（可倒序），加入/移出书架、下载、分享、开始阅读
 */
class BookDetailedActivity : MvpActivity<BookInfoVm>() {
    var bookId = ""
    var book: RoomBookDataBook? = null
    private var describeExpanded = false
    private var describeCollapsedHeight = 0
    private var describeFullHeight = 0
    private var catalogDescending = false
    private var sectionsAdapter: BookInfoSectionsAdapter? = null

    private lateinit var contentLayout: View
    private lateinit var errorLayout: View
    private lateinit var loadingLayout: View
    private lateinit var coverView: ImageView
    private lateinit var titleView: TextView
    private lateinit var authorView: TextView
    private lateinit var serializeView: TextView
    private lateinit var viewsView: TextView
    private lateinit var wordsView: TextView
    private lateinit var scoreView: TextView
    private lateinit var describeView: TextView
    private lateinit var zipRoot: View
    private lateinit var zipIcon: ImageView
    private lateinit var tagGroup: ViewGroup
    private lateinit var sectionTitleView: TextView
    private lateinit var sortIcon: ImageView
    private lateinit var bookrackIcon: ImageView
    private lateinit var bookrackText: TextView
    private lateinit var downIcon: MyBookInfoDownIconBook
    private lateinit var downMsg: TextView
    private lateinit var scoreRoot: DelayedClickConLayoutBook

    override fun getContentView(inflater: LayoutInflater): View =
        inflater.inflate(R.layout.book_activity_book_info, null, false)

    override fun initView(savedInstanceState: Bundle?) {
        bookId = intent.getStringExtra(BOOK_ID) ?: ""
        contentLayout = findViewById(R.id.app_book_info_root_content_layout)
        errorLayout = findViewById(R.id.app_book_info_root_error_layout)
        loadingLayout = findViewById(R.id.app_book_info_root_loading_2)
        coverView = findViewById(R.id.app_book_info_iv_book_img)
        titleView = findViewById(R.id.app_book_info_tv_title)
        authorView = findViewById(R.id.app_book_info_tv_author)
        serializeView = findViewById(R.id.app_book_info_tv_serialize)
        viewsView = findViewById(R.id.app_book_info_tv_user_number)
        wordsView = findViewById(R.id.app_book_info_tv_words)
        scoreView = findViewById(R.id.app_book_info_tv_xingxing)
        describeView = findViewById(R.id.app_book_info_tv_content)
        zipRoot = findViewById(R.id.app_book_info_zip_root)
        zipIcon = findViewById(R.id.app_book_info_zip_ivimg)
        tagGroup = findViewById(R.id.app_book_info_flow_group)
        sectionTitleView = findViewById(R.id.app_book_info_tv_section_title)
        sortIcon = findViewById(R.id.app_book_info_sort_icon)
        bookrackIcon = findViewById(R.id.app_book_info_iv_add_bookrack)
        bookrackText = findViewById(R.id.app_book_info_tv_add_bookrack)
        downIcon = findViewById(R.id.app_book_info_down_btn)
        downMsg = findViewById(R.id.app_book_info_down_tvmsg)
        scoreRoot = findViewById(R.id.app_book_info_pinfen_root)

        // 共享元素：与列表页传来的名字对上，列表数据先填上，详情加载后再覆盖
        intent.getStringExtra(COVER_NAME)?.let { ViewCompat.setTransitionName(coverView, it) }
        intent.getStringExtra(TITLE_NAME)?.let { ViewCompat.setTransitionName(titleView, it) }
        intent.getStringExtra(AUTHOR_NAME)?.let { ViewCompat.setTransitionName(authorView, it) }
        intent.getStringExtra(DESC_NAME)?.let { ViewCompat.setTransitionName(describeView, it) }
        intent.getStringExtra(COVER)?.let { loadCover(it) }
        titleView.text = intent.getStringExtra(TITLE) ?: ""
        authorView.text = intent.getStringExtra(AUTHOR) ?: ""
        if (intent.hasExtra(HEAT)) viewsView.text = coil.a_2.Q(intent.getLongExtra(HEAT, 0L))

        val recyclerView = findViewById<RecyclerView>(R.id.app_book_info_recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(this)
        sectionsAdapter = BookInfoSectionsAdapter(this, recyclerView) { section ->
            ReaderBookActivity.startActivity(this, bookId, section.id)
        }
        recyclerView.adapter = sectionsAdapter

        mViewModel.loadAdsData(findViewById<MaxAdView>(R.id.app_book_info_iv_ads))
    }

    override fun setListener() {
        findViewById<View>(R.id.app_book_info_iv_share).setOnClickListener(BookDetailClickListener(this, 0))
        downMsg.setOnClickListener(BookDetailClickListener(this, 1))
        findViewById<View>(R.id.app_book_info_iv_back).setOnClickListener(BookDetailClickListener(this, 2))
        findViewById<View>(R.id.app_book_info_error_tvclick).setOnClickListener(BookDetailClickListener(this, 3))
        zipRoot.setOnClickListener(BookDetailClickListener(this, 4))
        sortIcon.setOnClickListener(BookDetailClickListener(this, 5))
        coverView.setOnClickListener(BookDetailClickListener(this, 6))
        bookrackIcon.setOnClickListener(BookDetailClickListener(this, 7))
        bookrackText.setOnClickListener(BookDetailClickListener(this, 8))
        findViewById<View>(R.id.app_book_info_start_reader).setOnClickListener(BookDetailClickListener(this, 9))
        downIcon.setOnClickListener(BookDetailClickListener(this, 10))
        scoreRoot.setOnClickListener {
            val data = book ?: return@setOnClickListener
            DialogScoreBook(this, data, scoreRoot) { mViewModel.loadBookInfo(bookId, false) }.show()
        }

        mViewModel.liveDataSectionList.observe(this) { data ->
            data ?: return@observe
            book = data
            showBook(data)
        }
        mViewModel.liveDataBookshelfAddOrUn.observe(this) { inShelf ->
            inShelf ?: return@observe
            book?.saveBooksShelf(inShelf)
            showBookshelf(inShelf)
        }
        LiveDataUtils.addOrDeleteBookRackSuccess.observe(this) { msg ->
            if (msg?.bookId != bookId) return@observe
            book?.saveBooksShelf(msg.bookRack == true)
            showBookshelf(msg.bookRack == true)
        }
        mViewModel.liveDataShareLinks.observe(this) { links ->
            if (links.isNullOrEmpty()) return@observe
            val data = book ?: return@observe
            ShareDialog2(this, data.icon, data.author, data.bookName, links, 0).show()
            mViewModel.liveDataShareLinks.value = null
        }
        ReaderDownManager.liveDataDownTask.observe(this) { task -> if (task?.bookID == bookId) showDown(task) }
        ReaderDownManager.liveDataDownTaskSuccess.observe(this) { task -> if (task?.bookID == bookId) showDown(task) }
        ReaderDownManager.liveDataDownTaskError.observe(this) { task -> if (task?.bookID == bookId) showDown(task) }
    }

    private fun loadCover(url: String?) {
        val radius = DensityUtils.dpToPx(6f)
        val request = ImageRequest.Builder(this).data(url).target(coverView)
            .transformations(coil.transform.RoundedCornersTransformation(radius, radius, radius, radius))
            .build()
        coil.Coil.imageLoader(this).enqueue(request)
    }

    private fun showBook(data: RoomBookDataBook) {
        loadCover(data.icon)
        titleView.text = data.bookName ?: ""
        authorView.text = data.author ?: ""
        serializeView.text = getString(if (data.isSerialize()) R.string.app_ongoing else R.string.app_completed)
        viewsView.text = coil.a_2.Q(data.views)
        wordsView.text = data.loadWords()
        scoreView.text = data.score ?: ""
        describeView.text = data.brief ?: ""
        describeExpanded = false
        describeView.post(ActivityActionRunnable(this, 0))

        tagGroup.removeAllViews()
        val tags = (data.category ?: emptyList()) + (data.tags ?: emptyList())
        for (tag in tags) {
            val tagView = BookItemViewsBookInfoTagItemBinding.inflate(layoutInflater, tagGroup, false).root as TextView
            tagView.text = tag
            tagView.setOnClickListener(ClickHandler(tag, 0))
            tagGroup.addView(tagView)
        }

        sectionTitleView.text = "${getString(R.string.complete_list)} (${data.mListReaderSection.size})"
        sectionsAdapter?.let {
            it.sections.clear()
            it.sections.addAll(data.mListReaderSection)
            it.setDescending(catalogDescending)
        }
        showBookshelf(data.isBooksShelf())
        lifecycleScope.launch { findTask(bookId)?.let { showDown(it) } }
    }

    private suspend fun findTask(id: String): RoomDownBookBook? =
        withContext(Dispatchers.IO) { ReaderDownManager.getDownBook(SpManager.getUserId(), id) }

    private fun showBookshelf(inShelf: Boolean) {
        bookrackIcon.isSelected = inShelf
        bookrackText.setText(if (inShelf) R.string.added_to_bookshelf else R.string.add_to_bookshelf)
    }

    private fun showDown(task: RoomDownBookBook) {
        when {
            task.downIsComplete -> {
                downIcon.setSuccess()
                downMsg.setText(R.string.downloaded)
            }
            task.downIsError -> {
                downIcon.setError()
                downMsg.setText(R.string.download_failed)
            }
            else -> {
                downIcon.setPro((task.progress ?: 0) / 100f)
                downMsg.setText(R.string.downloading)
            }
        }
    }

    override fun showContentView() {
        contentLayout.visibility = View.VISIBLE
        errorLayout.visibility = View.GONE
        loadingLayout.visibility = View.GONE
    }

    override fun showErrorView(i: Int, s: String?) {
        contentLayout.visibility = View.GONE
        errorLayout.visibility = View.VISIBLE
        loadingLayout.visibility = View.GONE
    }

    override fun showLoadingView(s: String?) {
        errorLayout.visibility = View.GONE
        loadingLayout.visibility = View.VISIBLE
    }

    override fun getBaseViewModel(): BookInfoVm = ViewModelProvider(this).get(BookInfoVm::class.java)

    override fun getILoadingDialog(): ILoadingDialog = ListenerDialog(this)

    override fun startRefresh() {
        mViewModel.loadBookInfo(bookId, false)
    }

    override fun refreshAgain() {
        mViewModel.loadBookInfo(bookId, true)
    }

    companion object Launcher {
        const val BOOK_ID = "BOOK_ID"
        private const val COVER = "COVER"
        private const val TITLE = "TITLE"
        private const val AUTHOR = "AUTHOR"
        private const val HEAT = "HEAT"
        private const val COVER_NAME = "COVER_NAME"
        private const val TITLE_NAME = "TITLE_NAME"
        private const val AUTHOR_NAME = "AUTHOR_NAME"
        private const val DESC_NAME = "DESC_NAME"

        /** 简介收起时显示的行数 */
        private const val DESCRIBE_LINES = 3

        @JvmStatic
        fun startLoading(context: Context, bookId: String) {
            val intent = Intent(context, BookDetailedActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra(BOOK_ID, bookId)
            context.startActivity(intent)
        }

        /**
         * 带共享元素打开；每对 view 和名字都给了才参与转场，列表里的封面、书名、作者先显示
         */
        @JvmStatic
        fun startWithTransition(
            activity: Activity,
            novelId: String,
            coverImg: String?,
            novelName: String?,
            author: String?,
            heat: Long? = null,
            coverImgView: View? = null,
            coverImgTransitionName: String? = null,
            nameTv: View? = null,
            nameTvTransitionName: String? = null,
            tagTv: View? = null,
            tagTvTransitionName: String? = null,
            descTv: View? = null,
            descTvTransitionName: String? = null
        ) {
            val intent = Intent(activity, BookDetailedActivity::class.java)
            intent.putExtra(BOOK_ID, novelId)
            intent.putExtra(COVER, coverImg)
            intent.putExtra(TITLE, novelName)
            intent.putExtra(AUTHOR, author)
            heat?.let { intent.putExtra(HEAT, it) }
            val pairs = ArrayList<Pair<View, String>>()
            fun share(view: View?, name: String?, key: String) {
                if (view == null || name.isNullOrEmpty()) return
                ViewCompat.setTransitionName(view, name)
                intent.putExtra(key, name)
                pairs.add(Pair.create(view, name))
            }
            share(coverImgView, coverImgTransitionName, COVER_NAME)
            share(nameTv, nameTvTransitionName, TITLE_NAME)
            share(tagTv, tagTvTransitionName, AUTHOR_NAME)
            share(descTv, descTvTransitionName, DESC_NAME)
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, *pairs.toTypedArray())
            activity.startActivity(intent, options.toBundle())
        }

        @JvmStatic
        fun onShareClick(activity: BookDetailedActivity, view: View?) {
            EventManager.trackEvent("af_click_noveldetail_share_more", null)
            activity.mViewModel.loadAfLinks(activity.book ?: return)
        }

        /** 下载：没有任务或上次失败时加任务，已下完或正在下时打开下载页 */
        @JvmStatic
        fun onDownloadClick(activity: BookDetailedActivity, view: View?) {
            val data = activity.book ?: return
            activity.lifecycleScope.launch { download(activity, data, activity.findTask(data.bookID)) }
        }

        private fun download(activity: BookDetailedActivity, data: RoomBookDataBook, task: RoomDownBookBook?) {
            if (task == null || task.downIsError) {
                EventManager.trackEvent("af_click_noveldetail_downloading", null)
                val newTask = RoomDownBookBook(data.bookID, SpManager.getUserId(), data.mListReaderSection.size.toLong())
                ReaderDownManager.addTask(newTask)
                AppService.downBook(data.bookID)
                activity.showDown(newTask)
            } else {
                EventManager.trackEvent(
                    if (task.downIsComplete) "af_click_noveldetail_downloaded" else "af_click_noveldetail_downloading", null
                )
                DownBookActivity.startActivity(activity, if (task.downIsComplete) 0 else 1)
            }
        }

        @JvmStatic
        fun onDownloadIconClick(activity: BookDetailedActivity, view: View?) = onDownloadClick(activity, view)

        @JvmStatic
        fun onBackClick(activity: BookDetailedActivity, view: View?) {
            activity.supportFinishAfterTransition()
        }

        @JvmStatic
        fun onRetryClick(activity: BookDetailedActivity, view: View?) {
            activity.mViewModel.loadBookInfo(activity.bookId, true)
        }

        /** 简介排好版后：超过收起行数才显示展开按钮，并收起到那几行的高度 */
        @JvmStatic
        fun onDescribeLaidOut(activity: BookDetailedActivity) {
            val tv = activity.describeView
            val layout = tv.layout ?: return
            activity.describeFullHeight = layout.height + tv.paddingTop + tv.paddingBottom
            if (layout.lineCount <= DESCRIBE_LINES) {
                activity.zipRoot.visibility = View.GONE
                return
            }
            activity.describeCollapsedHeight =
                layout.getLineBottom(DESCRIBE_LINES - 1) + tv.paddingTop + tv.paddingBottom
            activity.zipRoot.visibility = View.VISIBLE
            activity.zipIcon.rotation = 0f
            tv.layoutParams = tv.layoutParams.apply { height = activity.describeCollapsedHeight }
        }

        @JvmStatic
        fun onDescribeToggle(activity: BookDetailedActivity, view: View?) {
            val expand = !activity.describeExpanded
            activity.describeExpanded = expand
            val animator = ValueAnimator.ofInt(activity.describeView.height,
                if (expand) activity.describeFullHeight else activity.describeCollapsedHeight)
            animator.duration = 250
            animator.addUpdateListener(BookDetailAnimListener(activity, if (expand) 0 else 1))
            animator.start()
        }

        @JvmStatic
        fun onExpandAnimUpdate(activity: BookDetailedActivity, animator: ValueAnimator) {
            setDescribeHeight(activity, animator, 180f)
        }

        @JvmStatic
        fun onCollapseAnimUpdate(activity: BookDetailedActivity, animator: ValueAnimator) {
            setDescribeHeight(activity, animator, 0f)
        }

        private fun setDescribeHeight(activity: BookDetailedActivity, animator: ValueAnimator, iconRotation: Float) {
            val tv = activity.describeView
            tv.layoutParams = tv.layoutParams.apply { height = animator.animatedValue as Int }
            activity.zipIcon.rotation = iconRotation * animator.animatedFraction +
                (180f - iconRotation) * (1 - animator.animatedFraction)
        }

        /** 目录正序/倒序切换 */
        @JvmStatic
        fun onCatalogToggle(activity: BookDetailedActivity, view: View?) {
            activity.catalogDescending = !activity.catalogDescending
            activity.sortIcon.rotation = if (activity.catalogDescending) 180f else 0f
            activity.sectionsAdapter?.setDescending(activity.catalogDescending)
        }

        @JvmStatic
        fun onCoverClick(activity: BookDetailedActivity, view: View?) = onStartReadClick(activity, view)

        /** 在书架就移出，不在就加入 */
        @JvmStatic
        fun onBookshelfClick(activity: BookDetailedActivity, view: View?) {
            val data = activity.book ?: return
            if (data.isBooksShelf()) activity.mViewModel.unBookshelf(data.bookID)
            else activity.mViewModel.addBookshelf(data.bookID, true)
        }

        @JvmStatic
        fun onBookRackDialogClick(activity: BookDetailedActivity, view: View?) = onBookshelfClick(activity, view)

        /** 从阅读进度处开始读（没有进度时由阅读页决定从哪章开始） */
        @JvmStatic
        fun onStartReadClick(activity: BookDetailedActivity, view: View?) {
            EventManager.trackEvent("af_click_home_novel", null)
            ReaderBookActivity.startActivity(activity, activity.bookId, -1L)
        }

        /** 点标签：用标签去搜索 */
        @JvmStatic
        fun onTagClick(view: View, tag: String) {
            val activity = view.context as? BookDetailedActivity ?: return
            SearchActivity.Launcher.start(activity, tag)
        }
    }
}
