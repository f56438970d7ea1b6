/*
 * Supplies TabLayoutMediator with custom tab views for ThreeFragment's pager. The mediator calls
 * onConfigureTab once per page position; each call builds a styled TabTextViewBook and labels it
 * from the type of the fragment at that position in ThreeFragment's adapter. Book, ranking,
 * category and new-release pages get their own labels, while unknown types and any error fall back
 * to the novel label.
 */
package com.xp.gx.bookreader.fragment.home

import android.util.TypedValue
import android.view.Gravity
import androidx.core.content.ContextCompat
import com.xp.gx.bookreader.App
import com.xp.gx.bookreader.R
import com.xp.gx.bookreader.fragment.book.BookFragment
import com.xp.gx.bookreader.fragment.categories.GetBookCateFragment
import com.xp.gx.bookreader.fragment.newup.NewToUpFragment
import com.xp.gx.bookreader.fragment.ranklist.RankListsFragment
import com.solvolix.manager.BookFonts
import com.xp.gx.bookreader.view.TabTextViewBook
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class ThreeTabConfigurator(private val fragment: ThreeFragment) :
    TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // requireContext throws IllegalStateException if the fragment is not attached when tabs
        // are configured.
        val textView = TabTextViewBook(fragment.requireContext()).apply {
            // 设置 TextView 的属性
            setTextColor(ContextCompat.getColor(App.appContext, R.color.reader_title_text7))
            // Size is given in density-independent pixels, so it scales with screen density.
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.toFloat())
            typeface = (BookFonts.primaryFont)
            gravity = Gravity.CENTER
            setBackgroundResource(R.drawable.bg_home_tab)
        }
        // If the adapter is null, let is skipped and the text is set to null, leaving the tab
        // label empty.
        textView.text = fragment.adapter?.let {
            try {
                // The inner name fragment shadows the outer one and is the page fragment; a
                // position past the end of the list throws and is caught below.
                when (val fragment = (it.fragments[position])) {
                    is BookFragment -> {
                        App.appContext.getString(R.string.tab_name_novel)
                    }

                    is RankListsFragment -> {
                        App.appContext.getString(R.string.tab_name_ranking)
                    }

                    is GetBookCateFragment -> {
                        App.appContext.getString(R.string.tab_name_categories)
                    }

                    is NewToUpFragment -> {
                        App.appContext.getString(R.string.tab_name_new)
                    }
                    else -> {
                        App.appContext.getString(R.string.tab_name_novel)
                    }
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
                App.appContext.getString(R.string.tab_name_novel)
            }
        }
        // Replaces the tab's default text view with this styled one.
        tab.customView = textView
    }

}
