/*
 * Response wrapper whose data is one SearchDataBook with its hit count and results.
 */
package com.xp.gx.bookreader.enpty

import androidx.annotation.Keep

class SearchListDataBookBook : ReturnDataBook() {

    @Keep
    val data: SearchDataBook? = null

}
