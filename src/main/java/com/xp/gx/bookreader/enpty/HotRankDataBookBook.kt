/*
 * Response wrapper whose data holds a nullable list of ranking entries.
 */
package com.xp.gx.bookreader.enpty

import androidx.annotation.Keep

@Keep
class HotRankDataBookBook : ReturnDataBook() {

    @Keep
    var data: ArrayList<RankData>? = null

}
