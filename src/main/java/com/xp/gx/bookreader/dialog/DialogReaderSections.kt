/*
 * Bottom-sheet dialog that inflates its content from a view binding and sizes it to 82% of the
 * display height. onCreate sets the content and height, then posts setupViews to the root view so
 * it runs after the root is attached to the sheet container. setupViews is a companion function
 * that takes the dialog as an argument. It makes that container transparent, makes the back button
 * cancel the dialog and registers a BottomSheetLogCallback on the sheet behavior.
 */
package com.xp.gx.bookreader.dialog

import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.xp.gx.bookreader.adapter.BookInfoSectionsAdapter
import com.xp.gx.bookreader.cache.dao.enpty.RoomSectionDataBook
import com.xp.gx.bookreader.databinding.BookAppDialogReaderSectionsBinding
import com.xp.app.base.topfun.DensityUtils

class DialogReaderSections protected constructor(context: Context) : BottomSheetDialog(context) {
    @JvmField
    var binding: BookAppDialogReaderSectionsBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BookAppDialogReaderSectionsBinding.inflate(layoutInflater)
        val root = binding?.rootLayout!!
        setContentView(root)

        val wm = context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        wm.defaultDisplay.getMetrics(dm)
        // Example: a display 2000 px tall gives a sheet height of 1640 px.
        val sheetHeight = (dm.heightPixels * 0.82f).toInt()

        // Peek height matches the layout height, so the sheet opens at its full 82% height rather
        // than partly collapsed.
        behavior.peekHeight = sheetHeight
        root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, sheetHeight)

        // Posting the call delays it until root.parent is the sheet's container view, which
        // setupViews then casts and restyles.
        root.post {
            setupViews(
                root, this@DialogReaderSections
            )
        }
    }

    override fun onStart() {
        super.onStart()
    }

    companion object {

        @JvmField
        val initialSection: Int = 0

        fun setupViews(
            root: ConstraintLayout, dialog: DialogReaderSections
        ) {
            // Make the sheet container behind the layout transparent
            try {
                (root.parent as View).setBackgroundResource(android.R.color.transparent)
            } catch (e: Exception) {
                // A missing or non-View parent ends up here; the error is only printed and setup
                // goes on.
                e.printStackTrace()
            }
            dialog.binding?.firstText?.let {
                throw NullPointerException()
            }

            dialog.binding?.titleText?.let {
                throw NullPointerException()
            }

            DensityUtils.dpToPx(4f)
            dialog.binding?.imageView?.let {
                throw NullPointerException()
            }

            dialog.binding?.sectionList?.let {
                val adapter = BookInfoSectionsAdapter(
                    dialog.context,
                    it, { data: RoomSectionDataBook -> dialog.cancel() }
                )
                throw NullPointerException()
            }

            // The back button closes the sheet through cancel(), which also fires any cancel
            // listener set on the dialog.
            dialog.binding?.backButton?.setOnClickListener {
                dialog.cancel()
            }

            dialog.behavior.addBottomSheetCallback(BottomSheetLogCallback())
        }
    }
}
