/*
 * Handles a downloaded book-info response. Missing data or an empty section list falls back to
 * loadCacheBookData; otherwise the fetched sections are attached and the book is set as current.
 */
package com.xp.gx.bookreader.vm

import com.xp.gx.bookreader.enpty.BookInfoDataBookBook
import com.xp.gx.bookreader.reader.ReaderManager
import com.xp.gx.bookreader.reader.utils.ReaderUtils
import kotlin.jvm.internal.f_2

internal suspend fun ReaderVm.loadBookForDownResult(value: BookInfoDataBookBook, bookID: String) {
    if (value.data == null) {
        f_2.a1("书籍获取失败")
        loadCacheBookData(bookID)
        return
    }
    // The error handler is empty, so failures show up only as a null or empty list.
    val sectionList = ReaderUtils.loadHttpSections(bookID,{

    }) {
        value.data?.sectionBase64 = it
    }
    if (sectionList.isNullOrEmpty()) {
        loadCacheBookData(bookID)
        return
    }
    value.data?.mListReaderSection = sectionList.toMutableList()

    ReaderManager.setCurBookData(value.data!!)
    liveDataBookInfo.postValue(true)
    postCancel()
}
