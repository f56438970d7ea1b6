/*
 * Keeps the reader's shared state in one object: the current book, the page-turn animation, click
 * and progress callbacks, and the reading background with its derived theme colours. init restores
 * the saved background on a GlobalScope coroutine while BookService is set up and the animation
 * chosen on the calling thread, so colours may still be at defaults when init returns. Book,
 * section and progress rows go through RoomManager DAOs; the save methods launch coroutines and
 * return at once, while the query methods run on the caller's thread.
 */
package com.xp.gx.bookreader.reader

import android.content.Context
import android.graphics.Color
import android.view.View
import com.xp.app.base.basemvp.baselivedata.BaseNotStickMutableLiveData
import com.xp.gx.bookreader.App
import com.xp.gx.bookreader.R
import com.xp.gx.bookreader.cache.dao.RoomManager
import com.xp.gx.bookreader.cache.dao.enpty.RoomBookDataBook
import com.xp.gx.bookreader.cache.dao.enpty.RoomSectionDataBook
import com.xp.gx.bookreader.cache.dao.enpty.RoomUserBookProgressDataBook
import com.solvolix.manager.SpManager
import com.xp.gx.bookreader.reader.anim.PageAnimation
import com.xp.gx.bookreader.reader.anim.ParallelSlidingAnimation
import com.xp.gx.bookreader.reader.anim.PagingAnimation
import com.xp.gx.bookreader.reader.enum_.PageTurningType
import com.xp.gx.bookreader.reader.model.ReaderDataSource
import com.xp.gx.bookreader.service.BookService
import extensions.copyStateTo
import kotlin.jvm.internal.f_2
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import theme.BackgroundConstants
import theme.ThemeColors
import theme.ThemeId

object ReaderManager {
    /**
     * Must be assigned before getReaderService is called; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var iReaderService: ReaderDataSource
    fun getReaderService() = iReaderService
    /**
     * Only setCurBookData assigns this, and updateCurBook goes through it.
     */
    var curBook: RoomBookDataBook? = null
        private set
    var clickListener: View.OnClickListener? = null
    var progressListener: ((Long, Long) -> Unit)? = null
    /**
     * The lambda passed to the constructor receives a value and prints its stack trace.
     */
    @JvmField
    val liveDataReaderBackColor = BaseNotStickMutableLiveData<Boolean> {
        it.printStackTrace()
    }

    /**
     * Stays PagingAnimation until init reassigns it.
     */
    var animation: PageAnimation = PagingAnimation()

    /**
     * The background restore runs on a coroutine, so the code after the launch block runs before
     * the colours are applied.
     */
    @OptIn(DelicateCoroutinesApi::class)
    fun init(context : Context? = null){
        GlobalScope.launch {
            val backColor =
                SpManager.loadReaderBackColor(false) as Int?
            val defDynamicBookData: Int = ThemeId.yellowBackColor
            // Only the day backgrounds are restored; anything else falls back to the default
            if (backColor == ThemeId.yellowBackColor ||
                backColor == ThemeId.whiteBackColor ||
                backColor == ThemeId.eyeCareBackColor ||
                backColor == ThemeId.grayBackColor ||
                backColor == ThemeId.classicBackColor
            ) {
                // backColor has just matched one of the ThemeId values, so it is not null when the
                // assertion runs.
                changeBackColor(backColor!!)
            } else {
                // A missing or unrecognised saved value becomes the yellow background, and
                // changeBackColor saves it back to SpManager.
                changeBackColor(defDynamicBookData)
            }
        }

        BookService.init()
        // With type fixed to PAGE_SLIDING, the comparison is false and PagingAnimation is the one
        // built.
        val type = PageTurningType.PAGE_SLIDING
        animation = if (type == PageTurningType.PARALLEL_SLIDING){
            ParallelSlidingAnimation()
        }else{
            PagingAnimation()
        }
    }

    /**
     * Queries the DAO on the caller's thread and returns null when no row has that id.
     */
    fun queryBookById(bookID: String): RoomBookDataBook? {
        return RoomManager.getInstance().daoRoomBook()
            .findByBookId(bookID)
    }

    /**
     * Passes both the section id and the book id to the DAO lookup and returns its result, which
     * is null when nothing matches.
     */
    fun querySection(sectionId :Long,bookID: String): RoomSectionDataBook? {
        return RoomManager.getInstance().daoRoomSection()
            .findByBookId(sectionId,bookID)
    }

    /**
     * True only while the last background passed to changeBackColor was nightBackColor.
     */
    fun isNightMode(): Boolean {
        return BackgroundConstants.backgroundColor == ThemeId.nightBackColor
    }

    @OptIn(DelicateCoroutinesApi::class)
    fun saveBookToBookshelf(bookId: String, isAdd: Boolean) {
        // Returns before the update. If no stored row has bookId, nothing is flagged or saved.
        GlobalScope.launch {
            val book = queryBookById(bookId)
            if (book != null) {
                book.saveBooksShelf(isAdd)
                saveBook(book)
            }
        }
    }

