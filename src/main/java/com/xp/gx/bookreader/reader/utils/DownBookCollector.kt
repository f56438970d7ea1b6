/*
 * Flow collector that hands each emitted download record to ReaderConfigUtils.changeDownStats,
 * which refreshes the download button only when the record belongs to the open book.
 */
package com.xp.gx.bookreader.reader.utils

import com.xp.gx.bookreader.cache.dao.enpty.RoomDownBookBook
import kotlinx.coroutines.flow.FlowCollector

class DownBookCollector(private val utils: ReaderConfigUtils) : FlowCollector<RoomDownBookBook> {
    override suspend fun emit(value: RoomDownBookBook) {
        utils.changeDownStats(value)
    }
}
