package com.xp.gx.bookreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.xp.gx.bookreader.activity.BookDetailedActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.LooperMode;

/** J10 book detail with the shelf and its tags, J14 rating from the detail page. */
@RunWith(AppTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BookJobsTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    /** Searches for the lantern book and opens its detail page from the result. */
    static AppDriver openDetail() throws Exception {
        AppDriver app = SearchJobsTest.openSearch();
        SearchJobsTest.search(app, "lantern");
        app.run("tap textViewBookName");
        app.settle(3000);
        assertEquals("BookDetailedActivity", app.top().getClass().getSimpleName());
        return app;
    }

    @Test
    public void theShelfButtonAddsTheBookAndASecondTapRemovesIt() throws Exception {
        AppDriver app = new AppDriver();
        app.startAsNewUser();
        app.run("tap \"The Ninth Lantern\"");
        // the bottom bar leaves room for the shelf button and "Start" beside the download one
        assertTrue(app.find("app_book_info_tv_add_bookrack").getWidth() > 0 && app.find("app_book_info_start_reader").getWidth() > 0);
        app.run("tap app_book_info_tv_add_bookrack");
        assertTrue(app.screen(), app.screen().contains("app_book_info_tv_add_bookrack: Added to bookshelf"));
        // another book opened after it is not on the shelf: its state is its own
        app.run("back");
        app.run("tap \"The Clockmaker's Alibi\"");
        assertTrue(app.screen(), app.screen().contains("app_book_info_tv_add_bookrack: Add to bookshelf"));
        app.run("tap app_book_info_tv_add_bookrack");
        assertTrue(app.screen(), app.screen().contains("app_book_info_tv_add_bookrack: Added to bookshelf"));
        // the server removes only a book it holds on the shelf, so this shows the add reached it
        app.run("tap app_book_info_tv_add_bookrack");
        assertTrue(app.screen(), app.screen().contains("app_book_info_tv_add_bookrack: Add to bookshelf"));
        assertTrue(app.screen(), app.screen().contains("toast: Removed from bookshelf"));
        app.run("back");
        app.run("tap app_main_drop_bookrack");
        assertEquals(1, ShelfJobsTest.shelf(app).getAdapter().getBooks().size());
    }

    @Test
    public void theCategoryTagFindsItsBooksAndAFiveStarScoreRaisesTheBooksRating() throws Exception {
        AppDriver app = openDetail();
        // the tag row names the category once, then the book's own tags
        assertTrue(app.screen(), app.screen().contains("Introduction\n  Fantasy\n  Magic\n"));
        assertTrue(app.screen(), app.screen().contains("app_book_info_tv_xingxing: 4.8"));
        app.run("tap app_book_info_pinfen_root");
        assertTrue(app.screen(), app.screen().contains("app_dialog_score_btnok: Submit"));
        app.run("tap app_dialog_score_btnok");
        app.settle(3000);
        assertTrue(app.screen(), app.screen().contains("app_book_info_tv_xingxing: 4.9"));
        app.run("tap \"Fantasy\"");
        app.settle(2000);
        assertTrue(app.screen(), app.screen().contains("textViewBookName: Crown of Moss"));
    }
}
