/*
 * Response wrapper whose data is one NovelResponse holding categories and novels.
 */
package com.xp.gx.bookreader.enpty

import androidx.annotation.Keep

@Keep
class NlDataBookBook : ReturnDataBook() {

    @Keep
    var data: NovelResponse? = null

}
