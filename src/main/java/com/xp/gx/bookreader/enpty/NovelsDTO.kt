/*
 * Describes one novel in a category listing: icon, lastViews, author, integer id and title.
 */
package com.xp.gx.bookreader.enpty

import androidx.annotation.Keep

@Keep
class NovelsDTO {
    @Keep
    var icon: String? = null

    @Keep
    var lastViews: Long? = null

    @Keep
    var author: String? = null

    @Keep
    var id: Int? = null

    @Keep
    var title: String? = null

}
