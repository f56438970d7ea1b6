/*
 * Handles every click in the feedback dialog, and index sets the role: 0 closes, 1 submits, 2
 * reloads the type list, 3 picks a sub-type and any other value picks a top-level type. All state
 * lives on the DialogBookFeedback passed in. Choosing a type clears the sub-type, and choosing a
 * sub-type schedules a tap on publishedView. Submit runs only when both indexes point inside the
 * loaded lists.
 */
package com.xp.gx.bookreader.dialog

import app.runnables.IntentPageRunnable

import android.view.View
import com.xp.app.base.topfun.showToast
import com.xp.gx.bookreader.App
import com.xp.gx.bookreader.R
import com.xp.gx.bookreader.view.MyDialogFbTabViewBookBook
import kotlinx.coroutines.launch

class FeedbackClickListener(
    val feedback: DialogBookFeedback,
    val index: Int
) : View.OnClickListener{
    override fun onClick(v: View) {
        when (index) {
            0 -> {
                feedback.cancel()
            }
            1 -> {
                val types = feedback.typeList
                // Each failed check below shows the same book_loading toast and stops without
                // submitting.
                if (types.isNullOrEmpty()) {
                    showToast(App.appContext.getString(R.string.book_loading))
                    return
                }

                val tIndexed = feedback.selectedTypeIndex
                val sIndexed = feedback.selectedSubTypeIndex
                if (tIndexed == null || sIndexed == null) {
                    showToast(App.appContext.getString(R.string.book_loading))
                    return
                }

                // Example: with three types, a selectedTypeIndex of 3 is greater than lastIndex 2
                // and is rejected here.
                if (tIndexed < 0 || tIndexed > types.lastIndex) {
                    showToast(App.appContext.getString(R.string.book_loading))
                    return
                }

                val subs = types[tIndexed].sub
                if (subs.isNullOrEmpty()) {
                    showToast(App.appContext.getString(R.string.book_loading))
                    return
                }

                if (sIndexed < 0 || sIndexed > subs.lastIndex) {
                    showToast(App.appContext.getString(R.string.book_loading))
                    return
                }

                // While a submit job is still active, taps are ignored so the same feedback is not
                // sent twice. The description is trimmed before the coroutine starts.
                if (feedback.submitJob?.isActive == true) return
                val description = feedback.descInput?.text?.trim()
                feedback.submitJob = feedback.scope().launch {
                    // Hands over the whole sub list of the chosen type together with the
                    // description.
                    feedback.submit(subs, description)
                }

            }
            2 -> {
                feedback.loadTypeData()
            }
            3 -> {
                // A missing or non-Int tag ends up in the catch and selects index 0.
                val sIndex = try {
                    v.tag as Int
                } catch (e: Exception) {
                    0
                }
                feedback.selectedSubTypeIndex = sIndex
                feedback.subTypeTagLayout?.let { subTypeLayout ->
                    for (i in 0 until subTypeLayout.childCount) {
                        (subTypeLayout.getChildAt(i) as? MyDialogFbTabViewBookBook)?.let { tv ->
                            if (sIndex == i) {
                                tv.selectStart()
                            } else {
                                // Only tabs whose progress is above zero run the deselect
                                // animation, while the tapped tab runs selectStart.
                                if (tv.progress > 0f) {
                                    tv.noSelectStart()
                                }
                            }
                        }
                    }
                }
                // The first sub-type pick sets submitting and simulates a tap on publishedView
                // after 1000 ms. Later picks only change the selection, because submitting stays
                // true.
                if (!feedback.submitting) {
                    feedback.submitting = true
                    feedback.subTypeTagLayout?.postDelayed({
                        feedback.publishedView?.callOnClick()
                    }, 1000)
                }
            }
            else -> {
                val tIndex = try {
                    v.tag as Int
                } catch (e: Exception) {
                    0
                }
                feedback.selectedTypeIndex = tIndex
                feedback.typeTagLayout?.let { subTypeLayout ->
                    for (i in 0 until subTypeLayout.childCount) {
                        (subTypeLayout.getChildAt(i) as? MyDialogFbTabViewBookBook)?.let { tv ->
                            if (tIndex == i) {
                                tv.selectStart()
                            } else {
                                if (tv.progress > 0f) {
                                    tv.noSelectStart()
                                }
                            }
                        }
                    }
                }
                // The old sub-type index belonged to the previous type's list, so it is cleared
                // before IntentPageRunnable is posted on the sub-type layout.
                feedback.selectedSubTypeIndex = null
                feedback.subTypeTagLayout?.let { subTypeTagLayout ->
                    subTypeTagLayout.post(IntentPageRunnable(feedback, tIndex, 8))
                }
            }
        }
    }
}
