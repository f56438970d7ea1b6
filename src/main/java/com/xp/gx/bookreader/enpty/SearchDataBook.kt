/*
 * Holds a search hit count and a nullable list of SrItemBook results.
 */
package com.xp.gx.bookreader.enpty

import androidx.annotation.Keep

class SearchDataBook {

    @Keep
    val hit = 0

    @Keep
    val sr: ArrayList<SrItemBook>? = null

}
