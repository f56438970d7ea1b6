/*
 * Response wrapper whose data carries a nullable Long section id.
 */
package com.xp.gx.bookreader.enpty

import androidx.annotation.Keep

@Keep
class CurSectionIdDataBookBook : ReturnDataBook() {
    @Keep
    var data: Long? = null
}