    @OptIn(DelicateCoroutinesApi::class)
    fun saveProgress(book: RoomUserBookProgressDataBook){
        f_2.a1("缓存查看进度-" + book.bookID + "," + book.curSectionID)
        // lastTime is stamped inside the coroutine, so the caller's object is changed after this
        // method has returned, and the time is the time of the write.
        GlobalScope.launch {
            book.lastTime = (System.currentTimeMillis())
            RoomManager.getInstance().daoRoomUserProgress()
                .insert(book)
        }
    }

    private fun saveBook(data: RoomBookDataBook) {
        RoomManager.getInstance().daoRoomBook()
            .insert(data)
    }

    @OptIn(DelicateCoroutinesApi::class)
    fun setCurBookData(data: RoomBookDataBook): RoomBookDataBook {
        if (curBook != null) {
            // Carries state from the previous current book onto the new object before it replaces
            // curBook.
            curBook!!.copyStateTo(data)
        }
        // Assigned before the launch, so curBook points at data as soon as this method returns.
        curBook = data
        GlobalScope.launch {
            val bookData = RoomManager.getInstance().daoRoomBook()
                .findByBookId(data.bookID)
            // The stored row's state is copied last, so it overrides what came from the previous
            // curBook. With no stored row, data keeps that earlier state and is inserted as it is.
            bookData?.copyStateTo(data)
            saveBook(data)
        }
        return curBook!!
    }

    fun saveSection(book: RoomSectionDataBook?) {
        RoomManager.getInstance().daoRoomSection()
            .insert(book)
    }

    /**
     * The colour is saved to SpManager before the theme branches run. A value matching none of
     * them still changes the background and mask, but leaves ThemeColors and the theme colour
     * unchanged.
     */
    suspend fun changeBackColor(backColor: Int) {
        BackgroundConstants.backgroundColor = (backColor)
        // The mask keeps the background's RGB with alpha 30 of 255; for white (255,255,255) it is
        // argb(30,255,255,255).
        BackgroundConstants.maskColor = (
            Color.argb(
                30,
                Color.red(backColor),
                Color.green(backColor),
                Color.blue(backColor)
            )
        )
        SpManager.saveReaderBackColor(backColor)
        // The five day backgrounds all end with applyThemeColor(dayThemeColor). White differs only
        // in cardColor and buttonColor, which come from R.color.c_200 instead of white.
        if (backColor == ThemeId.yellowBackColor) {
            ThemeColors.menuBackColor = (App.getAppContext().getColor(R.color.colorF5F5F7))
            ThemeColors.toolbarColor = (ThemeId.dayThemeColor)
            ThemeColors.textColor = (Color.BLACK)
            ThemeColors.cardColor = (Color.WHITE)
            ThemeColors.accentColor = (ThemeId.dayThemeColor)
            ThemeColors.hintTextColor = (App.getAppContext().getColor(R.color.gray))
            ThemeColors.dividerColor = (App.getAppContext().getColor(R.color.c_200))
            ThemeColors.iconColor = (Color.WHITE)
            ThemeColors.buttonColor = (Color.WHITE)
            ThemeColors.panelColor = Color.WHITE
            ThemeColors.labelColor = (App.getAppContext().getColor(R.color.labelopict))
            BackgroundConstants.applyThemeColor(ThemeId.dayThemeColor)
        } else if (backColor == ThemeId.whiteBackColor) {
            ThemeColors.menuBackColor = (App.getAppContext().getColor(R.color.colorF5F5F7))
            ThemeColors.toolbarColor = (ThemeId.dayThemeColor)
            ThemeColors.textColor = (Color.BLACK)
            ThemeColors.cardColor = (App.getAppContext().getColor(R.color.c_200))
            ThemeColors.accentColor = (ThemeId.dayThemeColor)
            ThemeColors.hintTextColor = (App.getAppContext().getColor(R.color.gray))
            ThemeColors.dividerColor = (App.getAppContext().getColor(R.color.c_200))
            ThemeColors.iconColor = (Color.WHITE)
            ThemeColors.buttonColor = (App.getAppContext().getColor(R.color.c_200))
            ThemeColors.panelColor = (Color.WHITE)
            ThemeColors.labelColor = (App.getAppContext().getColor(R.color.labelopict))
            BackgroundConstants.applyThemeColor(ThemeId.dayThemeColor)
        } else if (backColor == ThemeId.eyeCareBackColor) {
            ThemeColors.menuBackColor = (App.getAppContext().getColor(R.color.colorF5F5F7))
            ThemeColors.toolbarColor = (ThemeId.dayThemeColor)
            ThemeColors.textColor = (Color.BLACK)
            ThemeColors.cardColor = (Color.WHITE)
            ThemeColors.accentColor = (ThemeId.dayThemeColor)
            ThemeColors.hintTextColor = (App.getAppContext().getColor(R.color.gray))
            ThemeColors.dividerColor = (App.getAppContext().getColor(R.color.c_200))
            ThemeColors.iconColor = (Color.WHITE)
            ThemeColors.buttonColor = (Color.WHITE)
            ThemeColors.panelColor = (Color.WHITE)
            ThemeColors.labelColor = (App.getAppContext().getColor(R.color.labelopict))
            BackgroundConstants.applyThemeColor(ThemeId.dayThemeColor)
        } else if (backColor == ThemeId.grayBackColor) {
            ThemeColors.menuBackColor = (App.getAppContext().getColor(R.color.colorF5F5F7))
            ThemeColors.toolbarColor = (ThemeId.dayThemeColor)
            ThemeColors.textColor = (Color.BLACK)
            ThemeColors.cardColor = (Color.WHITE)
            ThemeColors.accentColor = (ThemeId.dayThemeColor)
            ThemeColors.hintTextColor = (App.getAppContext().getColor(R.color.gray))
            ThemeColors.dividerColor = (App.getAppContext().getColor(R.color.c_200))
            ThemeColors.iconColor = (Color.WHITE)
            ThemeColors.buttonColor = (Color.WHITE)
            ThemeColors.panelColor = (Color.WHITE)
            ThemeColors.labelColor = (App.getAppContext().getColor(R.color.labelopict))
            BackgroundConstants.applyThemeColor(ThemeId.dayThemeColor)
        } else if (backColor == ThemeId.classicBackColor) {
            ThemeColors.menuBackColor = (App.getAppContext().getColor(R.color.colorF5F5F7))
            ThemeColors.toolbarColor = (ThemeId.dayThemeColor)
            ThemeColors.textColor = (Color.BLACK)
            ThemeColors.cardColor = (Color.WHITE)
            ThemeColors.accentColor = (ThemeId.dayThemeColor)
            ThemeColors.hintTextColor = (App.getAppContext().getColor(R.color.gray))
            ThemeColors.dividerColor = (App.getAppContext().getColor(R.color.c_200))
            ThemeColors.iconColor = (Color.WHITE)
            ThemeColors.buttonColor = (Color.WHITE)
            ThemeColors.panelColor = (Color.WHITE)
            ThemeColors.labelColor = (App.getAppContext().getColor(R.color.labelopict))
            BackgroundConstants.applyThemeColor(ThemeId.dayThemeColor)
        } else if (backColor == ThemeId.nightBackColor) {
            ThemeColors.menuBackColor = (ThemeId.nightThemeColor)
            ThemeColors.toolbarColor = (ThemeId.nightThemeColor)
            ThemeColors.textColor = (App.getAppContext().getColor(R.color.c_700))
            ThemeColors.cardColor = (App.getAppContext().getColor(R.color.c_200))
            ThemeColors.accentColor = (ThemeId.nightThemeColor)
            ThemeColors.hintTextColor = (App.getAppContext().getColor(R.color.gray))
            ThemeColors.dividerColor = (App.getAppContext().getColor(R.color.c_200))
            ThemeColors.iconColor = (Color.WHITE)
            ThemeColors.buttonColor = (Color.WHITE)
            ThemeColors.panelColor = (ThemeId.nightBackColor)
            ThemeColors.labelColor = (ThemeId.nightBackColor)
            BackgroundConstants.applyThemeColor(ThemeId.nightThemeColor)
        }
    }

