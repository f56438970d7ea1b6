/*
 * Flags arrive as strings and are compared as text, so a flag counts as on only when it is exactly
 * "1".
 */
package com.xp.gx.bookreader.enpty

import androidx.annotation.Keep

@Keep
class ConfigData {
    @Keep
    var novelUrl: String? = null

    //断点续读功能是开关，1-开  其他值都是关
    @Keep
    var breakpointResume: String? = null

    //版权声明弹窗开关，1-弹
    @Keep
    var copyright: String? = null

    /*
     * 获取是否断点续读
     * */
    fun loadIsBreakpointResume(): Boolean {
        // A null flag is not equal to "1", so a missing value reads as off.
        return breakpointResume == "1"
    }
}
