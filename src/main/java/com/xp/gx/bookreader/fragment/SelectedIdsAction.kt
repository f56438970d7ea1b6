/*
 * Removes the checked bookshelf entries. invoke joins their ids with commas and sends them to the
 * view model only when at least one book is checked.
 */
package com.xp.gx.bookreader.fragment

import com.xp.gx.bookreader.vm.BookRackHomeVm

internal class SelectedIdsAction(val fragment: BookRackFragment) : () -> Unit {

    override fun invoke() {
        var selectedIds = ""
        fragment.adapter?.books?.let {
            it.forEach { book ->
                if (book.isCheck) {
                    selectedIds += "${book.id},"
                }
            }
        }

        // Drops the trailing comma, so ids 3 and 8 become "3,8".
        if (selectedIds.endsWith(",")) {
            selectedIds = selectedIds.substring(0, selectedIds.length - 1)
        }

        if (selectedIds.isNotEmpty()) {
            (fragment.viewModel as BookRackHomeVm).deleteBookshelf(selectedIds)
        }
    }
}
