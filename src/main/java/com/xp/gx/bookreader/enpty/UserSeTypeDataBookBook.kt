/*
 * Adds a nullable list of UserSeTypeBook entries to ReturnDataBook.
 */
package com.xp.gx.bookreader.enpty

import androidx.annotation.Keep

@Keep
class UserSeTypeDataBookBook : ReturnDataBook() {
    @Keep
    var data: ArrayList<UserSeTypeBook>? = null
}
