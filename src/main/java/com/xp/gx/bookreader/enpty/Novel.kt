/*
 * Holds one novel's fields and formats its star rating for display.
 */
package com.xp.gx.bookreader.enpty

import androidx.annotation.Keep

@Keep
class Novel {

    @Keep
    var id: String? = null

    @Keep
    var icon: String = ""

    @Keep
    var title: String = ""

    @Keep
    var star: String? = null;

    @Keep
    var views: Long = 0;

    @Keep
    var brief: String = ""

    @Keep
    var author: String = ""

    /**
     * Gives "--" when star is null, empty, unparsable or not above zero; otherwise it gives the
     * parsed Double, so "4" becomes "4.0".
     */
    fun loadStar(): String =
        if (star.isNullOrEmpty()) "--"
        else try {
            val starD = this.star?.toDouble() ?: 0.0
            if (starD <= 0.0) "--" else "${starD}"
        } catch (e: Exception) {
            "--"
        }
}
