/*
 * Only a data value of 1 hides ads; 0, any other number, or null shows them.
 */
package com.xp.gx.bookreader.enpty

import androidx.annotation.Keep

@Keep
class AdShowDataBookBook : ReturnDataBook() {

    @Keep
    var data: Int? = null

    fun loadAdShow(): Boolean {
        //0展示  1不展示
        return data == null || data != 1
    }
}
