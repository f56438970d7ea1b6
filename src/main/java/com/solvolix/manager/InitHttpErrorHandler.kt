/*
 * Handles request exceptions by type and code. An HTTP 401 posts the message to
 * LiveDataUtils.logOut. A service code 403 parses the message as ReturnDataBook JSON and passes
 * its fields to BanManager's ban dialog. Other exception types and codes trigger no logout or ban
 * dialog.
 */
package com.solvolix.manager

import com.google.gson.Gson
import com.xp.app.base.http.exception.MyHttpCodeException
import com.xp.app.base.http.exception.MyServiceCodeException
import com.xp.gx.bookreader.enpty.BanDataBook
import com.xp.gx.bookreader.enpty.ReturnDataBook
import org.json.JSONObject

internal object InitHttpErrorHandler : (java.lang.Exception) -> Unit {
    override fun invoke(it: java.lang.Exception) {

        when (it) {
            is MyHttpCodeException -> {
                if (it.code == 401) {
                    // postValue lets the logout signal be raised from a background thread.
                    LiveDataUtils.logOut.postValue(it.msg)
                }
            }
            is MyServiceCodeException -> {
                when (it.code) {
                    190 -> {
                        JSONObject(it.msg).apply {
                            optInt("data", 1)
                        }
                    }
                    403 -> {
                        val m = Gson().fromJson(
                            it.msg ?: "",
                            ReturnDataBook::class.java
                        ) as ReturnDataBook
                        // Null fields from the parsed body become empty strings or 0, and the
                        // exception's own code fills the first field.
                        BanManager.toShowBanDialog(
                            BanDataBook(
                                it.code,
                                m.rid ?: "",
                                m.ename ?: "",
                                m.msg ?: "",
                                m.m ?: 0
                            )
                        )

                    }
                }
            }
        }
    }
}
