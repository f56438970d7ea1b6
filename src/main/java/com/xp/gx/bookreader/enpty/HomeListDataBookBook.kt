/*
 * Response wrapper carrying a nullable list of category entries, each holding novels.
 */
package com.xp.gx.bookreader.enpty

import androidx.annotation.Keep

@Keep
class HomeListDataBookBook : ReturnDataBook() {

    @Keep
    var data: ArrayList<DataDTO>? = null
}
