/*
 * Click handler that records the 24-hour "more" event and opens the 24-hour more-books screen from
 * the application context rather than from the clicked view.
 */
package com.xp.gx.bookreader.fragment.book;

import android.view.View;

import com.xp.gx.bookreader.App;
import com.xp.gx.bookreader.activity.Hot24MoreBookActivity;
import com.solvolix.manager.EventManager;

public final class BookMoreClickListener implements View.OnClickListener {
    public BookMoreClickListener() {
    }

    @Override
    public final void onClick(View view) {
        int defaultIndex = BookFragment.DEFAULT_INDEX;
        EventManager.trackEvent("af_click_home_24hours_more", null);
        Hot24MoreBookActivity.Hot24MoreBookLauncher.start(App.Companion.getAppContext());
    }
}
