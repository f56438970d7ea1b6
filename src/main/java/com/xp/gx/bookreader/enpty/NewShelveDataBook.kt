/*
 * Describes one listed book with author, content, icon, string id, title and a lastViews count,
 * all nullable.
 */
package com.xp.gx.bookreader.enpty

import androidx.annotation.Keep

@Keep
class NewShelveDataBook {

    @Keep
    var author: String? = null

    @Keep
    var content: String? = null

    @Keep
    var icon: String? = null

    @Keep
    var id: String? = null

    @Keep
    var lastViews: Long? = null

    @Keep
    var title: String? = null

}
