package com.xp.gx.bookreader.reader.model

import android.text.Layout
import android.text.StaticLayout
import android.text.TextUtils
import android.util.Log
import com.xp.gx.bookreader.reader.data.ReaderBitmap
import com.xp.app.base.topfun.showToast
import com.xp.gx.bookreader.App
import com.xp.gx.bookreader.R
import com.xp.gx.bookreader.cache.dao.enpty.RoomBookDataBook
import com.solvolix.manager.EventManager
import com.xp.gx.bookreader.reader.ReaderManager
import com.xp.gx.bookreader.reader.data.ErrorReaderSection
import com.xp.gx.bookreader.reader.data.ReaderBookPage
import com.xp.gx.bookreader.reader.data.ReaderSection
import com.xp.gx.bookreader.reader.utils.ReaderUtils
import com.xp.gx.bookreader.reader.view.ReaderView
import com.xp.gx.bookreader.reader.view.ReaderViewBookBook
import theme.BackgroundConstants
import kotlin.jvm.internal.f_2
import kotlin.jvm.internal.l_2
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import reader.sections.TypedHolder

/**
 * Holds the current chapter curSection and a cache sectionCache of up to five chapters, and turns page moves into
 * chapter switches, loading neighbouring chapters in the background when the cache runs out.
 */
class ReaderDataModel  {
    /**
     * Set by initData(); the loaders take their page bitmaps from it and call dataReady() on it
     * once a chapter is cached.
     */
    var readerView: ReaderViewBookBook? = null
    /**
     * Called by initData() when the first chapter load returns an ErrorReaderSection; it runs
     * inside the IO block, not on the main thread.
     */
    var errorCallback: (() -> Unit)? = null
    /**
     * Receives the book's bookID and the new sectionId from switchSection().
     */
    var sectionChangeListener: ((String, Long) -> Unit)? = null

    /**
     * Kept so that loadSectionDataNex() returns true without starting a second job while this one
     * is still active.
     */
    var loadNextJob: Job? = null
    /**
     * Same role for loadSectionDataPre().
     */
    var loadPreJob: Job? = null

    /**
     * Jobs launched here start on the main dispatcher and hop to Dispatchers.IO for loading.
     */
    var mainScope: CoroutineScope = MainScope() // 开启一个协程

    // 当前显示的Section
    @Volatile
    var curSection = ReaderSection(-100L).apply {
        thenCurid = 0L
        dataEmpty = true
        dataEmptyType = -1
    }

    // 当前存储的Section列表
    val sectionCache = TypedHolder(5)

    // 判断是否有数据已经拉取
    @Volatile
    var isDataLoaded = false

    /**
     * Makes readerSection current and saves its id as the book's curSectionId; curSection is replaced only
     * after the comparison, so the difference is taken against the chapter being left.
     */
    fun switchSection(readerSection: ReaderSection) {
        // The lambda gets the current book or null; it stores the new id on the book and returns
        // it, so book is null only when there is no current book.
        var book = ReaderManager.updateCurBook {
            it?.apply { curSectionId = readerSection.sectionId }
        }

        if (book != null) {

            // sectionChangeListener fires only when moving forward by exactly one chapter, for example from 12 to 13;
            // backward moves and jumps do not fire it.
            if (readerSection.sectionId - this@ReaderDataModel.curSection.sectionId == 1L) {
                sectionChangeListener?.invoke(book.bookID,readerSection.sectionId)
            }
            // 查找当前章节的标题并上报
            val title = book.mListReaderSection.firstOrNull {
                it.id == book.curSectionId
            }?.title
            EventManager.reportReaderEvent(
                "4",
                book.bookID,
                title,
                readerSection.sectionId
            )
        }

        // Runs even when book is null, so the chapter changes anyway; only the listener and the
        // event are skipped.
        this@ReaderDataModel.curSection = readerSection
    }

