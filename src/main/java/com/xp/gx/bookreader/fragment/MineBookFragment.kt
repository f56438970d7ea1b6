/*
 * Embeds the SDK view from loadMineView in a LinearLayout offset by the status bar height. The
 * fragment's lifecycle drives that view: onStart after adding it, onRestart whenever the fragment
 * resumes, and onDestroy on teardown. A null result from the SDK leaves the padded layout empty.
 */
package com.xp.gx.bookreader.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.callevex.book.sdk.BookSDk
import com.callevex.book.sdk.sdkview.SdkView
import com.xp.app.base.basemvp.SuperFragment
import com.xp.app.base.http.utils.HttpSetup
import com.xp.gx.bookreader.App
import com.xp.gx.bookreader.R

class MineBookFragment : SuperFragment() {
    var sdkView: SdkView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val inflate = inflater.inflate(R.layout.fragment_mine_book_view, container, false)
            ?: throw NullPointerException("rootView")
        // The cast fails with ClassCastException if the layout root is not a LinearLayout.
        val layout = inflate as LinearLayout
        layout.setPadding(0, HttpSetup.getStatusBarHeight(App.appContext), 0, 0)
        sdkView = BookSDk.getInstance().loadMineView(this)
        if (sdkView != null) {
            // The SDK view fills the layout in both dimensions (MATCH_PARENT).
            layout.addView(sdkView, -1, -1)
            sdkView?.onStart()
        }
        return layout
    }

    override fun onDestroy() {
        sdkView?.onDestroy()
        // Dropping the reference keeps later lifecycle calls from touching a destroyed view.
        sdkView = null
        super.onDestroy()
    }

    override fun onResume() {
        // The first resume also lands here, so the view receives onStart and then onRestart.
        sdkView?.onRestart()
        super.onResume()
    }
}
