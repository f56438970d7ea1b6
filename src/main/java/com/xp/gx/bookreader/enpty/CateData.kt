/*
 * Serializable item whose fields all have defaults, so it builds with no arguments; upOrDown
 * starts at -1.
 */
package com.xp.gx.bookreader.enpty

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class CateData(
    @Keep var id: Int = 0,
    @Keep var title: String = "",
    @Keep var isCheck: Boolean = false,
    @Keep var viewType: Int = 0,
    @Keep var upOrDown: Int = -1
) : Serializable
