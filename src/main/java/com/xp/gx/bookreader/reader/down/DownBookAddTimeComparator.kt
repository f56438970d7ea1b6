/*
 * Orders RoomDownBookBook records by ascending addTime through compareValues, for any sort call
 * that takes a Comparator.
 */
package com.xp.gx.bookreader.reader.down

import com.xp.gx.bookreader.cache.dao.enpty.RoomDownBookBook

class DownBookAddTimeComparator : Comparator<RoomDownBookBook> {
    override fun compare(p0: RoomDownBookBook, p1: RoomDownBookBook): Int {
        return compareValues(p0.addTime, p1.addTime)
    }
}
