/*
 * Response wrapper whose data carries a single nullable RoomBookDataBook record.
 */
package com.xp.gx.bookreader.enpty

import androidx.annotation.Keep
import com.xp.gx.bookreader.cache.dao.enpty.RoomBookDataBook

@Keep
class BookInfoDataBookBook : ReturnDataBook() {

    @Keep
    var data: RoomBookDataBook? = null
}
