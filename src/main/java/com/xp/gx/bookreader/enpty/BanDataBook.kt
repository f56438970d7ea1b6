/*
 * Ban details; the strings default to empty, and duration defaults to -1.
 */
package com.xp.gx.bookreader.enpty

import androidx.annotation.Keep

@Keep
data class BanDataBook(
    @Keep var code: Int?,
    @Keep var rid: String? = "",
    @Keep var ename: String? = "",
    @Keep var msg: String? = "",
    @Keep var duration: Int = -1
)
