/*
 * Orders ReaderSection items by ascending sectionId via compareValues; equal ids return zero, so a
 * stable sort keeps their input order.
 */
package com.xp.gx.bookreader.reader.utils

import com.xp.gx.bookreader.reader.data.ReaderSection

class ReaderSectionIdAscComparator : Comparator<ReaderSection> {
    override fun compare(o1: ReaderSection, o2: ReaderSection): Int {
        return compareValues(o1.sectionId, o2.sectionId)
    }
}