    // 动态改变当前页
    fun changeCurPageNext() {
        // Moves forward one page, mutating curSection, and reports the new position to
        // ReaderManager.progressListener as (sectionId, startCharIndex of the page, or 0).
        Log.d("12345", "changCurPageNext: ")
        if (this@ReaderDataModel.curSection.dataEmpty) { // 当前数据为空
            // 如果下一章已空
            if (this@ReaderDataModel.curSection.isEmptyNex()) {
                return
            }

            // A dataEmpty curSection that passed the isEmptyNex() check is swapped for the last
            // cached section with the same sectionId; if none is cached the turn does nothing.
            val section = this@ReaderDataModel.sectionCache.findLast {
                it.sectionId == this@ReaderDataModel.curSection.sectionId
            } ?: return

            switchSection(section)

            // Set after switchSection(), when curSection is already the cached section, so the
            // reader lands on its first page.
            this@ReaderDataModel.curSection.curPageIndex = 0
            val result = section.loadCurPage()
            if(null != ReaderManager.progressListener){
                ReaderManager.progressListener?.invoke(this@ReaderDataModel.curSection.sectionId,result?.startCharIndex?:0)
            }
            return
        }

        // 如果当前页不是最后一页
        if (this@ReaderDataModel.curSection.curPageIndex + 1 < this@ReaderDataModel.curSection.listPage.size) {
            Log.d("12345", "changCurPageNext: 当前有下一页")
            this@ReaderDataModel.curSection.curPageIndex += 1
            val section = this@ReaderDataModel.curSection.loadCurPage()
            if(null != ReaderManager.progressListener){
                ReaderManager.progressListener?.invoke(this@ReaderDataModel.curSection.sectionId,section?.startCharIndex?:0)
            }

        } else {
            var sec : ReaderSection? = null
            // 查找缓存中的下一章
            sec = this@ReaderDataModel.sectionCache.findFirst {
                it.sectionId > this@ReaderDataModel.curSection.sectionId
            }

            // 如果下一章不存在，则拉取下一章内容
            if (sec == null) {
                Log.d("12345", "changCurPageNext: 加载章节")
                val loading = loadSectionDataNex(this@ReaderDataModel.curSection.sectionId)

                var book = f_2.Z0()
                // The placeholder keeps the old sectionId with dataEmptyType 1, so a later forward
                // turn can find the loaded chapter and loadSectionDataNex() can replace it when its sectionId
                // matches.
                sec = ReaderSection(this@ReaderDataModel.curSection.sectionId)
                sec.apply {
                    thenCurid = this@ReaderDataModel.curSection.sectionId
                    dataEmpty = true
                    dataEmptyType = 1
                    handLoading = loading
                    errorMsg = if (loading) {
                        "loading..."
                    } else {
                        "${book?.bookName}\n\n\n${book?.author}"
                    }
                }
            }else{
                // loadCurPage() reads the page at the cached section's own curPageIndex, which
                // getNexBookPage() sets to 0 when it previews this chapter; the index is set to 0
                // again after the switch below.
                val section = sec.loadCurPage()
                if(null != ReaderManager.progressListener){
                    ReaderManager.progressListener?.invoke(sec.sectionId,section?.startCharIndex?:0)
                }
            }

            Log.d("12345", "changCurPageNext: 进行换章节-下，" + sec.dataEmpty + "," + sec.sectionId + "," + this@ReaderDataModel.curSection.sectionId)

            switchSection(sec)

            // Set after switchSection() so it applies to the new chapter; a placeholder's listPage may be
            // empty, leaving index 0 on no page.
            this@ReaderDataModel.curSection.curPageIndex = 0
        }
    }

