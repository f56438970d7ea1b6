/*
 * Orders section records by ascending targetId via compareValues, which places null values before
 * any non-null one.
 */
package com.xp.gx.bookreader.reader.utils

import com.xp.gx.bookreader.cache.dao.enpty.RoomSectionDataBook
import kotlin.comparisons.compareValues

class SectionTargetIdComparator : Comparator<RoomSectionDataBook> {
    override fun compare(o1: RoomSectionDataBook, o2: RoomSectionDataBook): Int =
        compareValues(o1.targetId, o2.targetId)
}
