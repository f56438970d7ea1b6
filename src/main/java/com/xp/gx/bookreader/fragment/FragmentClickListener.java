/*
 * Click listener whose behaviour is set by an action code fixed at construction. Code 1 posts 0 to
 * the shared main index. Any other code records a coin-click event and opens the SDK's recent web
 * page.
 */
package com.xp.gx.bookreader.fragment;

import android.view.View;

import com.callevex.book.sdk.BookSDk;
import com.solvolix.manager.EventManager;
import com.solvolix.manager.LiveDataUtils;

public final class FragmentClickListener implements View.OnClickListener {
    public final int action;

    public FragmentClickListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            // Code 0 differs from the default branch only in the event name it tracks.
            case 0: {
                EventManager.trackEvent("af_click_bookshelf_coin", null);
                BookSDk.getInstance().loadWebForUrl("#/recent");
                break;
            }
            case 1: {
                int defaultFlag = BookRackFragment.DEFAULT_FLAG;
                LiveDataUtils.mainIndex.postValue(0);
                break;
            }
            // Every code other than 0 and 1 lands here, including negative ones.
            default: {
                int defaultIndex = ReaderHomeFragment.defaultIndex;
                EventManager.trackEvent("af_click_home_coin", null);
                BookSDk.getInstance().loadWebForUrl("#/recent");
                break;
            }
        }
    }
}
