/*
 * Runs the novel reader screen. It reads the book id, section id and download flag from the
 * launching intent, asks ReaderVm to load the book, and reacts to the view model's LiveData: it
 * sets up the reader view and settings menu, shows the guide mask and offers the add-to-shelf and
 * share dialogs. The MVP state callbacks switch between clickLayout, the retry area, and
 * leftFrame, the loading cover. The companion builds intents carrying the same extras this screen
 * reads. The lifecycle hooks tell BookService whether the reader is in the foreground and restart
 * its timer.
 */
package com.xp.gx.bookreader.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import androidx.annotation.Keep
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.xp.app.base.basemvp.MvpActivity
import com.xp.app.base.datacache.getBoolean
import com.xp.app.base.topfun.showToast
import com.xp.gx.bookreader.R
import com.xp.gx.bookreader.databinding.BookActivityReaderBinding
import com.xp.gx.bookreader.dialog.ConfirmDeleteDialog
import com.xp.gx.bookreader.dialog.ListenerDialog
import com.xp.gx.bookreader.dialog.ShareDialog2
import com.solvolix.manager.EventManager
import com.solvolix.manager.LiveDataUtils
import com.solvolix.manager.SpManager
import com.xp.gx.bookreader.reader.ReaderManager
import com.xp.gx.bookreader.reader.down.ReaderDownManager
import com.xp.gx.bookreader.reader.utils.setSystemUiFlags
import com.xp.gx.bookreader.reader.utils.ReaderConfigUtils
import com.xp.gx.bookreader.service.AppService
import com.xp.gx.bookreader.service.BookService
import com.xp.gx.bookreader.view.MyReaderMaskViewBook
import com.xp.gx.bookreader.vm.ReaderVm
import kotlin.jvm.internal.f_2
import ui.mvp.ILoadingDialog
import theme.BackgroundConstants

/**
 * 小说阅读器
 */
@Keep
class ReaderBookActivity : MvpActivity<ReaderVm>() {

    /**
     * Section to open, from SECTION_ID. It is -1 when the extra is absent and null only before an
     * intent has been read; every load passes -1 in that case.
     */
    private var valueCurSection: Long? = null
    /**
     * Required. startRefresh and onNewIntent finish the activity when it is null or empty, and the
     * later `!!` uses rely on that check having passed first.
     */
    private var bookID: String? = null
    /**
     * From TYPE_START; true sends every load through loadBookForDown instead of loadBook.
     */
    private var forBook = false
    /**
     * Created in initView only when the binding has a configView. While it is null, menu opening,
     * book setup and onResume forwarding are silently skipped.
     */
    private var mReaderConfigUtils: ReaderConfigUtils? = null
    /**
     * Assigned once in getContentView; every other access goes through safe calls.
     */
    var mBinding: BookActivityReaderBinding? = null

    override fun getContentView(inflater: LayoutInflater): View {
        mBinding = BookActivityReaderBinding.inflate(inflater)
        return mBinding!!.root
    }

    override fun initView(savedInstanceState: Bundle?) {
        //不锁屏
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        //全屏
        val decorView = window.decorView
        // The flags are ORed into the current ones so earlier flags survive, and content is laid
        // out behind the status bar.
        decorView.systemUiVisibility = decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE

        window.statusBarColor = resources.getColor(android.R.color.transparent)

        //提交个任务
        mBinding?.readerView?.post {
            // Posted to readerView so it runs after the view is attached. The two flag values are
            // applied in this order and the navigation bar is then forced black, the same sequence
            // as applyImmersiveMode.
            setSystemUiFlags(5380)
            setSystemUiFlags(4866)
            window.navigationBarColor = Color.BLACK
        }
        val lp = window.attributes;
        // Cutout mode exists only from Android P. The attributes are written back in both branches
        // so the window picks up any change.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            lp.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        window.attributes = lp
        // The `!!` assumes that readerView is present whenever configView is.
        mBinding?.configView?.let {
            mReaderConfigUtils =
                ReaderConfigUtils(this, it, mBinding?.readerView!!, lifecycleScope)
        }

        // The three-line status text that the observers in startRefresh maintain keeps updating
        // while this view is hidden.
        mBinding?.firstTextView?.visibility = View.GONE


        //加载广告数据
        mViewModel.loadAdsData(mBinding?.adView)

        //检测页面显示
        EventManager.reportEventToBackend("af_new_show_read")
    }

