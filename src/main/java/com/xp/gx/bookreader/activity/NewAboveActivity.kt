/*
 * Wraps a single NewToUpFragment in main_index_fl behind a launcher. Creation first looks for a
 * fragment already held under the tag "newToShelves", for example one restored by the
 * FragmentManager. It adds a new one only when that lookup finds none attached, then shows it and
 * commits. This keeps a recreated activity from holding two copies.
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
import com.xp.gx.bookreader.fragment.newup.NewToUpFragment

class NewAboveActivity : SuperActivity() {

    object NewAboveLauncher {
        @JvmStatic
        fun start(context: Context?) {
            // The launcher needs a non-null context because of the `!!`.
            val start = Intent(context, NewAboveActivity::class.java)
            start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            start.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            start.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            context!!.startActivity(start)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.book_new_to_shelves)

        HttpSetup.prepareActivity(this);
        HttpSetup.setupActivity(this);
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        // A tagged fragment is reused, or a new instance is added under the same tag so future
        // lookups find it.
        var tf = tryCatch(fragmentManager)
        if (tf == null) tf = NewToUpFragment()
        if (!tf.isAdded) fragmentTransaction.add(R.id.main_index_fl, tf, "newToShelves")
        fragmentTransaction.show(tf)
        // Avoids the exception a plain commit raises after the state has been saved, at the risk
        // of losing this transaction.
        fragmentTransaction.commitAllowingStateLoss()

        findViewById<View>(R.id.back_image).setOnClickListener(ClickHandler(this, 3))
        observeLiveData(this)
    }

    /**
     * Yields null both when no fragment has the tag and when the tagged one is not a
     * NewToUpFragment, since the failed cast is caught.
     */
    private fun tryCatch(fragmentManager: FragmentManager): NewToUpFragment? {
        var tf: NewToUpFragment? = null
        try {
            tf = fragmentManager.findFragmentByTag("newToShelves") as NewToUpFragment?
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return tf
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
