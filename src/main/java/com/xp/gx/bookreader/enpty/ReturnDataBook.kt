/*
 * Base class for the response wrappers, holding the code, message and status fields they share.
 */
package com.xp.gx.bookreader.enpty

import androidx.annotation.Keep

@Keep
open class ReturnDataBook {

    /**
     * True only when code is exactly 0; a null code or any other value fails.
     */
    val isSuccess: Boolean
        get() = (code != null && code == 0)

    @Keep
    var code: Int? = 0

    @Keep
    var rid: String? = ""

    @Keep
    var msg: String? = ""


    @Keep
    var status: String? = ""

    /**
     * The getter turns a stored null into an empty string.
     */
    @Keep
    var ename: String? = ""
        get() = field ?: ""

    @Keep
    var m: Int? = 0
        get() = field ?: 0
}
