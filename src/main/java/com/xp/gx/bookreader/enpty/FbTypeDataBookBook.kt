/*
 * Response wrapper whose data is a two-level list: each FbTypeOne has a type, title and
 * description, plus optional FbTypeTow sub-entries with type and description.
 */
package com.xp.gx.bookreader.enpty

import androidx.annotation.Keep

@Keep
class FbTypeDataBookBook : ReturnDataBook() {

    @Keep
    var data: ArrayList<FbTypeOne>? = null

    @Keep
    class FbTypeOne {
        @Keep
        var type: String? = null

        @Keep
        var title: String? = null

        @Keep
        var desc: String? = null

        /**
         * Stays null unless the response supplies sub-entries.
         */
        @Keep
        var sub: ArrayList<FbTypeTow>? = null
    }

    @Keep
    class FbTypeTow {
        @Keep
        var type: String? = null

        @Keep
        var desc: String? = null
    }

}
