/*
 * Response wrapper whose data is a nullable list of Hot24ListData items.
 */
package com.xp.gx.bookreader.enpty

import androidx.annotation.Keep

@Keep
class Hot24ReturnDataBookBook : ReturnDataBook() {


    @Keep
    var data: ArrayList<Hot24ListData>? = null
}
