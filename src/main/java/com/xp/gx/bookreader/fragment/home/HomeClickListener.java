/*
 * Click listener that maps an action code, fixed at construction, to one of four outcomes. These
 * are opening the NewAbove screen, posting 2 to the shared main index for check-in, opening the
 * 24-hour more-books screen, or opening the SDK's recent web page. Each branch records an
 * analytics event named for its outcome before acting. Screens are started from the application
 * context, not from the clicked view.
 */
package com.xp.gx.bookreader.fragment.home;

import android.view.View;

import com.callevex.book.sdk.BookSDk;
import com.xp.gx.bookreader.App;
import com.xp.gx.bookreader.activity.Hot24MoreBookActivity;
import com.xp.gx.bookreader.activity.NewAboveActivity;
import com.solvolix.manager.EventManager;
import com.solvolix.manager.LiveDataUtils;

public final class HomeClickListener implements View.OnClickListener {
    public final int action;

    public HomeClickListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            // Codes 0 and 4 behave identically: they track the new event and open the NewAbove
            // screen.
            case 0: {
                int initialIndex = OneHomeFragment.DEFAULT_VALUE;
                EventManager.trackEvent("af_click_home_new", null);
                NewAboveActivity.NewAboveLauncher.start(App.Companion.getAppContext());
                break;
            }
            // Codes 1 and 5 both track check-in and post index 2 to the shared main index.
            case 1: {
                int initialIndex2 = OneHomeFragment.DEFAULT_VALUE;
                EventManager.trackEvent("af_click_home_checkin", null);
                LiveDataUtils.mainIndex.postValue(2);
                break;
            }
            // Codes 2 and 3 and the default branch all track the home coin event and open the
            // recent page.
            case 2: {
                int initialIndex3 = OneHomeFragment.DEFAULT_VALUE;
                EventManager.trackEvent("af_click_home_coin", null);
                BookSDk.getInstance().loadWebForUrl("#/recent");
                break;
            }
            case 3: {
                float selectedTextSize = ThreeFragment.selectedTextSize;
                EventManager.trackEvent("af_click_home_coin", null);
                BookSDk.getInstance().loadWebForUrl("#/recent");
                break;
            }
            case 4: {
                int initialIndex4 = TwoFragment.INITIAL_INDEX;
                EventManager.trackEvent("af_click_home_new", null);
                NewAboveActivity.NewAboveLauncher.start(App.Companion.getAppContext());
                break;
            }
            case 5: {
                int initialIndex5 = TwoFragment.INITIAL_INDEX;
                EventManager.trackEvent("af_click_home_checkin", null);
                LiveDataUtils.mainIndex.postValue(2);
                break;
            }
            // Code 6 is the only code that opens the 24-hour more-books screen.
            case 6: {
                int initialIndex6 = TwoFragment.INITIAL_INDEX;
                EventManager.trackEvent("af_click_home_24hours_more", null);
                Hot24MoreBookActivity.Hot24MoreBookLauncher.start(App.Companion.getAppContext());
                break;
            }
            // Any code outside 0 to 6, for example 7 or -1, ends here with the same effect as
            // codes 2 and 3.
            default: {
                int initialIndex7 = TwoFragment.INITIAL_INDEX;
                EventManager.trackEvent("af_click_home_coin", null);
                BookSDk.getInstance().loadWebForUrl("#/recent");
                break;
            }
        }
    }
}
