/*
 * Tracks one book's download entry by its required bookID, with icon, title, server and cached
 * counts, progress, status and selection flags.
 */
package com.xp.gx.bookreader.enpty

import androidx.annotation.Keep

@Keep
class DownLoadDataBook(var bookID: String) {

    @Keep
    var icon: String? = null

    @Keep
    var title: String? = null

    /**
     * Nullable counts, so callers must check for null before doing arithmetic on them.
     */
    @Keep
    var serviceNumber: Long? = null

    @Keep
    var cacheNumber: Long? = null

    @Keep
    var progress: Int? = null

    var serialize: Boolean? = null

    @Keep
    var stats: Int? = null

    @Keep
    var loadingSer: Boolean? = null

    @Keep
    var showSelect: Boolean? = null //是否展示选中框

    @Keep
    var select: Boolean? = null    //是否选中下载

    @Keep
    var loadingUpDate: Boolean? = null //下载追更

}