    fun changeCurPagePre() {
        Log.d("12345", "changCurPagePre: " + this@ReaderDataModel.curSection.dataEmpty + "," + this@ReaderDataModel.curSection.sectionId)
        if (this@ReaderDataModel.curSection.dataEmpty) { // 当前数据为空
            // 如果上一章已空
            if (this@ReaderDataModel.curSection.isEmptyPre()) {
                return
            }

            // As in the forward case, a dataEmpty curSection that passed isEmptyPre() is swapped
            // for the last cached section with its sectionId.
            val section = this@ReaderDataModel.sectionCache.findLast {
                it.sectionId == this@ReaderDataModel.curSection.sectionId
            } ?: return

            switchSection(section)

            // Backward entry starts on the chapter's last page; this runs after switchSection(section), so curSection
            // is already the loaded chapter.
            this@ReaderDataModel.curSection.curPageIndex = this@ReaderDataModel.curSection.listPage.size - 1
            val result = section.loadCurPage()
            if(null != ReaderManager.progressListener){
                ReaderManager.progressListener?.invoke(this@ReaderDataModel.curSection.sectionId,result?.startCharIndex?:0)
            }
            return
        }

        // 如果当前页是第一页
        if (this@ReaderDataModel.curSection.curPageIndex - 1 < 0) {
            // Reached when curPageIndex is 0: 0 - 1 < 0 sends the reader to the previous chapter,
            // taken as the last cache entry, in the holder's order, with a smaller sectionId.
            var sec: ReaderSection? = null
            // 查找缓存中的上一章
            sec = this@ReaderDataModel.sectionCache.findLast {
                it.sectionId < this@ReaderDataModel.curSection.sectionId
            }

            // 如果上一章不存在，则拉取上一章内容
            if (sec == null) {
                Log.d("12345", "changCurPagePre: 上一章是空的，加载上一章")

                // True only when the book exists, isCached() is true for this id, and a job is
                // running or was just launched.
                val loading = loadSectionDataPre(this@ReaderDataModel.curSection.sectionId)

                var book = f_2.Z0()
                sec = ReaderSection(this@ReaderDataModel.curSection.sectionId)
                sec.apply {
                    thenCurid = this@ReaderDataModel.curSection.sectionId
                    dataEmpty = true
                    dataEmptyType = 0
                    handLoading = loading
                    errorMsg = if (loading) {
                        "loading..."
                    } else {
                        "${book?.bookName}\n\n\n${book?.author}"
                    }
                }
            }else{
                val section = sec.loadCurPage()
                if(null != ReaderManager.progressListener){
                    ReaderManager.progressListener?.invoke(sec.sectionId,section?.startCharIndex?:0)
                }
            }

            Log.d("12345", "changCurPagePre: 进行换章节-上，" + sec.dataEmpty + "," + sec.sectionId + "," + this@ReaderDataModel.curSection.sectionId)

            switchSection(sec)

            // Runs after switchSection(), so it indexes the chapter just entered: 7 pages give
            // index 6.
            this@ReaderDataModel.curSection.curPageIndex = this@ReaderDataModel.curSection.listPage.size - 1

        } else {
            Log.d("12345", "changCurPagePre: 当前有上一页")
            // An ordinary step back inside the chapter, for example from index 3 to 2.
            this@ReaderDataModel.curSection.curPageIndex -= 1
            val section = this@ReaderDataModel.curSection.loadCurPage()
            if(null != ReaderManager.progressListener){
                ReaderManager.progressListener?.invoke(this@ReaderDataModel.curSection.sectionId,section?.startCharIndex?:0)
            }
        }
    }

    /**
     * Read-only look at the page after the current one, used for drawing; it never changes curSection and
     * only sets curPageIndex on cached sections, except that a missing next chapter still starts a
     * load through loadSectionDataNex().
     */
    fun getNexBookPage(): ReaderBookPage? {
        var bookPage: ReaderBookPage? = null
        Log.d("12345", "getNexBookPage: " + this@ReaderDataModel.curSection.dataEmpty + "," + this@ReaderDataModel.curSection.sectionId)
        if (this@ReaderDataModel.curSection.dataEmpty) { // 数据空
            // 如果本章是获取下一章时置空的，则返回空的bookPage
            if (this@ReaderDataModel.curSection.isEmptyNex()) {
                Log.d("12345", "getNexBookPage: 当前章节是空，是获取下一章时置空，返回null")
                return l_2.S(this@ReaderDataModel.curSection)
            }

            val section = this@ReaderDataModel.sectionCache.findFirst {
                it.sectionId == this@ReaderDataModel.curSection.sectionId
            } ?: return null

            // Changes the cached section's index although it is not current; changeCurPageNext()
            // later switches to this section and reads from it.
            section.curPageIndex = 0
            bookPage = section.loadCurPage() // 获取当前章节的第一页

        } else {// 当前数据有内容
            // 如果当前页不是最后一页
            if (this@ReaderDataModel.curSection.curPageIndex + 1 < this@ReaderDataModel.curSection.listPage.size) {
                Log.d("12345", "getNexBookPage: 当前有下一页")
                // Reads the following page directly, leaving curPageIndex as it is.
                bookPage = this@ReaderDataModel.curSection.listPage[this@ReaderDataModel.curSection.curPageIndex + 1] // 返回当前页的下一页
            } else {
                // 查找缓存中的下一章
                val section = this@ReaderDataModel.sectionCache.findFirst {
                    it.sectionId > this@ReaderDataModel.curSection.sectionId
                }

                // 如果下一章不存在，则拉取下一章内容
                if (section == null) {
                    Log.d("12345", "getNexBookPage: 没有下一张的缓存 那就返回空")
                    // May start the next-chapter load; the blank page returned is new and belongs
                    // to no section.
                    val loading = loadSectionDataNex(this@ReaderDataModel.curSection.sectionId)

                    var book = f_2.Z0()
                    bookPage = ReaderBookPage()
                    bookPage.apply {
                        dataEmpty = true
                        dataEmptyType = 1
                        errorMsg = if (loading) {
                            "loading..."
                        } else {
                            "${book?.bookName}\n\n\n${book?.author}"
                        }
                    }
                } else {
                    Log.d("12345", "getNexBookPage: 返回下一章第一页，" + section.sectionId)
                    section.curPageIndex = 0
                    // The next chapter's preview is its first page, and its curPageIndex is left
                    // at 0 for the turn that follows.
                    bookPage = section.loadCurPage()
                }
            }
        }

        return bookPage
    }

