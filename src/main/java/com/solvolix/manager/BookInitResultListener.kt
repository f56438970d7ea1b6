/*
 * Receives the book SDK's init result. Errors are only logged, while success packs the update
 * flags and message into an UpDataBook posted to LiveData.
 */
package com.solvolix.manager

import android.util.Log
import com.callevex.book.sdk.listener.BookInitListener
import com.xp.gx.bookreader.enpty.UpDataBook

class BookInitResultListener:BookInitListener {

    override fun onError(i: Int, s: String) {
        Log.e("12345","App-init-onError: i=$i,msg=$s")
    }

    override fun onSuccess(
        upData: Boolean,
        forcibly: Boolean,
        msg: String
    ) {
        val upBook = UpDataBook()
        upBook.upData = upData
        upBook.forcibly = forcibly
        upBook.msg = msg
        // postValue works from any thread, and observers see only the latest posted value.
        LiveDataUtils.upDataAppBook.postValue(upBook)

        Log.d("12345","onSuccess: BookSDk-init")
    }
}
