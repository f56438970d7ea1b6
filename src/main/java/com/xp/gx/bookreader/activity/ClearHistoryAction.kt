/*
 * A no-argument callback that tells the activity's SearchVm to delete all saved search history.
 */
package com.xp.gx.bookreader.activity

import com.xp.gx.bookreader.vm.SearchVm

internal class ClearHistoryAction(
    private val activity: SearchActivity
) : () -> Unit {
    override fun invoke() {
        (activity.mViewModel as SearchVm).deleteAllSearchHistory()
    }
}