    fun setOnClickListener(listener: View.OnClickListener?) {
        clickListener = listener
    }

    /**
     * The lambda receives curBook, which may be null. If it returns a RoomBookDataBook, that
     * becomes the current book. Any other result re-runs setCurBookData on the existing curBook,
     * which reloads it from the stored row and saves it again. A null lambda changes nothing.
     * Either way the value returned is curBook.
     */
    fun updateCurBook(update: ((RoomBookDataBook?) -> Any?)?): RoomBookDataBook? {
        if (update != null) {
            val data = update(curBook)
            if (data !is RoomBookDataBook){
                if (curBook != null){
                    // Passing curBook to itself makes the copyStateTo step a self-copy, so the
                    // stored-row reload is what can change it.
                    setCurBookData(curBook!!)
                }
            }else{
                setCurBookData(data)
            }
        }
        return curBook
    }

    /**
     * Runs the progress query on the caller's thread and returns null when no row exists for this
     * userID and bookID pair.
     */
    fun getProgress(bookID: String, userID: String, transform: ((Long)->Long)? = null): RoomUserBookProgressDataBook? {
        val book = RoomManager.getInstance().daoRoomUserProgress()
            .findProgress(userID, bookID)
        f_2.a1("缓存查看进度-获取" + bookID + "," + (book?.curSectionID))
        // transform remaps the stored section id before the row is returned; for example, { it + 1
        // } turns 5 into 6. Only the returned object changes, because nothing is written back to
        // the DAO.
        if (transform != null) {
            val id = book?.curSectionID?.toLong()
            if (id != null) {
                // Skipped when the row or its curSectionID is null, so transform is never called
                // with a missing id.
                book?.curSectionID = transform(id)
            }
        }
        return book
    }
}
