package com.xp.gx.bookreader.enpty

import java.io.Serializable

/**
 * Serializable value describing a shared book, plus three flags that default to false.
 */
data class ShareBook(
    val bookId: String,
    var title: String,
    var author: String,
    var icon: String,
    var friendName: String,
    var cacheKey: String,

) : Serializable {




    /**
     * These flags are declared in the body, so they are left out of equals, hashCode, toString and
     * copy.
     */
    var adJustOpen:Boolean=false;
    var googleDeep:Boolean=false;
    var zhangYu:Boolean=false;

}
