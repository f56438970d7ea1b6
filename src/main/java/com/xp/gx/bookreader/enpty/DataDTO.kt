/*
 * Holds one category's integer id, name and optional list of novels for home listings.
 */
package com.xp.gx.bookreader.enpty

import androidx.annotation.Keep

@Keep
class DataDTO {
    @Keep
    var cateId: Int = 0

    @Keep
    var cateName: String? = null

    @Keep
    var novels: ArrayList<NovelsDTO>? = null

}
