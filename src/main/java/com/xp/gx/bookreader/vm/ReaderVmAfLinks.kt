package com.xp.gx.bookreader.vm

import com.callevex.book.sdk.BookSDk
import com.solvolix.manager.SdkInitListener
import com.solvolix.manager.SpManager
import com.xp.app.base.topfun.showToast
import com.xp.gx.bookreader.cache.dao.enpty.RoomBookDataBook

/**
 * Requests share links via `BookSDk.loadAfLinks`, then hides the mask and either
 * posts the result on success or shows the SDK message as a toast on failure.
 *
 * On success the generated links are published on [liveDataShareLinks].
 *
 * The mask is hidden via [postCancel] regardless of SDK success/failure.
 *
 * @receiver the [ReaderVm]; [roomBookDataBook] is the book currently being shared.
 */
internal fun ReaderVm.loadAfLinksFor(roomBookDataBook: RoomBookDataBook) {
    // LinkedHashMap keeps the keys in insertion order when they are passed to the SDK.
    val dataMap: MutableMap<String, String> = LinkedHashMap()
    // Missing user name, icon, author or title are sent as empty strings, so every key is always
    // present.
    dataMap["share_put_data_user_name"] = SpManager.getUserInfo()?.name ?: ""
    dataMap["share_put_data_book_id"] = roomBookDataBook.bookID
    dataMap["share_put_data_book_icon"] = roomBookDataBook.icon ?: ""
    dataMap["share_put_data_book_author"] = roomBookDataBook.author ?: ""
    dataMap["share_put_data_book_title"] = roomBookDataBook.bookName ?: ""
    BookSDk.getInstance().loadAfLinks(dataMap, SdkInitListener { isSuccess: Boolean, resMsg: String ->
        postCancel()
        // The same resMsg string is a toast message on failure and the link payload on success.
        if (isSuccess.not()) resMsg.showToast()
        else liveDataShareLinks.postValue(resMsg)
    })
}
