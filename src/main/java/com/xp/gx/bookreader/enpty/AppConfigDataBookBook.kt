/*
 * Response wrapper whose data holds a nullable ConfigData payload.
 */
package com.xp.gx.bookreader.enpty

import androidx.annotation.Keep

@Keep
class AppConfigDataBookBook : ReturnDataBook() {
    @Keep
    var data: ConfigData? = null
}
