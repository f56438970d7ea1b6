package com.xp.gx.bookreader.vm

import com.xp.gx.bookreader.cache.dao.enpty.RoomDownBookBook

// Orders books by add time, newest first; a missing add time counts as 0.
class AddTimeDescComparator :Comparator<RoomDownBookBook>
{
    override fun compare(first: RoomDownBookBook, second: RoomDownBookBook): Int {
        // Negating both sides sorts descending: addTime 9 comes before 5, since -9 < -5.
        val i = (-(first.addTime?:0L)).compareTo(-(second.addTime?:0L))
        return i
    }

}
