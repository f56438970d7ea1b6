/*
 * Response wrapper whose payload is one nullable string, plus the inherited status fields.
 */
package com.xp.gx.bookreader.enpty

import androidx.annotation.Keep

@Keep
class HttpSectionContentBook : ReturnDataBook() {
    @Keep
    var data: String? = null
}