    /**
     * The page shown now: for a placeholder left by a next or previous load, the page built from
     * it by l_2.S, as getNexBookPage() and getPreBookPage() return theirs; else the current chapter's page.
     */
    fun getCurBookPage(): ReaderBookPage? {
        if (this@ReaderDataModel.curSection.dataEmpty && (this@ReaderDataModel.curSection.isEmptyNex() || this@ReaderDataModel.curSection.isEmptyPre())) {
            return l_2.S(this@ReaderDataModel.curSection)
        }
        return this@ReaderDataModel.curSection.loadCurPage()
    }

    /**
     * Mirror of getNexBookPage() going backward: returns the previous page, or the last page of the earlier
     * chapter, or a blank page while loadSectionDataPre() loads it.
     */
    fun getPreBookPage(): ReaderBookPage? {
        var bookPage: ReaderBookPage? = null
        Log.d("12345", "getPreBookPage: " + this@ReaderDataModel.curSection.dataEmpty + "," + this@ReaderDataModel.curSection.sectionId)
        if (this@ReaderDataModel.curSection.dataEmpty) {
            // 如果本章是获取上一章时置空的，则返回空的bookPage
            if (this@ReaderDataModel.curSection.isEmptyPre()) {
                Log.d("12345", "getPreBookPage: 当前章节是空，是获取上一章时置空，返回null")
                return l_2.S(this@ReaderDataModel.curSection)
            }

            val section = this@ReaderDataModel.sectionCache.findFirst {
                it.sectionId == this@ReaderDataModel.curSection.sectionId
            } ?: return null

            // The previous page of a chapter entered backward is its last page.
            section.curPageIndex = section.listPage.size - 1
            bookPage = section.loadCurPage() // 获取当前章节的最后一页

        } else {
            // 如果当前页是第一页
            if (this@ReaderDataModel.curSection.curPageIndex - 1 < 0) {
                // 查找缓存中的上一章
                val section = this@ReaderDataModel.sectionCache.findLast {
                    // Inside the lambda of findLast: the nearest earlier chapter is the last cache
                    // entry whose sectionId is smaller.
                    it.sectionId < this@ReaderDataModel.curSection.sectionId
                }

                // 如果不存在，则拉取上一章内容
                if (section == null) {
                    Log.d("12345", "getPreBookPage: 没有上一页，加载")
                    // May start the previous-chapter load; the blank page gets dataEmptyType 0 to
                    // mark the backward direction.
                    val loading = loadSectionDataPre(this@ReaderDataModel.curSection.sectionId)

                    var book = f_2.Z0()
                    bookPage = ReaderBookPage()
                    bookPage.apply {
                        this@apply.dataEmpty = true
                        dataEmptyType = 0
                        errorMsg = if (loading) {
                            "loading..."
                        } else {
                            "${book?.bookName}\n\n\n${book?.author}"
                        }
                    }
                } else {
                    Log.d("12345", "getPreBookPage: 返回上一章节最后一页，" + section.sectionId)
                    // The previewed chapter's curPageIndex is left on its last page, as
                    // changeCurPagePre() expects when it switches.
                    section.curPageIndex = section.listPage.size - 1
                    bookPage = section.loadCurPage()
                }
            } else {
                Log.d("12345", "getPreBookPage: 当前有上页内容")
                // Reads the page before the current one without moving curPageIndex.
                bookPage = this@ReaderDataModel.curSection.listPage[this@ReaderDataModel.curSection.curPageIndex - 1] // 返回当前页的上一页
            }
        }

        return bookPage
    }

