/*
 * Uses the same ascending sectionId order as ReaderSectionIdAscComparator; equal ids compare as
 * zero and keep their relative order.
 */
package com.xp.gx.bookreader.reader.utils

import com.xp.gx.bookreader.reader.data.ReaderSection

class ReaderSectionIdComparator : Comparator<ReaderSection> {
    override fun compare(o1: ReaderSection, o2: ReaderSection): Int {
        return compareValues(o1.sectionId, o2.sectionId)
    }
}
