/*
 * Response wrapper whose data is a nullable list of CateData items.
 */
package com.xp.gx.bookreader.enpty

import androidx.annotation.Keep
import java.util.ArrayList

@Keep
class CateListDataBookBook : ReturnDataBook() {
    @Keep
    var data: ArrayList<CateData>? = null
}
