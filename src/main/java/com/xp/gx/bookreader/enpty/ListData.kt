/*
 * Pairs an optional integer id with an optional image string.
 */
package com.xp.gx.bookreader.enpty

import androidx.annotation.Keep

@Keep
class ListData {
    @Keep
    var id: Int? = null

    @Keep
    var image: String? = null
}
