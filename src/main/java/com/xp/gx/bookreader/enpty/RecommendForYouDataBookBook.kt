/*
 * Response wrapper whose data is a nullable list of RecommendData entries.
 */
package com.xp.gx.bookreader.enpty

import androidx.annotation.Keep

@Keep
class RecommendForYouDataBookBook : ReturnDataBook() {

    @Keep
    var data: ArrayList<RecommendData>? = null

}
