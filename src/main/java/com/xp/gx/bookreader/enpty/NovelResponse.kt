/*
 * Groups a nullable Category list with a nullable Novel list in one response.
 */
package com.xp.gx.bookreader.enpty

import androidx.annotation.Keep

@Keep
class NovelResponse {

    @Keep
    var categories: ArrayList<Category>? = null

    @Keep
    var novels: ArrayList<Novel>? = null

}
