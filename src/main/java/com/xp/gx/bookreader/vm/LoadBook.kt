/*
 * Opens a book for reading: loadBook posts an empty message and runs loadBookContent on the IO
 * dispatcher. That function makes sure the book has a section list, picks the section and offset
 * from the request and saved progress, and saves that progress. It then loads the section from the
 * local store or the network, and posts success or failure.
 */
package com.xp.gx.bookreader.vm

import com.xp.gx.bookreader.cache.dao.enpty.RoomBookDataBook
import com.xp.gx.bookreader.cache.dao.enpty.RoomSectionDataBook
import com.xp.gx.bookreader.cache.dao.enpty.RoomUserBookProgressDataBook
import com.solvolix.manager.SpManager
import com.xp.gx.bookreader.reader.ReaderManager
import com.xp.gx.bookreader.reader.utils.ReaderUtils
import com.xp.gx.bookreader.service.BookService
import kotlin.jvm.internal.f_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ReaderVm.loadBook(valueCurSection: Long, bookID: String) {
    f_2.b1("阅读器显示失败视图-loadBook-showLoadingView")
    postMessage("")
    withContext(Dispatchers.IO) {
        loadBookContent(valueCurSection, bookID)
    }
}

internal suspend fun ReaderVm.loadBookContent(valueCurSection: Long, bookID: String) {
    // Throws if updateCurBook returns null.
    val bookData = ReaderManager.updateCurBook(RoomBookLookup(bookID))!!
    val userID = SpManager.getUserId()
    if (bookData.mListReaderSection.isNullOrEmpty()) {
        val sections = ReaderUtils.loadHttpSections(bookData.bookID, SectionListErrorHandler(this), SectionContentSetter(bookData))
        if (sections.isNullOrEmpty()) {
            // With no sections it returns without posting either failure or cancel.
            return
        } else {
            bookData.mListReaderSection.clear()
            bookData.mListReaderSection.addAll(sections)
        }
    }
    val progressDataBook = ReaderManager.getProgress(bookData.bookID, userID, ProgressDataMapper(bookData))
    var start = progressDataBook?.startIndex ?: 0L
    var sectionID = progressDataBook?.curSectionID ?: -1L
    // A requested section (>= 0) wins, and the saved offset is kept only if it matches the saved
    // section. E.g. saved section 12 at offset 340: a request for 12 keeps 340, a request for 15
    // starts at 0.
    if (valueCurSection >= 0) {
        if (valueCurSection != sectionID) {
            start = 0
        }
        sectionID = valueCurSection
    } else if (sectionID < 0) {
        start = 0
        sectionID = BookService.loadSectionId(bookData.bookID, -1L) { curSectionId(bookData, it) }
    }
    // The last fallback is the first section. The list cannot be empty here, since the empty case
    // returned above.
    if (sectionID < 0) {
        sectionID = bookData.mListReaderSection[0].id
    }
    bookData.curSectionId = sectionID

    if (progressDataBook == null) {
        val curPlace = RoomUserBookProgressDataBook(userID, bookData.bookID)
        curPlace.curSectionID = sectionID
        curPlace.startIndex = start
        ReaderManager.saveProgress(curPlace)
    } else {
        progressDataBook.startIndex = start
        progressDataBook.curSectionID = sectionID
        ReaderManager.saveProgress(progressDataBook)
    }
    ReaderManager.setCurBookData(bookData)
    var curSection = ReaderManager.querySection(sectionID,bookData.bookID)
    // If the section is not stored locally, fetch it by originalId, put the transformed content in
    // contentZip, and save the section for later loads.
    if (curSection == null) {
        val roomSectionDataBook = bookData.mListReaderSection.firstOrNull { it.id == sectionID }
        if (roomSectionDataBook == null) {
            f_2.a1("没有找到当前章节id")
        } else {
            val sectionData = loadSectionContent(bookData.bookID, sectionID, roomSectionDataBook.originalId?.toString())
            if (sectionData.success == true) {
                roomSectionDataBook.contentZip = sectionData.content?.toByteArray()?.let { coil.a_2.B(it) }
                ReaderManager.saveSection(roomSectionDataBook)
                curSection = roomSectionDataBook
            } else {
                f_2.a1("没有找到当前章节id")
            }
        }
    }
    // Content and offset are set before the success signals are posted.
    if (curSection != null) {
        bookData.curSectionContent = curSection.loadContentMsg()
        bookData.curSectionCharProgress = start
        postCancel()
        liveDataReaderBook.postValue(true)
        f_2.a1("获取书籍成功")
    } else {
        f_2.b1("获取到的章节内容为空，显示失败视图")
        postFailure("description failed to obtain the chapter content")
    }
}
