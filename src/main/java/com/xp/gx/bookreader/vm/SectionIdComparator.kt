/*
 * Orders sections by ascending id; a null argument throws NullPointerException.
 */
package com.xp.gx.bookreader.vm

import com.xp.gx.bookreader.cache.dao.enpty.RoomSectionDataBook

class SectionIdComparator : java.util.Comparator<RoomSectionDataBook> {
    override fun compare(o1: RoomSectionDataBook?, o2: RoomSectionDataBook?): Int {
        return compareValues(o1!!.id, o2!!.id)
    }

}
