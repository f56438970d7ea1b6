/*
 * Category with a nullable id, a title defaulting to empty, and an unselected isCheck flag.
 */
package com.xp.gx.bookreader.enpty

import androidx.annotation.Keep

@Keep
class Category {
    @Keep
    var id: String? = null

    @Keep
    var title: String = ""

    var isCheck = false
}
