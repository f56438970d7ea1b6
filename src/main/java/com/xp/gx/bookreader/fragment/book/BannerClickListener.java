/*
 * Banner click handler that records a per-slot event and opens the book detail screen for the
 * clicked item's id.
 */
package com.xp.gx.bookreader.fragment.book;

import android.content.Context;

import com.xp.gx.bookreader.App;
import com.xp.gx.bookreader.activity.BookDetailedActivity;
import com.xp.gx.bookreader.enpty.ListData;
import com.solvolix.manager.EventManager;
import com.youth.banner.listener.OnBannerListener;

public final class BannerClickListener implements OnBannerListener {
    @Override
    public void OnBannerClick(Object data, int position) {
        // Position is zero-based, so position 2 tracks the event ending in _3.
        EventManager.trackEvent("af_click_home_bannner_" + (position + 1), null);
        BookDetailedActivity.Launcher launcher = BookDetailedActivity.Launcher;
        Context context = App.Companion.getAppContext();
        // Data that is not a ListData, or that has a null id, leads to an empty id string.
        ListData listData = data instanceof ListData ? (ListData) data : null;
        Integer id = listData != null ? listData.getId() : null;
        launcher.startLoading(context, id == null ? "" : id.toString());
    }
}
