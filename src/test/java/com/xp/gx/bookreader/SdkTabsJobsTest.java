package com.xp.gx.bookreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.callevex.book.sdk.SdkTimePushTest;
import com.callevex.book.sdk.manager.ActivityLifecycleTracker;
import com.callevex.book.sdk.sdkview.SdkView;
import com.solvolix.manager.SpManager;
import com.xp.gx.bookreader.activity.MainActivity;
import com.xp.gx.bookreader.fragment.DrawBookFragment;
import com.xp.gx.bookreader.fragment.MineBookFragment;
import com.xp.gx.bookreader.fragment.OfferListFragment;
import com.xq.dialoglogshow.entity.HttpLogData;
import com.xq.dialoglogshow.manager.ShowLogDialog;
import com.xq.dialoglogshow.manager.ShowLogManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J20 the SDK tabs of the main screen, J22 the HTTP log viewer behind the Mine tab. */
@RunWith(AppTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SdkTabsJobsTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    /** Each test is a new start of the app: the SDK tracks the activities of the new one. */
    @After
    public void endProcess() {
        ActivityLifecycleTracker.SingletonHolder.getInstance().registered = false;
    }

    static <T extends Fragment> T tab(AppDriver app, Class<T> type) {
        for (Fragment f : ((FragmentActivity) app.top()).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new IllegalStateException("no " + type.getSimpleName());
    }

    @Test
    public void eachSdkTabShowsItsPageFromTheServer() throws Exception {
        AppDriver app = new AppDriver();
        app.startAsNewUser();
        MainActivity main = (MainActivity) app.top();
        String server = main.getString(R.string.server_url);
        String[] tabs = {"app_main_drop_offer", "app_main_drop_draw", "app_main_drop_mine"};
        String[] links = {"offerLink", "shopLink", "mineLink"};
        Class<?>[] fragments = {OfferListFragment.class, DrawBookFragment.class, MineBookFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            app.run("tap " + tabs[i]);
            assertEquals(2 + i, main.getMBinding().homeViewPager.getCurrentItem());
            Fragment page = tab(app, fragments[i].asSubclass(Fragment.class));
            assertTrue(page.isResumed());
            SdkView view = (SdkView) ((ViewGroup) page.requireView()).getChildAt(0);
            // the page shows with its size, above the tab bar
            assertTrue(view.isShown() && view.getHeight() > 0
                    && AppDriver.bounds(view).bottom <= AppDriver.bounds(main.getMBinding().appMainDropMine).top);
            String url = shadowOf(view.webView).getLastLoadedUrl();
            assertTrue(url, url.startsWith(server + "/page/" + links[i]));
        }
    }

    @Test
    public void theCodeOnTheMineTabOpensTheHttpLogOfTheAppsCallsAndAWrongCodeDoesNot() throws Exception {
        AppDriver app = new AppDriver();
        app.startAsNewUser();
        MainActivity main = (MainActivity) app.top();
        main.getMBinding().appMainDropMine.performLongClick();
        app.settle(500);
        Dialog box = ShadowDialog.getLatestDialog();
        EditText code = (EditText) app.find("#0");
        String uid = SpManager.INSTANCE.getUserInfo().getId();
        code.setText("novel-fun" + uid + "0");
        app.settle(500);
        assertNotEquals("have started successfully", ShadowToast.getTextOfLatestToast());
        assertNull(main.getWindow().getDecorView().findViewWithTag(ShowLogManager.BUTTON_TAG));

        code.setText("novel-fun" + uid);
        app.settle(500);
        assertEquals("have started successfully", ShadowToast.getTextOfLatestToast());
        box.dismiss();
        SdkTimePushTest.push("source", "play_sdk", "uid", uid);
        app.settle(1000);
        app.run("tap \"LOG\"");
        app.settle(1000);
        // the HTTP tab opens on today's calls: the home lists the app fetched at start, as the server answered them
        ShowLogDialog log = (ShowLogDialog) ShadowDialog.getLatestDialog();
        assertTrue(log.isShowing());
        assertTrue(log.adapter.items.stream().anyMatch(row -> ((HttpLogData) row).url.endsWith("/home/list/v1")
                && "200".equals(((HttpLogData) row).errorCode) && row.content.contains("\"value\":{\"code\":0")
                && row.getContent().contains("\ncode: 200\n")));

        // the User tab shows the signed-in user's fields, its label readable on the selected tab
        app.run("tap \"User\"");
        assertTrue(log.adapter.items.stream().anyMatch(row -> row.content.contains("\"uid\":\"" + uid + "\"")));
        assertEquals(Color.WHITE, ((TextView) app.find("show_sdk_id_dialog_http_log_tv3")).getCurrentTextColor());
        // a push is listed under the time it came, its data below
        app.run("tap \"Push\"");
        String push = log.adapter.items.get(0).getContent();
        assertFalse(push, push.startsWith("1970"));
        assertTrue(push, push.split("\n")[1].startsWith("{") && push.contains("\"source\":\"play_sdk\""));
        assertEquals(main.getWindow().getDecorView().getWidth(), log.getWindow().getDecorView().getWidth());
    }
}
