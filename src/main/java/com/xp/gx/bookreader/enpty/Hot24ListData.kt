package com.xp.gx.bookreader.enpty

import androidx.annotation.Keep

/**
 * 24 小时热门列表的一本书
 */
@Keep
class Hot24ListData {
    @Keep
    var id: String? = null

    @Keep
    var icon: String? = null

    @Keep
    var name: String? = null

    @Keep
    var author: String? = null

    /** 简介 */
    @Keep
    var bruef: String? = null

    @Keep
    var views: Long? = null
}
