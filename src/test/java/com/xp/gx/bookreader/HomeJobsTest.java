package com.xp.gx.bookreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callevex.book.sdk.activity.BookTermsActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import com.solvolix.manager.BookInitResultListener;
import com.solvolix.manager.SpManager;
import com.xp.app.base.datacache.DataStoreUtilsKt;
import com.xp.gx.bookreader.activity.MainActivity;
import com.xp.gx.bookreader.adapter.RankListDataAdapter;
import com.xp.gx.bookreader.enpty.Novel;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

/** J3-J8: the main shell, the home variants by novelAbType and the lists reached from home. */
@RunWith(AppTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
        if (started != null) started.close();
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

    static List<String> titles(RecyclerView ranking) {
        List<String> titles = new ArrayList<>();
        for (Novel novel : ((RankListDataAdapter) ranking.getAdapter()).getData()) titles.add(novel.getTitle());
        return titles;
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
        assertTrue(app.screen(), app.screen().contains("Copyright disclaimer")
                && app.screen().contains(app.top().getString(R.string.main_copyright_dialog_text)));
        app.run("tap dialog_delete_btn_quxiao");
        // the pages show above the tab bar, neither of them hidden or 0 px
        MainActivity main = (MainActivity) app.top();
        Rect pages = AppDriver.bounds(main.getMBinding().homeViewPager), bar = AppDriver.bounds(main.getMBinding().appMainDropReader);
        assertTrue(pages.height() > 0 && bar.height() > 0 && pages.bottom <= bar.top);
        String[] tabs = {"app_main_drop_bookrack", "app_main_drop_offer", "app_main_drop_draw", "app_main_drop_mine", "app_main_drop_reader"};
        for (int i = 0; i < tabs.length; i++) {
            app.run("tap " + tabs[i]);
            assertEquals(tabs[i], (i + 1) % 5, ((MainActivity) app.top()).getMBinding().homeViewPager.getCurrentItem());
        }

        // a later start of the main screen shows no notice again
        MainActivity.launch(RuntimeEnvironment.getApplication());
        app.settle(3000);
        assertFalse(app.screen(), app.screen().contains("Copyright disclaimer"));
        // the SDK's call for the offers starts the main screen on its offer tab
        MainActivity.launchForOffer(RuntimeEnvironment.getApplication());
        app.settle(3000);
        assertEquals(2, ((MainActivity) app.top()).getMBinding().homeViewPager.getCurrentItem());

        // the SDK's init reports a newer version: the update dialog says so and offers the update
        new BookInitResultListener().onSuccess(true, false, "");
        app.settle(1000);
        String update = app.screen();
        assertTrue(update, update.contains("app_dialog_net_reeor_tv_title: A new version is available")
                && update.contains("app_dialog_net_reeor_tv_ok: Update"));
        app.run("tap app_dialog_up_data_close_iv");

        // the server bans the user: its 403 answers to the calls of the main screen's next start open the ban
        // dialog with the server's message
        AppDriver.server.ban(SpManager.INSTANCE.getUserId(), "multi_account", "This account is blocked", 0);
        MainActivity.launch(RuntimeEnvironment.getApplication());
        app.settle(3000);
        String screen = app.screen();
        assertTrue(screen, screen.contains("Account banned") && screen.contains("This account is blocked")
                && screen.contains("app_dialog_net_reeor_tv_ok: OK"));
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

    /** The header's search bar opens search, and its message entry the messages page. */
    static void headerOpensSearchAndMessages(AppDriver app) throws Exception {
        app.run("tap app_reader_home_search_background");
        assertEquals("SearchActivity", app.top().getClass().getSimpleName());
        app.run("back");
        app.run("tap app_activity_main_top_message_cl");
        assertTrue(shadowOf(((BookTermsActivity) app.top()).pageView.webView).getLastLoadedUrl().endsWith("#/message"));
        app.run("back");
    }

    @Test
    public void variantOneShowsListsAndRecommendationsAndOpensCategoryBrowsing() throws Exception {
        AppDriver app = startToHome(0);
        headerOpensSearchAndMessages(app);
        String screen = app.screen();
        assertTrue(screen, screen.contains("tv_book_title: Romance") && screen.contains("app_recommend_title_tv: The Ninth Lantern"));
        assertFalse(screen, screen.contains("24 hours popular"));
        // a category's books stand side by side, not one to a screen
        RecyclerView books = (RecyclerView) app.find("list_banner");
        assertTrue(books.getChildCount() > 1 && books.getChildAt(0).getWidth() < books.getWidth());

        // J5: every category, then only the completed ones
        app.run("tap app_reader_home_new_view");
        app.settle(2000);
        assertEquals("GetBookCateActivity", app.top().getClass().getSimpleName());
        screen = app.screen();
        assertTrue(screen, screen.contains("app_get_cate_title_tv: The Ninth Lantern"));
        assertTrue(screen, screen.contains("app_item_get_cate_check_tv: Fantasy"));
        // the three filter rows stand one under another, above the books
        assertTrue(app.bounds("app_get_cate_category_rv").bottom <= app.bounds("app_get_cate_serialize_rv").top);
        assertTrue(app.bounds("app_get_cate_serialize_rv").bottom <= app.bounds("app_get_cate_sort_rv").top);
        assertTrue(app.bounds("app_get_cate_sort_rv").bottom <= app.bounds("app_get_cate_data_rv").top);
        app.run("tap \"Completed\"");
        app.settle(2000);
        screen = app.screen();
        assertTrue(screen, screen.contains("app_get_cate_title_tv: The Clockmaker's Alibi"));
        assertFalse(screen, screen.contains("The Ninth Lantern"));
        View row = ((RecyclerView) app.find("app_get_cate_data_rv")).getChildAt(0);
        assertTrue(row.getHeight() < app.find("app_rank_list_smart_layout").getHeight());
        // no ongoing mystery: the empty view says so
        app.run("tap \"Mystery\"");
        app.run("tap \"Ongoing\"");
        app.settle(2000);
        assertTrue(app.screen(), app.screen().contains("No novel yet"));
    }

    @Test
    public void variantTwoShowsThe24HourListWithoutTabs() throws Exception {
        AppDriver app = startToHome(1);
        headerOpensSearchAndMessages(app);
        String screen = app.screen();
        assertTrue(screen, screen.contains("24 hours popular") && screen.contains("app_reader_home_classification_tv: Categories"));
        // no tab row (its tabs have no id), though the function row names the rankings too
        assertFalse(screen, screen.contains("\n  Ranking\n"));
        // a 24-hour title has its cell's whole width, not what a cover beside it leaves
        View column = (View) app.find("app_get_cate_title_tv").getParent();
        assertEquals(((View) column.getParent()).getWidth(), column.getWidth());
    }

    @Test
    public void variantThreeTabsShowRankingsNewReleasesAndThe24HourList() throws Exception {
        AppDriver app = startToHome(2);
        // the tabs stand between the header and the pages
        Rect tabs = app.bounds("app_home_fragment_new_tablayout"), pages = app.bounds("app_home_fragment_new_list_vp2");
        assertTrue(tabs.height() > 0 && pages.height() > 0 && tabs.bottom <= pages.top);
        // the header's message entry opens the messages page
        app.run("tap app_activity_main_top_message_cl");
        assertTrue(shadowOf(((BookTermsActivity) app.top()).pageView.webView).getLastLoadedUrl().endsWith("#/message"));
        app.run("back");
        app.run("tap \"Ranking\"");
        app.settle(2000);
        // the rankings tab turns the tab row white
        assertEquals(Color.WHITE, ((TextView) app.find("\"Ranking\"")).getCurrentTextColor());
        String screen = app.screen();
        assertFalse(screen, screen.contains("app_rank_list_error_tvempty"));
        RecyclerView ranking = (RecyclerView) app.find("app_rank_list_vp");
        // the first category's tab is marked chosen, and the list holds that category's books
        assertEquals(List.of("The Lighthouse Letters", "Salt and Cinnamon"), titles(ranking));
        assertTrue(ranking.getChildAt(0).getHeight() < app.find("app_rank_list_smartlayout").getHeight());
        View title = ranking.getChildAt(0).findViewById(R.id.title);
        assertTrue(((View) title.getParent()).getWidth() > ranking.getWidth() / 2);
        // a tap on "Complete list" reaches the switch, not the list, and shows the completed books
        View tab = app.find("app_rank_list_top_roor_tab");
        app.touch(tab, (tab.getWidth() - 10f) / tab.getWidth(), 0.5f);
        app.settle(2000);
        assertEquals("MainActivity", app.top().getClass().getSimpleName());
        assertEquals(List.of("The Lighthouse Letters"), titles(ranking));
        // the screen rebuilt, as on a turn of the phone, brings its restored rankings back
        app.stack.peek().recreate();
        app.settle(2000);
        assertFalse(titles((RecyclerView) app.find("app_rank_list_vp")).isEmpty());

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
        View first = ((RecyclerView) app.find("fragment_new_shclves_listview")).getChildAt(0);
        assertTrue(first.getHeight() < app.find("fragment_new_shclves_smart").getHeight() / 2);
        SmartRefreshLayout paging = (SmartRefreshLayout) app.find("fragment_new_shclves_smart");
        pullUp(app, paging);
        assertEquals(6, rows(app, "fragment_new_shclves_listview"));
        pullUp(app, paging);
        assertEquals(6, rows(app, "fragment_new_shclves_listview"));
        assertEquals(RefreshState.None, paging.getState());
    }
}
