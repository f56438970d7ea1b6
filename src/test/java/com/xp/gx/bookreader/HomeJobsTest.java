package com.xp.gx.bookreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import com.solvolix.manager.SpManager;
import com.xp.app.base.datacache.DataStoreUtilsKt;
import com.xp.gx.bookreader.activity.MainActivity;

import java.time.Duration;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/** J3-J8: the main shell, the home variants by novelAbType and the lists reached from home. */
@RunWith(AppTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HomeJobsTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    /** The app the test started. */
    static AppDriver started;

    /**
     * Each test is a new start of the app: the screens of the last one close, and with them their
     * observers of the app-wide ban and logout values, which outlive a test as the process does.
     */
    @After
    public void closeApp() {
        while (started != null && !started.stack.isEmpty()) started.stack.pop().pause().stop().destroy();
    }

    /** Logs a new user in and skips the genres; ends on MainActivity, where the copyright notice may be up. */
    static AppDriver startToMain(int novelAbType) throws Exception {
        AppDriver.server.setNovelAbType(novelAbType);
        AppDriver app = started = new AppDriver();
        app.launch();
        app.settle(3000);
        for (String step : new String[] {"tap \"OK\"", "allow", "tap #2", "tap \"GOOGLE\"", "wait 4000",
                "tap dialog_user_sele_type_tvskip", "wait 4000"}) {
            app.run(step);
        }
        return app;
    }

    static AppDriver startToHome(int novelAbType) throws Exception {
        AppDriver app = startToMain(novelAbType);
        if (app.screen().contains("dialog_delete_btn_quxiao")) app.run("tap dialog_delete_btn_quxiao");
        return app;
    }

    static int rows(AppDriver app, String list) {
        return ((RecyclerView) app.find(list)).getAdapter().getItemCount();
    }

    /** Pulls the list up past its end, as a person does to load more, and lets the app answer. */
    static void pullUp(AppDriver app, SmartRefreshLayout layout) throws InterruptedException {
        layout.autoLoadMore();
        for (int i = 0; i < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            app.settle(1500);
        }
    }

    @Test
    public void mainShellShowsTheCopyrightNoticeOnceSwitchesTabsAndShowsTheServersBan() throws Exception {
        // the app's DataStore outlives a test: start as on a fresh install
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> DataStoreUtilsKt.saveBoolean("intellectualPropertyBox", false, continuation));
        AppDriver app = startToMain(2);
        assertEquals("MainActivity", app.top().getClass().getSimpleName());
        assertTrue(app.screen(), app.screen().contains("Copyright disclaimer"));
        app.run("tap dialog_delete_btn_quxiao");
        String[] tabs = {"app_main_drop_bookrack", "app_main_drop_offer", "app_main_drop_draw", "app_main_drop_mine", "app_main_drop_reader"};
        for (int i = 0; i < tabs.length; i++) {
            app.run("tap " + tabs[i]);
            assertEquals(tabs[i], (i + 1) % 5, ((MainActivity) app.top()).getMBinding().homeViewPager.getCurrentItem());
        }

        // the server bans the user: a later start of the main screen shows no notice again, and the
        // server's 403 answers to its calls open the ban dialog with the server's message
        AppDriver.server.ban(SpManager.INSTANCE.getUserId(), "multi_account", "This account is blocked", 0);
        MainActivity.launch(RuntimeEnvironment.getApplication());
        app.settle(3000);
        String screen = app.screen();
        assertFalse(screen, screen.contains("Copyright disclaimer"));
        assertTrue(screen, screen.contains("Account banned") && screen.contains("This account is blocked"));
        // the ban is lifted for the other tests
        AppDriver.server.ban(SpManager.INSTANCE.getUserId(), null, null, 0);
        app.settle(2000);
    }

    @Test
    public void theLogoutNoticeShowsWhenTheServerNoLongerHoldsTheUser() throws Exception {
        AppDriver app = startToHome(0);
        // the server restarts while the app runs: its HTTP 401 answers to the main screen's next start bring the logout notice
        AppDriver.stopServer();
        AppDriver.startServer();
        MainActivity.launch(RuntimeEnvironment.getApplication());
        app.settle(3000);
        assertTrue(app.screen(), app.screen().contains("You have been signed out"));
    }

    @Test
    public void variantOneShowsListsAndRecommendationsAndOpensCategoryBrowsing() throws Exception {
        AppDriver app = startToHome(0);
        String screen = app.screen();
        assertTrue(screen, screen.contains("tv_book_title: Romance") && screen.contains("app_recommend_title_tv: The Ninth Lantern"));
        assertFalse(screen, screen.contains("24 hours popular"));

        // J5: every category, then only the completed ones
        app.run("tap app_reader_home_new_view");
        app.settle(2000);
        assertEquals("GetBookCateActivity", app.top().getClass().getSimpleName());
        screen = app.screen();
        assertTrue(screen, screen.contains("app_get_cate_title_tv: The Ninth Lantern"));
        assertTrue(screen, screen.contains("app_item_get_cate_check_tv: Fantasy"));
        app.run("tap \"Completed\"");
        app.settle(2000);
        screen = app.screen();
        assertTrue(screen, screen.contains("app_get_cate_title_tv: The Clockmaker's Alibi"));
        assertFalse(screen, screen.contains("The Ninth Lantern"));
    }

    @Test
    public void variantTwoShowsThe24HourListWithoutTabs() throws Exception {
        AppDriver app = startToHome(1);
        String screen = app.screen();
        assertTrue(screen, screen.contains("24 hours popular") && screen.contains("app_reader_home_classification_tv: Categories"));
        assertFalse(screen, screen.contains("Ranking\n"));
    }

    @Test
    public void variantThreeTabsShowRankingsNewReleasesAndThe24HourList() throws Exception {
        AppDriver app = startToHome(2);
        app.run("tap \"Ranking\"");
        app.settle(2000);
        String screen = app.screen();
        assertFalse(screen, screen.contains("app_rank_list_error_tvempty"));
        assertTrue(rows(app, "app_rank_list_vp") > 0);

        app.run("tap \"New\"");
        app.settle(2000);
        screen = app.screen();
        assertTrue(screen, screen.contains("app_get_cate_title_tv: Orbit of Small Things"));

        // J7: the first page of four; pulling up loads the next page (the last two books), and the next pull
        // finds an empty page, which ends the loading
        app.run("tap \"Novel\"");
        app.run("tap app_hours_popular_rv_more_tv");
        app.settle(2000);
        assertEquals("Hot24MoreBookActivity", app.top().getClass().getSimpleName());
        assertEquals(4, rows(app, "fragment_new_shclves_listview"));
        SmartRefreshLayout paging = (SmartRefreshLayout) app.find("fragment_new_shclves_smart");
        pullUp(app, paging);
        assertEquals(6, rows(app, "fragment_new_shclves_listview"));
        pullUp(app, paging);
        assertEquals(6, rows(app, "fragment_new_shclves_listview"));
        assertEquals(RefreshState.None, paging.getState());
    }
}
