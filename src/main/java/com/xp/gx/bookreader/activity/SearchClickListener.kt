/*
 * Handles search-screen clicks by mode. Modes 0 and 1 cancel any running search job; 0 then closes
 * the screen, while 1 clears the query. Mode 2 asks for confirmation before clearing history, and
 * any other value logs the click and runs a search.
 */
package com.xp.gx.bookreader.activity

import android.view.View
import com.xp.gx.bookreader.R
import com.xp.gx.bookreader.dialog.DeleteDialog
import com.solvolix.manager.EventManager
import com.xp.gx.bookreader.vm.SearchVm

class SearchClickListener(private val activity: SearchActivity,private val mode:Int) : View.OnClickListener{
    override fun onClick(v: View?) {
        when (mode){
            0-> {
                (activity.mViewModel as SearchVm).searchJob?.cancel()
                activity.finish()
            }

            1->{
                (activity.mViewModel as SearchVm).searchJob?.cancel()
                activity.binding?.searchEditText?.setText("")
                // Clearing the text and hiding the panels and empty text returns the screen to its
                // idle state.
                activity.setPanelsVisibility(View.GONE)
                activity.binding?.emptyText?.visibility=View.GONE
                // History shows unless the adapter's list is known to be empty. A null adapter or
                // list does not equal true, so the panel stays visible.
                activity.binding?.historyBinding?.root?.visibility = if (activity.historyAdapter?.list?.isEmpty() == true) View.GONE else View.VISIBLE
            }

            2->{
                DeleteDialog(activity, activity.getString(R.string.delete_all_history_record), ClearHistoryAction(activity)).show()
            }

            else->{

                EventManager.trackEvent("af_click_search", null)
                EventManager.reportEventToBackend("af_new_click_search")
                activity.search()
            }
        }

    }
}
