/*
 * One recommended book with icon, title, author and a string id, all nullable.
 */
package com.xp.gx.bookreader.enpty

import androidx.annotation.Keep

@Keep
class RecommendData {

    @Keep
    var icon: String? = null

    @Keep
    var title: String? = null

    @Keep
    var author: String? = null

    @Keep
    var id: String? = null

}
