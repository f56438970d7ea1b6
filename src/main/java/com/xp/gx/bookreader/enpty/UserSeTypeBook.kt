/*
 * A mutable selectable entry with id, title, view type and a selected flag.
 */
package com.xp.gx.bookreader.enpty

import androidx.annotation.Keep

@Keep
class UserSeTypeBook {
    companion object {
        /**
         * This is distinct from the default viewType of 0.
         */
        const val viewType_One = 1
    }

    @Keep
    var id: String? = null

    @Keep
    var viewType: Int = 0


    @Keep
    var typeSelected = false

    @Keep
    var title: String? = null
}
