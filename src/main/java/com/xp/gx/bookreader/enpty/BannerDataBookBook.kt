/*
 * Response wrapper whose data is a nullable list of ListData items.
 */
package com.xp.gx.bookreader.enpty

import androidx.annotation.Keep
import java.util.ArrayList

@Keep
class BannerDataBookBook : ReturnDataBook() {
    @Keep
    var data: ArrayList<ListData>? = null
}