    /**
     * Binds the view, clears the cache, then on the IO dispatcher loads the book's saved chapter
     * (curSectionId, or 0 when null) and paginates it with the size of readerBitmapCur. Back on
     * the main dispatcher it sets isDataLoaded and calls dataReady(), which runs on success and on
     * failure alike.
     */
    fun initData(
        readerViewBook: ReaderViewBookBook,
        roomBookDataBook: RoomBookDataBook,
        readerBitmapCur: ReaderBitmap
    ) {

        this@ReaderDataModel.readerView = readerViewBook

        // Cleared before the launch, so chapters from an earlier book are gone by the time the
        // load begins.
        this@ReaderDataModel.sectionCache.clear()

        mainScope.launch {
            withContext(Dispatchers.IO){
                var curSectionId = roomBookDataBook.curSectionId ?: 0L

                // 获取当前章节内容
                val section = ReaderManager.getReaderService().loadSection(roomBookDataBook,curSectionId,0,false)
                // On a failed load errorCallback runs and nothing is cached, so isDataLoaded stays false.
                if(section is ErrorReaderSection){
                    this@ReaderDataModel.errorCallback?.invoke()
                }else{
                    // Runs on an IO thread, which is why curSection is @Volatile.
                    this@ReaderDataModel.switchSection(section)
                    // Pagination runs after switchSection so that updateCurPageIndex works on a curSection that has its
                    // pages.
                    ReaderDataModel.paginate(section,readerBitmapCur)
                    ReaderUtils.updateCurPageIndex(this@ReaderDataModel.curSection)
                    // Only successful loads are cached, so sectionCache.size2() > 0 below marks
                    // success.
                    this@ReaderDataModel.sectionCache.addSection(section, curSectionId)
                }

                // saveProgress runs with false and then true whether or not the load succeeded.
                ReaderManager.getReaderService().saveProgress(roomBookDataBook,curSectionId,1,false)
                ReaderManager.getReaderService().saveProgress(roomBookDataBook,curSectionId,1,true)
            }
            // Runs on the main dispatcher once the IO block has returned.
            if(this@ReaderDataModel.sectionCache.size2() > 0){
                this@ReaderDataModel.isDataLoaded = true
            }

            readerViewBook.dataReady()
        }
    }

    // 拉取下一章内容
    fun loadSectionDataNex(sectionID: Long): Boolean {
        // With no current book nothing is loaded and false is returned, which makes callers show
        // the book name instead of "loading...".
        val book = ReaderManager.updateCurBook(null)
        if (book != null) {
            // A load starts only when isLocked() returns true for the current chapter id;
            // otherwise the method returns false.
            if (ReaderManager.getReaderService().isLocked(book, sectionID)) {
                if (this.loadNextJob != null && this.loadNextJob!!.isActive) {
                    return true
                }

                this.loadNextJob = mainScope.launch {

                    val dataReady = withContext(Dispatchers.IO) {

                        val section = ReaderManager.getReaderService().loadSection(book,sectionID,1,true)
                        if (section is ErrorReaderSection) {
                            // On an error section a toast shows the loading-error or empty text,
                            // chosen by mErrorSectionType, and the job ends without calling
                            // dataReady().
                            f_2.a1("没有获取到下一章节内容")
                            showToast(if (section.mErrorSectionType == ErrorReaderSection.ErrorSectionType.ERROR) App.getAppContext().getString(
                            R.string.dialog_data_loading_error) else App.getAppContext().getString(R.string.empty))
                            return@withContext false
                        }else{
                            // Calls to readerView!! throw if this runs before initData() has set the view.
                            if (section != null) {
                                val readerView = this@ReaderDataModel.readerView!!
                                // The next chapter is paginated on the IO thread, sized by the
                                // bitmap the view supplies for the next page.
                                ReaderDataModel.paginate(section, readerView.loadReaderBitmapNex())

                                Log.d("12345", "loadSectionDataNex: 拉取下一章内容完成，" + this@ReaderDataModel.curSection.dataEmpty + "," + this@ReaderDataModel.curSection.sectionId + "," + this@ReaderDataModel.curSection.dataEmptyType)
                                // Section switching and caching happen on the main thread, where
                                // page turns also change curSection.
                                withContext(Dispatchers.Main) {
                                    if (this@ReaderDataModel.curSection.dataEmpty && this@ReaderDataModel.curSection.isEmptyNex() && this@ReaderDataModel.curSection.sectionId == sectionID) {
                                        this@ReaderDataModel.switchSection(section)
                                        this@ReaderDataModel.curSection.curPageIndex = 0
                                    }

                                    // After a switch this id is the loaded chapter's own.
                                    this@ReaderDataModel.sectionCache.addSection(section, this@ReaderDataModel.curSection.sectionId)
                                }
                            } else {
                                return@withContext false
                            }

                            return@withContext true
                        }

                    }
                    // dataReady() runs on the main dispatcher after the IO block, and only when a
                    // section was cached.
                    if (dataReady) {
                        this@ReaderDataModel.readerView?.dataReady()
                    }
                }
                // Returns as soon as the job is launched, before any data arrives.
                return true
            }
        }
        return false
    }

