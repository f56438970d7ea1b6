/*
 * Names four touch regions with DEFAULT first; @Keep keeps every constant's name through code
 * shrinking.
 */
package com.xp.gx.bookreader.reader.enum_

import androidx.annotation.Keep

@Keep
enum class TouchLocation {
    /** 默认 */
    @Keep
    DEFAULT,
    @Keep
    TOP,
    @Keep
    CENTER,
    @Keep
    BOTTOM,
}
