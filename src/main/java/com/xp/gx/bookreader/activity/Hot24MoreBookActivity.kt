/*
 * Hosts one Hot24BooksFragment in main_index_fl, reachable through the launcher. On create it
 * looks up a fragment already registered under the tag "new24hot", such as one the FragmentManager
 * restored after recreation. It adds a new one only when none is attached, so no duplicate is
 * stacked, and it then shows the fragment in the same transaction.
 */
package com.xp.gx.bookreader.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.xp.app.base.basemvp.SuperActivity
import com.xp.app.base.http.utils.HttpSetup
import com.xp.gx.bookreader.R
import com.xp.gx.bookreader.fragment.newup.Hot24BooksFragment

class Hot24MoreBookActivity : SuperActivity() {
    object Hot24MoreBookLauncher {
        @JvmStatic
        fun start(context: Context?) {
            // The launcher's `!!` throws on a null context.
            val start = Intent(context, Hot24MoreBookActivity::class.java)
            start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            start.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            start.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            context!!.startActivity(start)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.book_activity_new_24hotbook)

        HttpSetup.prepareActivity(this);
        HttpSetup.setupActivity(this);
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        // A fragment found by tag is reused. Otherwise a fresh one is made and added under the
        // same tag, so a later lookup can find it.
        var tf = tryCatch(fragmentManager)
        if (tf == null) tf = Hot24BooksFragment()
        if (!tf.isAdded) fragmentTransaction.add(R.id.main_index_fl, tf, "new24hot")
        fragmentTransaction.show(tf)
        // Commits even after the state has been saved, without throwing, though the transaction
        // may then be lost.
        fragmentTransaction.commitAllowingStateLoss()

        findViewById<View>(R.id.back_image).setOnClickListener(ClickHandler(this, 2))
        observeLiveData(this)
    }

    /**
     * Returns null when nothing has the tag. It also returns null when the tagged fragment has
     * another type, because the cast throws and the exception is caught.
     */
    private fun tryCatch(fragmentManager: FragmentManager): Hot24BooksFragment? {
        var tf: Hot24BooksFragment? = null
        try {
            tf = fragmentManager.findFragmentByTag("new24hot") as Hot24BooksFragment?
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return tf
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