    // 拉取上一章内容
    fun loadSectionDataPre(sectionID: Long): Boolean {
        // Mirrors loadSectionDataNex(), but it is gated by isCached(), loads through
        // loadSectionAsync() and sizes pages with loadReaderBitmapPre().
        val book: RoomBookDataBook? = ReaderManager.updateCurBook(null)
        if (book != null) {
            if (ReaderManager.getReaderService().isCached(book, sectionID)) {
                if (this.loadPreJob != null && this.loadPreJob!!.isActive) {
                    return true
                }

                this.loadPreJob = mainScope.launch {
                    val dataReady = withContext(Dispatchers.IO) {

                        val section = ReaderManager.getReaderService().loadSectionAsync(book,sectionID,1,true)
                        if (section is ErrorReaderSection) {
                            f_2.a1("没有获取到上一章节内容")
                            showToast(if (section.mErrorSectionType == ErrorReaderSection.ErrorSectionType.ERROR) App.getAppContext().getString(
                                R.string.dialog_data_loading_error) else App.getAppContext().getString(R.string.empty))
                            return@withContext false
                        }else{
                            if (section != null) {
                                val readerView = this@ReaderDataModel.readerView!!
                                ReaderDataModel.paginate(section, readerView.loadReaderBitmapPre())
                                f_2.a1("")

                                Log.d("12345", "loadSectionDataPre: 拉取上一章内容完成，" + this@ReaderDataModel.curSection.dataEmpty + "," + this@ReaderDataModel.curSection.sectionId + "," + this@ReaderDataModel.curSection.dataEmptyType)
                                withContext(Dispatchers.Main) {
                                    if (this@ReaderDataModel.curSection.dataEmpty && this@ReaderDataModel.curSection.isEmptyPre() && this@ReaderDataModel.curSection.sectionId == sectionID) {
                                        this@ReaderDataModel.switchSection(section)
                                        // A chapter entered backward opens on its last page: 7
                                        // pages give index 6.
                                        this@ReaderDataModel.curSection.curPageIndex = this@ReaderDataModel.curSection.listPage.size - 1
                                    }
                                    // Cached on the main thread, whether or not a switch happened.
                                    this@ReaderDataModel.sectionCache.addSection(section, this@ReaderDataModel.curSection.sectionId)
                                }
                            } else {
                                return@withContext false
                            }

                            return@withContext true
                        }
                    }
                    if (dataReady) {
                        this@ReaderDataModel.readerView?.dataReady()
                    }
                }
                return true
            }
        }

        return false
    }

    /**
     * Repaginates every cached chapter with the view's current bitmap and the current
     * BackgroundConstants paint and spacing, then recomputes curSection's page index and redraws.
     */
    fun refreshReader(iReaderViewBook: ReaderView) {
        this@ReaderDataModel.sectionCache.forEach {
            // loadReaderBitmapCur() is fetched again for each cached section.
            ReaderDataModel.paginate(it, iReaderViewBook.loadReaderBitmapCur())
        }

        ReaderUtils.updateCurPageIndex(this@ReaderDataModel.curSection)
        iReaderViewBook.dataReady()
    }

