/*
 * Serves a fixed array of ready-made fragments to a pager, and getItem returns the same instance
 * for a position each time. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen is
 * resumed, while the others stop at STARTED.
 */
package com.xp.gx.bookreader.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class MainAdapter (
    val fragments: Array<Fragment>,
    fragmentManager: FragmentManager
): FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getCount() =fragments.size

    override fun getItem(position: Int) = fragments[position]
}
