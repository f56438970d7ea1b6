/*
 * Turns a tap on a home-screen novel into navigation to the detail screen, and a category pick
 * into an analytics event plus a category load. Both callbacks reach state only through the
 * fragment passed in: its activity, its strings and its view model, which they cast to ReadHomeVm.
 */
package com.xp.gx.bookreader.fragment.book

import android.view.View
import com.xp.gx.bookreader.App
import com.xp.gx.bookreader.R
import com.xp.gx.bookreader.activity.BookDetailedActivity
import com.xp.gx.bookreader.adapter.NovelItemListener
import com.xp.gx.bookreader.enpty.DataDTO
import com.xp.gx.bookreader.enpty.NovelsDTO
import com.solvolix.manager.EventManager
import com.xp.gx.bookreader.vm.ReadHomeVm

class BookFragmentItemListener(private val fragment: BookFragment):NovelItemListener {
    override fun onNovelClick(novel: NovelsDTO, view: View) {
        // Nothing happens when the fragment is not attached to an activity.
        fragment.activity?.let { activity->
            try {
                // Null id, icon and title fall back to an empty string, and lastViews to 0. The
                // author and the intro view and name pair are passed as null, so only the cover,
                // description and name views take part in the transition.
                BookDetailedActivity.Launcher.startWithTransition(
                    activity,
                    novel.id?.toString()?:"",
                    novel.icon?:"",
                    novel.title?:"",
                    null,
                    novel.lastViews?:0L,
                    view.findViewById(2131362086),
                    fragment.getString(R.string.novel_cover),
                    view.findViewById(2131362091),
                    fragment.getString(R.string.novel_desc),
                    null,
                    null,
                    view.findViewById(2131362089),
                    fragment.getString(R.string.novel_name)
                )
            }catch (e:Exception){
                e.printStackTrace()
                // If the transition launch throws, the detail screen opens without shared
                // elements, using the application context.
                BookDetailedActivity.Launcher.startLoading(
                    App.getAppContext(),
                    novel.id?.toString()?:""
                )
            }
        }

    }

    override fun onDataLoaded(dto: DataDTO?) {

        // A null dto still logs an event, ending in null, and passes a null category id to
        // loadCate.
        EventManager.trackEvent("af_click_home_categories_${dto?.cateName}",null)
        (fragment.viewModel as ReadHomeVm).loadCate(dto?.cateId)
    }
}
