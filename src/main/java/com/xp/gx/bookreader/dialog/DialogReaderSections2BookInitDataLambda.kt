/*
 * Callback for a chosen section in ReaderSectionsDialog. It passes the section to
 * onSectionSelected when one is set, then cancels the dialog.
 */
package com.xp.gx.bookreader.dialog

import com.xp.gx.bookreader.cache.dao.enpty.RoomSectionDataBook

internal class DialogReaderSections2BookInitDataLambda(private val dialog: ReaderSectionsDialog) :
    Function1<RoomSectionDataBook, Unit> {
    override fun invoke(data: RoomSectionDataBook) {
        dialog.onSectionSelected?.invoke(data)
        dialog.cancel()
    }

}
