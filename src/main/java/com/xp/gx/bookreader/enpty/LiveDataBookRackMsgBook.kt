/*
 * Message pairing a nullable book id with a nullable bookRack flag that defaults to false.
 */
package com.xp.gx.bookreader.enpty

import androidx.annotation.Keep

@Keep
class LiveDataBookRackMsgBook {

    @Keep
    var bookRack: Boolean? = false

    @Keep
    var bookId: String? = null

}
