/*
 * Creates a placeholder section with sectionId -1, tagged EMPTY or ERROR through the mutable
 * mErrorSectionType.
 */
package com.xp.gx.bookreader.reader.data

import androidx.annotation.Keep

/**
 * 错误占位记录对象
 */
@Keep
class ErrorReaderSection(errorSectionType: ErrorSectionType) :
    ReaderSection(-1) {
    @Keep
    var mErrorSectionType: ErrorSectionType = errorSectionType

    @Keep
    enum class ErrorSectionType {
        @Keep
        EMPTY,

        @Keep
        ERROR
    }
}