    override fun setListener() {
        //分享
        findViewById<View>(R.id.reader_ivBack).setOnClickListener {
            EventManager.trackEvent("af_click_read_share", null)
            // Share links are requested only when updateCurBook(null) returns a book. The result
            // arrives on liveDataShareLinks, whose observer opens ShareDialog2.
            ReaderManager.updateCurBook(null)?.let { book ->
                mViewModel.loadAfLinks(book)
            }
        }
        //章节切换完成后
        mBinding?.readerView?.readerSwitchChapterCallback = { _, _ ->
            mViewModel.chapterSwitching(false)
        }
        //翻页监听
        mBinding?.readerView?.readerPageTurningAction = {
            BookService.pageTurnCounter.getAndSet(15)
            //重启计时
            BookService.restartTimer()
        }
        //点击阅读器显示设置菜单
        ReaderManager.setOnClickListener {
            // Opening the menu makes the container visible and clears only FULLSCREEN, so the
            // status bar reappears. Both menus then slide into place over 200 ms: the top one from
            // one own height above, the bottom one from one own height below.
            mReaderConfigUtils?.let { utils ->
                utils.container.visibility = View.VISIBLE
                //显示状态栏
                val activityDecorView = utils.activity.window.decorView
                activityDecorView.systemUiVisibility =
                    activityDecorView.systemUiVisibility and View.SYSTEM_UI_FLAG_FULLSCREEN.inv()
                // The check is true only when an animation exists and has not ended. Cancelling it
                // keeps two sets from running at once on the same menus.
                if (utils.menuAnimation?.hasEnded() == false) {
                    utils.menuAnimation?.cancel()
                }
                utils.menuAnimation = AnimationSet(true)
                //顶部菜单从上方滑入
                val topAnimation = TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, -1f,
                    Animation.RELATIVE_TO_SELF, 0f
                )
                topAnimation.duration = 200
                utils.topMenu.animation = topAnimation
                utils.menuAnimation?.addAnimation(topAnimation)
                //底部菜单从下方滑入
                val bottomAnimation = TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 1f,
                    Animation.RELATIVE_TO_SELF, 0f
                )
                bottomAnimation.duration = 200
                utils.bottomMenu.animation = bottomAnimation
                utils.menuAnimation?.addAnimation(bottomAnimation)
                utils.menuAnimation?.start()
            }
        }
        //阅读器主动显示隐藏
        mBinding?.readerView?.callbackLoading = {
            if (it) {
                // readerView drives rightFrame through this callback, separately from leftFrame,
                // which the MVP loading methods control.
                f_2.b1("阅读器显示失败视图-阅读器绘制显示-showLoadingView")
                mBinding?.rightFrame?.visibility = View.VISIBLE
            } else {
                mBinding?.rightFrame?.visibility = View.GONE
            }
        }
        //点击了错误事件
        mBinding?.readerView?.callErrorStats = {
            lifecycleScope.launchWhenResumed {
                // launchWhenResumed holds the error view back until the activity is resumed. The
                // empty message clears secondTextView.
                showErrorView(0, "")
            }
        }
        //重新加载
        mBinding?.clickLayout?.setOnClickListener {
            // Retry reuses the stored fields and does not read the intent again.
            refreshAgain()
        }

        //页面亮度监听
        mViewModel.whetherToMonitorBrightnessChanges(contentResolver)
    }

    // Closing the loading dialog (back press) ends the reader, not just the dialog.
    override fun getILoadingDialog(): ILoadingDialog = ListenerDialog(this)
        .apply { setOnCancelListener { finish() } }

    //刷新整个页面
    override fun startRefresh() {
        // Observers are registered before the load is started below, so the first result is not
        // missed.
        observeLiveData(this)
        //阅读器切换
        mViewModel.chapterSwitching(true)
        // The literal keys match the companion constants. A missing TYPE_START gives false and a
        // missing SECTION_ID gives -1.
        intent.let {
            forBook = it.getBooleanExtra("TYPE_START", false)
            valueCurSection = it.getLongExtra("SECTION_ID", -1)
            bookID = it.getStringExtra("BOOK_ID")

            f_2.a1("收到传过来的 章节id：$valueCurSection")
            f_2.a1("收到传过来的 bookID：$bookID")
            f_2.a1("收到传过来的 forBook：$forBook")

            // let is inline, so this return leaves startRefresh itself and skips every observer
            // and the load.
            if (TextUtils.isEmpty(bookID)) {
                showToast("no bookId")
                finish()
                return
            }
        }

        // The colors are applied once the activity is created and again whenever
        // liveDataReaderBackColor emits.
        lifecycleScope.launchWhenCreated { //背景色
            mBinding?.leftFrame?.setBackgroundColor(BackgroundConstants.backgroundColor)
            mBinding?.bottomLayout?.setBackgroundColor(BackgroundConstants.backgroundColor)
            mBinding?.adView?.setBackgroundColor(BackgroundConstants.backgroundColor)
        }
        // Each one-shot observer ignores null and sets its LiveData back to null after handling
        // it. An event is therefore handled once, and the reset's own null emission is ignored.
        mViewModel.liveDataReaderBook.observe(this) { state: Boolean? ->
            state ?: return@observe
            // The book returned by f_2.Z0() goes to readerView through
            // ReaderManager.setCurBookData and also to the config menu.
            f_2.Z0()?.let { book ->
                mBinding?.readerView?.initView(ReaderManager.setCurBookData(book))
                mReaderConfigUtils?.initView(book)
                var name: String? = null
                // Linear scan for the first section whose id equals curSectionId. name stays null
                // when none matches, for example when the list is empty.
                for (readerSection in book.mListReaderSection) {
                    if (readerSection.id == book.curSectionId) {
                        name = readerSection.title
                        break
                    }
                }
                // Two events, types "1" and "4", are reported with the same book, title and
                // section.
                EventManager.reportReaderEvent("1", book.bookID, name, book.curSectionId)
                EventManager.reportReaderEvent("4", book.bookID, name, book.curSectionId)
            }
            mViewModel.liveDataReaderBook.value = null
        }
        mViewModel.liveDataBookInfo.observe(this) {
            if (it != null) {
                // When book info arrives, the current book is reloaded from section -1.
                ReaderManager.updateCurBook(null)?.let { book ->
                    mViewModel.loadBook(-1, book.bookID)
                }
                mViewModel.liveDataBookInfo.value = null
            }
        }
        mViewModel.liveDataShowMask.observe(this) {
            //显示遮罩--一次
            if (it != null) {
                EventManager.trackEvent("af_show_read_guide", null)
                // The mask fills bottomLayout, and tapping it removes it again.
                mBinding?.bottomLayout?.let { layout ->
                    val mViewMask = MyReaderMaskViewBook(this)
                    mViewMask.setOnClickListener { view ->
                        mBinding?.bottomLayout?.removeView(view)
                    }
                    layout.addView(
                        mViewMask,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                }
                SpManager.saveShowReaderMask()
                mViewModel.liveDataShowMask.value = null
            }
        }
        mViewModel.liveDataToAddBookRack.observe(this) {
            if (it != null) {
                /**
                 * 添加进书架
                 * 1.如果该书没有加进书架的情况下
                 * 1.1如果为false显示dialog
                 */
                lifecycleScope.launchWhenResumed {
                    //如果之前已经加过书就不要弹了
                    ReaderManager.updateCurBook(null)?.let { curBook ->
                        val bookId = curBook.bookID
                        // The key is the user id followed by the book id: user 42 and book "b7"
                        // give "42b7". With no user the id is null and the key begins with "null".
                        val uid = SpManager.getUserInfo()?.id
                        val isShown = getBoolean(uid.toString() + bookId)
                        // The dialog appears only when the book is off the shelf and the flag is
                        // false. saveUserForBookShowDialog runs before the dialog is shown,
                        // whatever the user then chooses.
                        if (!curBook.isBooksShelf() && !isShown) {
                            SpManager.saveUserForBookShowDialog(bookId)
                            EventManager.trackEvent("af_show_addshelf_popup", null)
                            // Confirming adds the current book to the shelf through the view
                            // model.
                            ConfirmDeleteDialog(this@ReaderBookActivity) {
                                mViewModel.addBookRack(curBook.bookID)
                            }.show()
                        }

                    }
                }


                // The value is cleared at once, while the coroutine above may still be waiting for
                // the resumed state.
                mViewModel.liveDataToAddBookRack.value = null
            }
        }
        mViewModel.liveDataShareLinks.observe(this) {
            if (it != null) {
                // The value is cleared only inside this let, that is, only when a current book
                // exists.
                ReaderManager.updateCurBook(null)?.let { book ->
                    val cover = book.icon ?: ""
                    val author = book.author ?: ""
                    val bookName = book.bookName ?: ""
                    ShareDialog2(this, cover, author, bookName, it, -1).show()
                    mViewModel.liveDataShareLinks.value = null
                }
            }
        }

        //页面色更换
        ReaderManager.liveDataReaderBackColor.observe(this) {
            if (it != null) {
                mBinding?.leftFrame?.setBackgroundColor(BackgroundConstants.backgroundColor)
                mBinding?.bottomLayout?.setBackgroundColor(BackgroundConstants.backgroundColor)
                mBinding?.adView?.setBackgroundColor(BackgroundConstants.backgroundColor)
            }
        }
        //章节切换
        mViewModel.liveDataChapterSwitching.observe(this) {
            if (it != null) {
                // firstTextView holds three lines: chapter, cache time and countdown. Each of
                // these observers rewrites its own line and copies the other two. With
                // "Chapter：3\nCacheTime：5\nCountDown：10", a new cache value of 7 gives
                // "Chapter：3\nCacheTime：7\nCountDown：10".
                val split = mBinding?.firstTextView?.text?.split("\n")
                val noticePage = split?.get(1)
                val countDownLine = split?.get(2)
                mBinding?.firstTextView?.text = "Chapter：$it\n$noticePage\n$countDownLine"
                mViewModel.liveDataChapterSwitching.value = null
            }
        }
        //缓冲时间的变化
        BookService.cacheTimeLiveData.observe(this) {
            val split = mBinding?.firstTextView?.text?.split("\n")
            val chapter = split?.get(0)
            val countDownLine = split?.get(2)
            mBinding?.firstTextView?.text = chapter + "\nCacheTime：${it}" + "\n$countDownLine"
            BookService.cacheTimeLiveData.value = null
        }
        //倒计时
        BookService.countDownLiveData.observe(this) {
            val split = mBinding?.firstTextView?.text?.split("\n")
            val chapter = split?.get(0)
            val cacheTimeLine = split?.get(1)
            mBinding?.firstTextView?.text = "$chapter\n$cacheTimeLine" + "\nCountDown：${it}"
            BookService.countDownLiveData.value = null
        }
        // The first load takes the same branch as refreshAgain and onNewIntent. The `!!` holds
        // because of the empty check above.
        if (forBook) {
            mViewModel.loadBookForDown(bookID!!)
        } else {
            mViewModel.loadBook(valueCurSection ?: -1, bookID!!)
        }
        //阅读器页面
        mViewModel.loadShowMask()
        //重新加载广告
        LiveDataUtils.userShowAd.observe(this) {
            // Each emission reloads the ads into adView.
            mViewModel.loadAdsData(mBinding?.adView)
        }
    }

    /**
     * Reloads from the stored fields, which onNewIntent may have replaced since startRefresh ran.
     */
    override fun refreshAgain() {
        if (forBook) {
            mViewModel.loadBookForDown(bookID!!)
        } else {
            mViewModel.loadBook(valueCurSection ?: -1, bookID!!)
        }
    }

    override fun getBaseViewModel(): ReaderVm? {
        // ViewModelProvider scoped to this activity returns the same ReaderVm across configuration
        // changes.
        return ViewModelProvider(this).get(ReaderVm::class.java)
    }

    /**
     * The state methods share one rule: the error variants show clickLayout with the message and
     * hide leftFrame, loading does the reverse, and content or closeLoading hides leftFrame.
     */
    override fun showContentView() {
        super.showContentView()
        f_2.b1("阅读器显示失败视图-showContentView")
        mBinding?.clickLayout?.visibility = View.GONE
        mBinding?.leftFrame?.visibility = View.GONE
    }

    /**
     * The code i is not used for display; only s is shown.
     */
    override fun showErrorView(i: Int, s: String?) {
        f_2.b1("阅读器显示失败视图-showErrorView")
        mBinding?.clickLayout?.visibility = View.VISIBLE
        mBinding?.secondTextView?.text = s
        mBinding?.leftFrame?.visibility = View.GONE
    }

    override fun showEmptyError(i: Int, s: String?) {
        f_2.b1("阅读器显示失败视图-showEmptyError")
        mBinding?.clickLayout?.visibility = View.VISIBLE
        mBinding?.secondTextView?.text = s
        mBinding?.leftFrame?.visibility = View.GONE
    }

    override fun showNetWorkErrorView(s: String?) {
        f_2.b1("阅读器显示失败视图-showNetWorkErrorView")
        mBinding?.clickLayout?.visibility = View.VISIBLE
        mBinding?.secondTextView?.text = s
        mBinding?.leftFrame?.visibility = View.GONE
    }

    override fun showLoadingView(s: String?) {
        f_2.b1("阅读器显示失败视图-showLoadingView")
        mBinding?.clickLayout?.visibility = View.GONE
        mBinding?.leftFrame?.visibility = View.VISIBLE
    }

    override fun closeLoading() {
        super.closeLoading()
        f_2.b1("阅读器显示失败视图-closeLoading")
        mBinding?.leftFrame?.visibility = View.GONE
    }

    override fun onDestroy() {
        val resolver = contentResolver
        resolver?.let {
            try {
                // Unregisters the brightness observer held by the view model. Any exception is
                // printed so that super.onDestroy is still reached.
                it.unregisterContentObserver(mViewModel.brightnessObserver)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        super.onDestroy()
    }

    companion object {
        /**
         * These keys must match the literal strings read in startRefresh and onNewIntent.
         */
        const val TYPE_START = "TYPE_START" //直接进入更新下载
        const val SECTION_ID = "SECTION_ID"
        const val BOOK_ID = "BOOK_ID"

        /** 全屏沉浸，导航栏黑色 */
        @JvmStatic
        fun applyImmersiveMode(activity: ReaderBookActivity) {
            // The same flag order and navigation bar color as the task posted in initView.
            activity.setSystemUiFlags(5380)
            activity.setSystemUiFlags(4866)
            activity.window.navigationBarColor = Color.BLACK
        }

        @JvmStatic
        fun onShareClick(activity: ReaderBookActivity, v: View?) {
            EventManager.trackEvent("af_click_read_share", null)
            // Same flow as the share click handler in setListener, but reached through a static
            // entry.
            ReaderManager.updateCurBook(null)?.let { book -> activity.mViewModel.loadAfLinks(book) }
        }

        /** 打开阅读设置菜单 */
        @JvmStatic
        fun onConfigClick(activity: ReaderBookActivity, v: View?) {
            // Does nothing when ReaderManager has no clickListener set.
            ReaderManager.clickListener?.onClick(v)
        }

        @JvmStatic
        fun onRefreshClick(activity: ReaderBookActivity, v: View?) = activity.refreshAgain()

        @JvmStatic
        fun startActivity(context: Context, bookID: String, sectionID: Long) {
            val intent = Intent(context, ReaderBookActivity::class.java)
            // NEW_TASK allows starting from a non-activity context. CLEAR_TOP with SINGLE_TOP
            // reuses an existing reader instance and delivers the intent to onNewIntent.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra(SECTION_ID, sectionID)
                .putExtra(BOOK_ID, bookID)
            context.startActivity(intent)
        }

        @JvmStatic
        fun launchForDownload(context: Context, bookID: String) {
            val intent = Intent(context, ReaderBookActivity::class.java)
            // No SECTION_ID is added, so the reader sees -1 and TYPE_START routes the load to
            // loadBookForDown.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra(BOOK_ID, bookID)
                .putExtra(TYPE_START, true)
            context.startActivity(intent)
        }

        @JvmStatic
        suspend fun launchForBookRack(
            context: Context,
            bookID: String?,
            forBook: Boolean
        ): Boolean {
            // When forBook is false the reader starts at once and true is returned. Otherwise it
            // starts only if the current user's downloaded record is complete, and false tells the
            // caller nothing was started. A null bookID is looked up as an empty id.
            if (!forBook) {
                val intent = Intent(context, ReaderBookActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .putExtra(BOOK_ID, bookID)
                    .putExtra(TYPE_START, true)
                context.startActivity(intent)
                return true
            }
            val userID = SpManager.getUserId()
            val aBook = ReaderDownManager.getDownBook(userID, bookID ?: "")
            if (aBook?.downIsComplete == true) {
                val intent = Intent(context, ReaderBookActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .putExtra(BOOK_ID, bookID)
                    .putExtra(TYPE_START, true)
                context.startActivity(intent)
                return true
            }
            return false
        }
    }

    /**
     * Only the fields are updated here; getIntent still returns the first intent because setIntent
     * is not called. Observers from startRefresh stay registered, so the reload below reaches
     * them.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent == null) {
            return
        }
        forBook = intent.getBooleanExtra("TYPE_START", false)
        valueCurSection = intent.getLongExtra("SECTION_ID", -1)
        bookID = intent.getStringExtra("BOOK_ID")

        f_2.a1("收到传过来的-2-章节id：$valueCurSection")
        f_2.a1("收到传过来的-2-bookID：$bookID")
        f_2.a1("收到传过来的-2-forBook：$forBook")

        // Same guard as startRefresh: a missing book id ends the activity before any load.
        if (TextUtils.isEmpty(bookID)) {
            showToast("no bookId")
            finish()
            return
        }
        if (forBook) {
            mViewModel.loadBookForDown(bookID!!)
        } else {
            mViewModel.loadBook(valueCurSection ?: -1, bookID!!)
        }
        //阅读器切换
        mViewModel.chapterSwitching(true)
    }

    /**
     * Marks the reader as foreground, restarts the BookService timer and forwards resume to the
     * config menu.
     */
    override fun onResume() {
        super.onResume()
        mReaderConfigUtils?.onResume()
        BookService.isInForeground = true
        //重启计时
        BookService.restartTimer()

        //检测功能
        AppService.refresh()
    }

    override fun onStop() {
        super.onStop()
        // Together with onResume, this keeps isInForeground true only from resume until stop.
        BookService.isInForeground = false
    }
}
