/*
 * Response wrapper whose data is a nullable list of BookshelfList entries.
 */
package com.xp.gx.bookreader.enpty

import androidx.annotation.Keep
import java.util.ArrayList

@Keep
class BookshelfListDataBookBook : ReturnDataBook() {

    @Keep
    var data: ArrayList<BookshelfList>? = null
}
