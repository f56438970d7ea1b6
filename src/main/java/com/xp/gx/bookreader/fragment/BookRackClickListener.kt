/*
 * Handles clicks on the bookshelf screen, choosing the behaviour by the action code fixed at
 * construction. Action 0 toggles edit mode, 1 and 2 set select-all from the checkbox, and any
 * other code confirms deletion. It reads and writes the fragment's binding and adapter directly,
 * so the fragment's view should exist when a click arrives.
 */
package com.xp.gx.bookreader.fragment

import android.view.View

import com.xp.gx.bookreader.App
import com.xp.gx.bookreader.R
import com.xp.gx.bookreader.dialog.DeleteDialog
import com.solvolix.manager.EventManager

class BookRackClickListener(val fragment: BookRackFragment, val action: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // The edit panel's current visibility decides the direction. Visible means leaving
                // edit mode: the adapter's editMode goes off and the label returns to the edit
                // text.
                if (fragment.binding?.contentLayout?.visibility == View.VISIBLE) {
                    fragment.adapter?.editMode = false
                    fragment.adapter?.notifyDataSetChanged()
                    fragment.binding?.thirdTextView?.text =
                        App.appContext.getText(R.string.book_rack_edit)
                    EventManager.trackEvent("af_click_bookshelf_cancel", null)
                } else {
                    fragment.adapter?.editMode = true
                    fragment.adapter?.notifyDataSetChanged()
                    fragment.binding?.thirdTextView?.text =
                        App.appContext.getText(R.string.book_rack_cancel)
                    EventManager.trackEvent("af_click_bookshelf_edit", null)
                }
                // This flip must stay after the check above, which relies on the old visibility.
                fragment.binding?.contentLayout?.visibility =
                    if (fragment.binding?.contentLayout?.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }

            1 -> {
                // Action 1 passes the inverse of the checkbox state, while action 2 passes it
                // unchanged. Both throw via !! if the binding or checkbox is null.
                fragment.setAllSelected(!(fragment.binding?.checkBox?.isChecked!!))
            }

            2 -> {
                fragment.setAllSelected(fragment.binding?.checkBox?.isChecked!!)
            }

            else -> {
                EventManager.trackEvent("af_click_bookshelf_del", null)
                // The dialog receives an empty string and a SelectedIdsAction wrapping this
                // fragment.
                DeleteDialog(fragment.requireContext(), "", SelectedIdsAction(fragment)).show()
            }
        }
    }
}
