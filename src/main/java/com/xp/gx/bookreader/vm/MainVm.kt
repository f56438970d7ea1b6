/*
 * Decides whether the main screen should show an intellectual-property dialog, and loads a book's
 * details by id, doing both on the IO dispatcher and publishing results through LiveData. The
 * dialog check reads a stored flag first, then a value cached on AppService, and only then polls
 * the service. It writes the polled answer back to AppService, so later checks skip polling. Book
 * details are fetched by posting a JSON body with the id, and the request is retried until one
 * succeeds.
 */
package com.xp.gx.bookreader.vm

import androidx.lifecycle.viewModelScope
import com.xp.app.base.basemvp.baselivedata.BaseMutableLiveData
import com.xp.app.base.basemvp.baseviewmodel.MvpStateViewModel
import com.xp.app.base.datacache.getBoolean
import com.xp.app.base.http.postCall
import com.xp.gx.bookreader.cache.dao.enpty.RoomBookDataBook
import com.xp.gx.bookreader.enpty.BookInfoDataBookBook
import com.xp.gx.bookreader.http.loadJSONObject
import com.xp.gx.bookreader.http.loadRequestBody
import com.xp.gx.bookreader.service.AppService
import handler.ExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainVm : MvpStateViewModel() {

    val liveDataMainDialog = BaseMutableLiveData<Boolean> { it.printStackTrace() }
    val liveDataInfo = BaseMutableLiveData<RoomBookDataBook> { it.printStackTrace() }

    fun loadDialogIntellectualProperty() {
        viewModelScope.launch(ExceptionHandler()) {
            withContext(Dispatchers.IO) {
                // A stored true under this key ends the check before any service lookup, so the
                // dialog is not posted.
                val boolean = getBoolean("intellectualPropertyBox")
                if (boolean) return@withContext
                // A value cached by the service is used as is
                if (AppService.intellectualProperty != null) {
                    if (AppService.intellectualProperty == true) liveDataMainDialog.postValue(true)
                    return@withContext
                }
                if (!isActive) return@withContext
                // Poll the service every 5 seconds until it reports a value
                var enabled = AppService.loadIntellectualProperty()
                while (true) {
                    if (enabled != null) {
                        AppService.intellectualProperty = enabled
                        // Only a true result posts the dialog, but a false one is still cached on
                        // AppService so later calls return without polling.
                        if (enabled) liveDataMainDialog.postValue(true)
                        // cancel() cancels the withContext scope, so the following delay throws
                        // CancellationException and the loop ends instead of polling again.
                        cancel()
                    }
                    delay(5000L)
                    if (!isActive) return@withContext
                    enabled = AppService.loadIntellectualProperty()
                }
            }
        }
    }

    fun loadBookInfo(id: String) {
        viewModelScope.launch {
            postMessage("")
            withContext(Dispatchers.IO) {
                // Set to true only in the success callback, and together with isActive it is the
                // loop's exit condition.
                var success = false
                // Retry every second until the book info has been loaded
                while (isActive && !success) {
                    postCall(
                        urls = "https://ns.reader-api.example/novel/detail/v1",
                        bodys = loadJSONObject().run { put("id", id) }.loadRequestBody(),
                        BookInfoDataBookBook::class.java
                    ).run {
                        loadSuccess {
                            liveDataInfo.postValue(it.data)
                            success = true
                            postCancel()
                            // As in the dialog loop, cancelling makes the delay below throw, so no
                            // further request is sent after a success.
                            cancel()
                        }
                        loadError {
                            // A null error yields the text "null", since toString is called on the
                            // nullable message.
                            postFailure(it?.localizedMessage.toString())
                            success = false
                        }
                    }
                    delay(1000L)
                }
            }
        }
    }
}
