package com.xp.gx.bookreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.xp.gx.bookreader.activity.SearchActivity;
import com.xp.gx.bookreader.cache.dao.RoomManager;
import com.xp.gx.bookreader.cache.dao.enpty.RoomSearchDataBook;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.LooperMode;

/** J9: search with the hot ranking, results from the server, history kept in Room and cleared. */
@RunWith(AppTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SearchJobsTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    static AppDriver openSearch() throws Exception {
        AppDriver app = new AppDriver();
        app.startAsNewUser();
        SearchActivity.Launcher.start((FragmentActivity) app.top(), "");
        app.settle(3000);
        assertEquals("SearchActivity", app.top().getClass().getSimpleName());
        return app;
    }

    static void search(AppDriver app, String words) throws Exception {
        app.run("type searchEditText " + words);
        app.run("tap imageViewSearch");
        app.settle(2000);
    }

    static List<String> history() {
        List<String> list = new ArrayList<>();
        for (RoomSearchDataBook row : RoomManager.Companion.getInstance().daoRoomSearch().findRecent()) list.add(row.getContent());
        return list;
    }

    @Test
    public void searchShowsResultsKeepsHistoryAndClearsIt() throws Exception {
        AppDriver app = openSearch();
        String screen = app.screen();
        assertTrue(screen, screen.contains("bookNameOneView: The Ninth Lantern"));

        search(app, "lantern");
        screen = app.screen();
        assertTrue(screen, screen.contains("textViewBookName: The Ninth Lantern"));
        assertTrue(screen, !screen.contains("The Lighthouse Letters"));
        assertEquals(List.of("lantern"), history());
        // the results and the history stand under the search box, not over it
        assertTrue(app.bounds("search_bar").bottom <= app.bounds("resultList").top);

        app.run("tap imageViewClear");
        assertTrue(app.screen(), app.screen().contains("app_item_title_tv: lantern"));
        assertTrue(app.bounds("search_bar").bottom <= app.bounds("historyRoot").top);
        app.run("tap imageViewDelete");
        app.run("tap dialog_delete_btnok");
        assertEquals(List.of(), history());
    }

    @Test
    public void noHitShowsTheEmptyTextWithRecommendationsAndARepeatedWordMovesToTheFront() throws Exception {
        AppDriver app = openSearch();
        search(app, "zeppelin");
        assertTrue(app.screen(), app.screen().contains("emptyText:"));
        // the most-read book follows the empty text as a recommendation, below it
        assertTrue(app.screen(), app.screen().contains("textViewBookName: The Ninth Lantern"));
        assertTrue(app.bounds("emptyText").bottom <= app.bounds("resultList").top);

        search(app, "mara");
        assertTrue(app.screen(), app.screen().contains("textViewBookName: Crown of Moss"));
        assertTrue(app.screen(), !app.screen().contains("emptyText:"));
        search(app, "zeppelin");
        assertEquals(List.of("zeppelin", "mara"), history());
    }
}