    companion object{
        /**
         * Fills section1.listLine and section1.listPage in place: the title lines, one blank line,
         * then the content lines with trailing blank lines removed, all cut into pages of as many
         * lines as fit. Both lists are cleared first, so calling it again on the same section
         * replaces the earlier result, and a null section is ignored.
         */
        @JvmStatic
        fun paginate(section1: ReaderSection?, readerBitmapCur: ReaderBitmap) {
            if (section1 != null) {
                // Usable area inside the padding: width 1080 with padding 40 on each side wraps
                // lines at 1000 px.
                var viewWidth = readerBitmapCur.width - readerBitmapCur.paddingLeft - readerBitmapCur.paddingRight
                val viewHeight = readerBitmapCur.height - readerBitmapCur.paddingTop - readerBitmapCur.paddingBottom
                val name: String = section1.name
                val content: String = section1.content
                val listLine = section1.listLine
                val listPage = section1.listPage
                var layout: StaticLayout
                var layout1 : StaticLayout?=null
                val p= BackgroundConstants.textPaintSecond
                val lineSpacingMult = BackgroundConstants.lineSpacingMultiplier
                val lineSpacingAdd = BackgroundConstants.lineSpacingExtra
                // The content is wrapped at viewWidth with the shared paint and spacing, and
                // includepad is false, so no extra font padding is added.
                layout = StaticLayout(
                    content,
                    p,
                    viewWidth,
                    Layout.Alignment.ALIGN_NORMAL,
                    lineSpacingMult,
                    lineSpacingAdd,
                    false
                )

                // Number of wrapped title lines; 0 when the name is empty, in which case no title
                // lines and no blank separator are added.
                val titleCount: Int
                if (name.isNotEmpty()) {
                    layout1 = StaticLayout(
                        name,
                        p,
                        viewWidth,
                        Layout.Alignment.ALIGN_NORMAL,
                        lineSpacingMult,
                        lineSpacingAdd,
                        false
                    )
                    titleCount = layout1.lineCount
                } else {
                    titleCount = 0
                }
                listLine.clear()
                // 章节名称也要处理
                if (titleCount > 0) {
                    var i = 0

                    while (i < titleCount) {
                        // layout1 is always set when titleCount > 0, so the ?: 0 fallbacks are not
                        // reached here.
                        val s = name.substring(
                            layout1?.getLineStart(i) ?: 0,
                            layout1?.getLineEnd(i) ?: 0
                        )
                        listLine.add(s)
                        i++
                    }
                    // The blank separator line counts toward the page's lines but not toward
                    // titleCount.
                    listLine.add("")
                }

                val lineCount = layout.lineCount

                for (i in 0 until lineCount) {
                    val lineEnd = layout.getLineEnd(i)
                    val lineStart = layout.getLineStart(i)
                    // Each line keeps its trailing newline, if any, because getLineEnd() includes
                    // it.
                    val s = content.substring(lineStart, lineEnd)
                    listLine.add(s)
                }
                try {
                    // Lines are trimmed before the test, so lines holding only whitespace are
                    // dropped too. When every line is blank, listLine.last() on the emptied list
                    // throws NoSuchElementException, which is caught, leaving listLine empty.
                    var content1 = listLine.last().trim()
                    while (TextUtils.isEmpty(content1) || TextUtils.equals("\r\n", content1) || TextUtils.equals(
                            "\n",
                            content1
                        )
                    ) {
                        listLine.removeLast()
                        content1 = listLine.last().trim()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Lines per page: viewHeight 1800 with line height 60 gives 30.
                val viewCount = (viewHeight / ReaderUtils.getLineHeight()).toInt()
                // Rounded-up division: 95 lines at 30 per page give 3, plus 1 for the remaining 5,
                // so 4 pages; an empty listLine gives 0 pages.
                var cc = listLine.size / viewCount
                if (listLine.size % viewCount > 0) {
                    cc += 1
                }

                listPage.clear()
                for (i in 0 until cc) {
                    val lp = ReaderBookPage()
                    if (i == 0) {
                        // Only the first page carries the title line count.
                        lp.titleLineCount = titleCount
                    }
                    lp.lineCount = viewCount
                    lp.startLineIndex = i * viewCount

                    var len = 0L
                    for (j in listLine.indices) {
                        len += listLine[j].length
                        if (j >= lp.startLineIndex) {
                            break
                        }
                    }

                    lp.startCharIndex = len
                    val min = min(lp.startLineIndex + lp.lineCount, listLine.size)
                    for (k in lp.startLineIndex until min) {
                        lp.listLines.add(listLine[k])
                    }
                    listPage.add(lp)
                }
            }
        }
    }
}
