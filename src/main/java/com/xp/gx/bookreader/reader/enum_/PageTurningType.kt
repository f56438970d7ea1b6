/*
 * Names the two page-turning modes; @Keep on the enum and on each constant keeps their names
 * through code shrinking.
 */
package com.xp.gx.bookreader.reader.enum_

import androidx.annotation.Keep

@Keep
enum class PageTurningType {
    /** 平移样式翻页 */
    @Keep
    PARALLEL_SLIDING,

    @Keep
    PAGE_SLIDING,
}
