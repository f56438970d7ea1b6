/*
 * Response wrapper whose payload is a single nullable string.
 */
package com.xp.gx.bookreader.enpty

import androidx.annotation.Keep

@Keep
class SectionListDataBookBook : ReturnDataBook() {

    @Keep
    var data: String? = null

}
