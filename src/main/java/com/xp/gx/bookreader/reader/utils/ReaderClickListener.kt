/*
 * Dispatches clicks from the reader's control views. The action id fixed in each listener picks
 * the branch, and the views, coroutine scope and activity are all reached through the shared
 * ReaderConfigUtils. Branches either change view visibility and selection directly, open dialogs
 * for ReaderManager's current book, or launch a block taken from the utils on its scope.
 */
package com.xp.gx.bookreader.reader.utils

import android.graphics.Color
import android.view.View
import com.xp.app.base.topfun.showToast
import com.xp.gx.bookreader.App
import com.xp.gx.bookreader.R
import com.xp.gx.bookreader.cache.dao.enpty.RoomDownBookBook
import com.xp.gx.bookreader.cache.dao.enpty.RoomSectionDataBook
import com.xp.gx.bookreader.dialog.DialogBookFeedback
import com.xp.gx.bookreader.dialog.ReaderSectionsDialog
import com.solvolix.manager.EventManager
import com.solvolix.manager.SpManager
import com.xp.gx.bookreader.reader.ReaderManager
import com.xp.gx.bookreader.reader.down.ReaderDownManager
import com.xp.gx.bookreader.service.AppService

/**
 * Shared click handler for the reader controls; [actionId] selects which control was clicked.
 */
class ReaderClickListener(private val utils: ReaderConfigUtils, private val actionId: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (actionId) {
            0 -> {
                // Download does nothing when no book is open. Otherwise the clicked view's
                // selected state decides between queuing the download here and running the utils'
                // download block.
                if (ReaderManager.curBook != null) {
                    EventManager.trackEvent("af_click_read_download", null)
                    if (v!!.isSelected) {
                        showToast(App.appContext.getString(R.string.reader_not_allow_down))
                        utils.downIcon.isSelected = false
                        // The queued task records the book id, the current user id and the section
                        // count, so a book with 120 sections is queued with 120L.
                        val mListSize = ReaderManager.curBook!!.mListReaderSection.size.toLong()
                        ReaderDownManager.addTask(
                            RoomDownBookBook(
                                ReaderManager.curBook!!.bookID,
                                SpManager.getUserId(),
                                mListSize
                            )
                        )
                        AppService.downBook(ReaderManager.curBook!!.bookID)
                    } else {
                        utils.scope.launchWhenResumed(utils.downloadBlock(utils))
                    }
                }
            }
            1 -> {
                // Closing the menu hides the mask and the container before going immersive.
                // Clearing prevIcon's selection keeps branch 2's toggle in step, so the next
                // settings click shows the mask again.
                utils.bottomMask.visibility = View.GONE
                utils.container.visibility = View.GONE
                // setSystemUiFlags ORs into the current decor flags, so these two calls add up.
                // After both, layout-stable, fullscreen, hide-navigation and immersive-sticky are
                // all set, and no earlier flag is cleared.
                utils.activity.setSystemUiFlags(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                )
                utils.activity.setSystemUiFlags(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                )
                utils.activity.window.navigationBarColor = Color.BLACK
                utils.prevIcon.isSelected = false
            }
            2 -> {
                EventManager.trackEvent("af_click_read_setting", null)
                // prevIcon's selected state tracks whether the mask is open. When it is
                // unselected, the mask is shown and the icon selected; a second click hides the
                // mask and clears the selection.
                utils.bottomMask.visibility = if (!utils.prevIcon.isSelected) View.VISIBLE else View.GONE
                utils.prevIcon.isSelected = !utils.prevIcon.isSelected
            }
            3 -> {
                utils.scope.launchWhenResumed(utils.settingsBlock(utils))
            }
            4 -> {
                EventManager.trackEvent("af_click_read_catalog", null)
                // The catalog dialog opens only when a book is loaded, and it receives the utils'
                // catalog callback.
                ReaderManager.curBook?.let {
                    ReaderSectionsDialog(utils.activity, it,
                        utils.catalogCallback(utils)
                    ).show()
                }
            }
            5 -> {
                utils.activity.finish()
            }
            6 -> {
                var roomSectionData: RoomSectionDataBook? = null
                ReaderManager.curBook?.run {
                    try {
                        // The feedback section is the one at curSectionId, with null read as 0 and
                        // an out-of-range id falling back to the first section; for example, id 7
                        // with five sections picks index 0. An empty list or any exception leaves
                        // it null, and the dialog then receives a null original id.
                        roomSectionData = if (!this.mListReaderSection.isNullOrEmpty()) {
                            if ((this.curSectionId ?: 0L).toInt() in 0 until this.mListReaderSection.size) {
                                this.mListReaderSection[(this.curSectionId ?: 0L).toInt()]
                            } else {
                                this.mListReaderSection[0]
                            }
                        } else {
                            null
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        roomSectionData = null
                    }
                    DialogBookFeedback(utils.activity, this,roomSectionData?.originalId?.toString()).show()
                }
            }
            7 -> {
                // Each colour choice first finds the first view in backColorViews whose progress
                // is below 1.0f and runs its animation with false. It then runs the chosen view's
                // animation with true and launches the matching tab block. When no view is below
                // 1.0f, only the chosen view animates.
                val target = utils.backColorViews.firstOrNull {
                    it.progress < 1.0f
                }
                target?.startAnimation(false)
                utils.backColorView1.startAnimation(true)
                utils.scope.launchWhenResumed(utils.backColorTab2Block(utils))

            }
            8 -> {
                val target = utils.backColorViews.firstOrNull {
                    it.progress < 1.0f
                }
                target?.startAnimation(false)
                utils.backColorView2.startAnimation(true)
                utils.scope.launchWhenResumed(utils.backColorTab3Block(utils))

            }
            9 -> {
                val target = utils.backColorViews.firstOrNull {
                    it.progress < 1.0f
                }
                target?.startAnimation(false)
                utils.backColorView3.startAnimation(true)
                utils.scope.launchWhenResumed(utils.backColorTab4Block(utils))

            }
            10 -> {
                val target = utils.backColorViews.firstOrNull {
                    it.progress < 1.0f
                }
                target?.startAnimation(false)
                utils.backColorView4.startAnimation(true)
                utils.scope.launchWhenResumed(utils.backColorTab5Block(utils))

            }
            else -> {
                // Every id not matched above, not only 11, lands here and selects the fifth colour
                // view.
                val target = utils.backColorViews.firstOrNull {
                    it.progress < 1.0f
                }
                target?.startAnimation(false)
                utils.backColorView5.startAnimation(true)
                utils.scope.launchWhenResumed(utils.backColorTab6Block(utils))

            }
        }

    }
}
