/*
 * Feeds ViewPager2 pages from fragments, which the caller fills; the page count is its size, and
 * each page is the stored instance.
 */
package com.xp.gx.bookreader.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class HomeTabAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    val fragments = ArrayList<Fragment>()

    override fun getItemCount(): Int = fragments.size
    override fun createFragment(position: Int): Fragment = fragments[position]
}
