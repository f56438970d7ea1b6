/*
 * Response wrapper whose data is a nullable list of NewShelveDataBook entries.
 */
package com.xp.gx.bookreader.enpty

import androidx.annotation.Keep

@Keep
class MyNewShelveDataBook : ReturnDataBook() {

    @Keep
    var data: ArrayList<NewShelveDataBook>? = null
}
