/*
 * Holds one book record in private @Keep fields with empty or zero defaults that the class never
 * assigns itself. It exposes them through read-only getters and builds a one-line summary.
 */
package com.xp.gx.bookreader.enpty

import androidx.annotation.Keep
import coil.a_2

class SrItemBook {
    @Keep
    private val author: String = ""
    @Keep
    private val brief: String = ""
    @Keep
    private var id: Long = 0
    @Keep
    private val title: String = ""
    @Keep
    private val icon: String = ""
    @Keep
    private var serialize: Int = 0
    @Keep
    private var tags: List<String>? = null
    @Keep
    private var words: Long? = null


    val bookAuthor: String
        get() = author

    val bookBrief: String
        get() = brief

    val bookTitle: String
        get() = title

    /**
     * A null or empty tag list falls back to "".
     */
    val firstTag: String
        get() = tags?.firstOrNull() ?: ""

    val bookIcon: String
        get() = icon

    val bookId: Long
        get() = id


    /**
     * Builds a string such as "fantasy Ongoing " followed by a_2.Q(words) and " words". A
     * serialize value of 0 gives Ongoing and any other value gives Completed. With no tags, the
     * string starts with a space.
     */
    fun describe(): String {
        var tag1 = ""
        if (tags?.isNotEmpty() == true) {
            if ((tags?.size ?: 0) > 0) {
                tag1 += tags?.get(0)
            }
        }
        var serialize1 = if (serialize == 0) {
            "$tag1 Ongoing "
        } else {
            "$tag1 Completed "
        }
        serialize1 += "${a_2.Q(words)} words"
        return serialize1
    }

}
