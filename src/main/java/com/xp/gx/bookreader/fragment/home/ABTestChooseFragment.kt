/*
 * Hosts an empty frame and, once refreshed, shows one of three home screen variants picked from
 * the stored user info's novelAbType. startRefresh waits until the fragment is resumed, reads the
 * user record, maps the type to a new fragment, then adds it to the activity's fragment manager
 * under a fixed tag and shows it. Every onResume posts true to a shared LiveData so observers
 * elsewhere learn this screen became visible. No loading dialog is supplied, and the remaining
 * lifecycle hooks are empty.
 */
package com.xp.gx.bookreader.fragment.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.xp.app.base.basemvp.MvpFragment
import com.xp.gx.bookreader.R
import com.solvolix.manager.LiveDataUtils
import com.solvolix.manager.SpManager
import com.xp.gx.bookreader.vm.NewToShelves
import ui.mvp.ILoadingDialog

class ABTestChooseFragment : MvpFragment<NewToShelves>() {
    override fun getContentView(inflater: LayoutInflater, group: ViewGroup): View {
        // The cast requires the layout's root to be a FrameLayout; a different root type throws
        // ClassCastException here.
        return inflater.inflate(R.layout.fragment_home_abtest, group, false) as FrameLayout
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
    }

    override fun setListener() {
    }

    override fun onResume() {
        super.onResume()
        // postValue hands the value to the main thread later, and it is sent on every resume, not
        // just the first.
        LiveDataUtils.threeFragmentOnResume.postValue(true)

    }

    override fun getBaseViewModel(): NewToShelves {
        // Scoped to this fragment, so repeated calls return the same instance while the fragment
        // lives.
        return ViewModelProvider(this)[NewToShelves::class.java]
    }

    override fun getILoadingDialog(): ILoadingDialog? {
        return null
    }

    override fun refreshAgain() {
    }

    override fun startRefresh() {
        // The block is suspended until the lifecycle reaches RESUMED, so the transaction is never
        // built while the fragment is stopped.
        lifecycleScope.launchWhenResumed {
            // With no stored user info, no variant is added or shown.
            SpManager.getUserInfo()?.let {
                // For example type 2 gives ThreeFragment; 0 and any unlisted value such as 5 or -1
                // give OneHomeFragment.
                val fragment = when (it.novelAbType) {
                    0 -> {
                        OneHomeFragment()
                    }

                    1 -> {
                        TwoFragment()
                    }

                    2 -> {
                        ThreeFragment()
                    }

                    else -> {
                        OneHomeFragment()
                    }
                }
                // The activity's manager is used, so the variant goes into the activity's
                // R.id.content container; with no activity ft is null and nothing is committed.
                val ft = activity?.supportFragmentManager?.beginTransaction()
                // A freshly constructed fragment has isAdded false, so the add runs whenever a
                // transaction exists.
                if (!fragment.isAdded && ft != null) {
                    ft.add(R.id.content, fragment, "ABTestTag")
                }
                ft?.show(fragment)
                // Commits even after the activity has saved its state, in which case this
                // transaction may not survive a restore.
                ft?.commitAllowingStateLoss()
            }

        }


    }

}
