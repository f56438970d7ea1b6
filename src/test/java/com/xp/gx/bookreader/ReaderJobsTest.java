package com.xp.gx.bookreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.graphics.ColorUtils;

import com.solvolix.manager.SpManager;
import com.xp.app.base.topfun.DensityUtils;
import com.xp.gx.bookreader.cache.dao.enpty.RoomBookDataBook;
import com.xp.gx.bookreader.cache.dao.enpty.RoomUserBookProgressDataBook;
import com.xp.gx.bookreader.reader.ReaderManager;
import com.xp.gx.bookreader.reader.data.ReaderBitmap;
import com.xp.gx.bookreader.reader.utils.ReaderUtils;
import com.xp.gx.bookreader.reader.view.ReaderViewBookBook;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import kotlin.jvm.internal.l_2;

import theme.BackgroundConstants;
import theme.ThemeId;

/** J11 reading with progress in Room, J12 reader settings, J13 the chapter list. */
@RunWith(AppTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderJobsTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    /** Opens the lantern book from the home tab and reads it until its first chapter shows. */
    static AppDriver openReader() throws Exception {
        AppDriver app = new AppDriver();
        app.startAsNewUser();
        app.run("tap \"The Ninth Lantern\"");
        startReading(app);
        try {
            app.click(app.find("\"Click the middle of the page to appear the menu bar\""));
        } catch (IllegalArgumentException e) {
            // the guide over the page shows on the first reading only: the app's DataStore outlives a test
        }
        return app;
    }

    static void startReading(AppDriver app) throws Exception {
        app.run("tap app_book_info_start_reader");
        app.until(() -> app.top().getClass() == com.xp.gx.bookreader.activity.ReaderBookActivity.class
                && ReaderManager.INSTANCE.getCurBook().getCurSectionContent() != null && progress() != null);
    }

    /** A tap on the page at the given fraction of its width; the clock runs on past the page-turn animation. */
    static void tapPage(AppDriver app, View view, float x) throws Exception {
        long t = SystemClock.uptimeMillis();
        float px = view.getWidth() * x, py = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, px, py, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, px, py, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        app.settle(300);
    }

    static RoomUserBookProgressDataBook progress() {
        RoomBookDataBook book = ReaderManager.INSTANCE.getCurBook();
        return book == null ? null : ReaderManager.INSTANCE.getProgress(book.getBookID(), SpManager.INSTANCE.getUserId(), null);
    }

    /** The contrast ratio of an icon's corner inside its padding to the far end of the bar it stands on, as the screen shows them. */
    static double contrast(View icon, View bar) {
        Bitmap shot = AppDriver.capture(icon.getRootView());
        Rect i = AppDriver.bounds(icon), b = AppDriver.bounds(bar);
        return ColorUtils.calculateContrast(shot.getPixel(i.left + icon.getPaddingLeft() + 1, i.top + icon.getPaddingTop() + 1), shot.getPixel(b.right - 2, i.centerY()));
    }

    /** The chapter saved in Room as the place to go on reading, as its index in the book. */
    static long savedChapter() {
        return progress().getCurSectionID();
    }

    @Test
    public void readingTurnsToTheNextChapterAndResumesThereWhenOpenedAgain() throws Exception {
        AppDriver app = openReader();
        assertEquals("103", ReaderManager.INSTANCE.getCurBook().getBookID());
        assertEquals(0, savedChapter());
        assertTrue(ReaderManager.INSTANCE.getCurBook().getCurSectionContent().contains("Harrowgate had eight lanterns"));
        View page = app.find("app_activity_reader_view");
        for (int i = 0; i < 10 && savedChapter() == 0; i++) tapPage(app, page, 0.9f);
        assertEquals(1, savedChapter());
        // the server was told the book was opened and which chapters were read
        String uid = SpManager.INSTANCE.getUserId();
        assertTrue(AppDriver.server.records(uid).stream().anyMatch(r -> r.get("kind").getAsString().equals("tk") && r.get("book").getAsString().equals("103")
                && r.get("chapter").getAsString().equals("1")));

        app.run("back");
        startReading(app);
        assertEquals(1, savedChapter());
        assertTrue(ReaderManager.INSTANCE.getCurBook().getCurSectionContent().contains("The ninth lantern could not be blown"));
    }

    @Test
    public void aBookTheReadersPromptAddsShowsAsAddedBackOnItsDetailPage() throws Exception {
        AppDriver app = openReader();
        View page = app.find("app_activity_reader_view");
        // the prompt comes on the third turn to a next chapter: two to the last chapter, one more after a jump back
        for (int i = 0; i < 10 && savedChapter() < 2; i++) tapPage(app, page, 0.9f);
        tapPage(app, page, 0.5f);
        app.run("tap shade_back");
        app.run("tap \"2 - Chapter 2 The Cold Furnace\"");
        app.run("tap app_reader_activity_config");
        for (int i = 0; i < 10 && savedChapter() < 2; i++) tapPage(app, page, 0.9f);
        app.run("tap dialog_delete_btnok");
        app.run("back");
        assertEquals("BookDetailedActivity", app.top().getClass().getSimpleName());
        assertTrue(app.screen(), app.screen().contains("app_book_info_tv_add_bookrack: Added to bookshelf"));
    }

    @Test
    public void theMenuSetsFontSizeBackgroundAndNightMode() throws Exception {
        AppDriver app = openReader();
        View page = app.find("app_activity_reader_view");
        tapPage(app, page, 0.5f);
        // the menu opens on its buttons, the back button in its top bar; the first tap on Settings shows the settings
        View settings = app.top().findViewById(R.id.view_bottom);
        assertFalse(settings.isShown());
        assertEquals(app.find("view_mask_top"), app.find("shade_bright").getParent());
        // the tinted icons stand out from the bars they stand on
        assertTrue(contrast(app.find("shade_down"), app.find("view_menu_bottom")) >= 3);
        assertTrue(contrast(app.find("shade_bright"), app.find("view_mask_top")) >= 3);
        app.run("tap shade_prev_chapter");
        assertTrue(settings.isShown());
        // the brightness bar is a bar, and the rows under it keep their room
        assertTrue(app.find("seek_bright").getHeight() < page.getHeight() / 4);
        for (String row : new String[] {"shade_tsv", "shade_backColor1", "shade_backColor5", "network_status"}) {
            assertTrue(row, app.find(row).getHeight() > 0 && app.find(row).getWidth() > 0);
        }
        assertTrue(app.screen(), app.screen().contains("network_status: Feedback"));
        tapPage(app, app.find("shade_tsv"), 0.9f);
        assertEquals(DensityUtils.dpToPx(20f), BackgroundConstants.textSize, 0.01f);

        app.run("tap shade_backColor2");
        assertEquals(ThemeId.theme2, BackgroundConstants.backgroundColor);
        app.run("tap shade_next_chapter");
        assertTrue(ReaderManager.INSTANCE.isNightMode());
        assertTrue(contrast(app.find("shade_bright"), app.find("view_mask_top")) >= 3);
        // night mode off brings back the background chosen before it
        app.run("tap shade_next_chapter");
        assertEquals(ThemeId.theme2, BackgroundConstants.backgroundColor);

        // closed and opened again, the menu shows its buttons without the settings
        app.run("tap app_reader_activity_config");
        tapPage(app, page, 0.5f);
        assertTrue(app.screen(), app.screen().contains("network_status: Feedback"));
        assertFalse(settings.isShown());
        // the top bar's back button closes the book
        app.run("tap shade_bright");
        assertEquals("BookDetailedActivity", app.top().getClass().getSimpleName());
    }

    @Test
    public void theChapterListJumpsToTheLastChapterAndReadingEndsThere() throws Exception {
        AppDriver app = openReader();
        View page = app.find("app_activity_reader_view");
        tapPage(app, page, 0.5f);
        app.run("tap shade_back");
        // the list's order button has its icon
        assertTrue(app.find("app_book_info_sort_icon").getWidth() > 0);
        app.run("tap \"3 - Chapter 3 The Gate Opens\"");
        app.until(() -> savedChapter() == 2);
        // past the last page the book's title page shows and no further turn is taken
        for (int i = 0; i < 4; i++) tapPage(app, page, 0.9f);
        assertEquals(2, savedChapter());
        ReaderBitmap shown = ((ReaderViewBookBook) page).loadReaderBitmapCur();
        Bitmap end = shown.getBitmap().copy(shown.getBitmap().getConfig(), false);
        ReaderUtils.INSTANCE.drawPage(shown, l_2.R());
        assertFalse("the end page shows \"loading...\"", end.sameAs(shown.getBitmap()));
        assertEquals(2L, (long) ReaderManager.INSTANCE.getCurBook().getCurSectionId());
    }
}
