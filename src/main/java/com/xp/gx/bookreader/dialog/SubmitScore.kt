/*
 * Sends the dialog's current rating for its book as a POST request and keeps the dialog locked
 * while the request is in flight.
 */
package com.xp.gx.bookreader.dialog

import com.xp.app.base.http.postCall
import com.xp.app.base.topfun.showToast
import com.xp.gx.bookreader.App
import com.xp.gx.bookreader.enpty.ReturnDataBook
import com.xp.gx.bookreader.http.loadJSONObject
import com.xp.gx.bookreader.http.loadRequestBody

internal suspend fun DialogScoreBook.submitScore() {
    mBtnOk.loadingStart()
    // Outside touches and root clicks stay off during the request so the dialog remains open and
    // inert. Only the error path turns them back on, because success dismisses the dialog.
    setCanceledOnTouchOutside(false)
    setRootClickable(false)

    val url = "https://api.reader-service.example/novel/score/v1"
    val json = loadJSONObject()
    json.put("id", book.bookID)
    json.put("score", rating)

    val body = loadRequestBody(json)

    postCall(url, body, ReturnDataBook::class.java).apply {
        loadSuccess {
            App.getAppContext().getString(2131886723).showToast()
            callback.invoke()
            mBtnOk.loadingStop()
            dismiss()
        }
        loadError { e ->
            mBtnOk.loadingStop()
            e?.localizedMessage?.showToast()

            setCanceledOnTouchOutside(true)
            setRootClickable(true)
        }
    }
}
