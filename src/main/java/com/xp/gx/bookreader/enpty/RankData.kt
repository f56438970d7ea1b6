/*
 * One ranking row with an integer novel id, name, icon and a total read count that defaults to 0.
 */
package com.xp.gx.bookreader.enpty

import androidx.annotation.Keep

@Keep
class RankData {
    @Keep
    var id: Int? = null // 小说ID

    @Keep
    var name: String? = null //小说名称

    @Keep
    var icon: String? = null

    @Keep
    var views: Long = 0 //总阅读数
}
