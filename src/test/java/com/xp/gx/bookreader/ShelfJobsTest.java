package com.xp.gx.bookreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.xp.gx.bookreader.cache.dao.RoomManager;
import com.xp.gx.bookreader.cache.dao.enpty.RoomBookshelfBook;
import com.xp.gx.bookreader.fragment.BookRackFragment;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

/** J15 bookshelf, J16 download for offline reading. */
@RunWith(AppTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShelfJobsTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    static BookRackFragment shelf(AppDriver app) {
        for (Fragment f : ((FragmentActivity) app.top()).getSupportFragmentManager().getFragments()) {
            if (f instanceof BookRackFragment) return (BookRackFragment) f;
        }
        throw new IllegalStateException("no shelf tab");
    }

    @Test
    public void aBookAddedFromItsDetailIsOnTheShelfAndInRoomUntilDeleted() throws Exception {
        AppDriver app = new AppDriver();
        app.startAsNewUser();
        app.run("tap \"The Ninth Lantern\"");
        app.run("tap app_book_info_tv_add_bookrack");
        app.run("back");
        app.run("tap app_main_drop_bookrack");
        app.settle(2000);
        BookRackFragment shelf = shelf(app);
        assertEquals(1, shelf.getAdapter().getBooks().size());
        assertEquals("The Ninth Lantern", shelf.getAdapter().getBooks().get(0).getTitle());
        List<RoomBookshelfBook> cached = RoomManager.Companion.getInstance().daoRoomBookshelf().getAll();
        assertEquals(1, cached.size());
        assertEquals("103", cached.get(0).getNovelId());

        // edit, select all, delete, confirm: the server drops the entry and the reload empties shelf and cache
        shelf.getBinding().thirdTextView.performClick();
        shelf.getBinding().checkBox.performClick();
        shelf.getBinding().firstTextView.performClick();
        app.settle(500);
        app.run("tap dialog_delete_btnok");
        app.settle(2000);
        assertEquals(0, shelf.getAdapter().getBooks().size());
        assertTrue(RoomManager.Companion.getInstance().daoRoomBookshelf().getAll().isEmpty());
    }

    /**
     * Runs the layout pass that the device's next frame runs: in Robolectric the shelf's request for it stays
     * pending (the window's root has its layout flag set but no traversal scheduled), so its rows are never laid out.
     */
    static void layout(AppDriver app) {
        View decor = app.top().getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.EXACTLY));
        decor.layout(decor.getLeft(), decor.getTop(), decor.getRight(), decor.getBottom());
    }

    @Test
    public void newChaptersAreMarkedUntilTheBookIsOpenedAndTheRoomCopyShowsWhenTheServerFails() throws Exception {
        AppDriver app = new AppDriver();
        app.startAsNewUser();
        app.run("tap \"The Ninth Lantern\"");
        app.run("tap app_book_info_tv_add_bookrack");
        app.run("back");
        app.run("tap app_main_drop_bookrack");
        app.settle(2000);
        layout(app);
        // an ongoing book not yet opened from the shelf is marked
        assertTrue(app.screen(), app.screen().contains("item_reader_home_reading_volume_tv: New chapter"));

        // opening it from the shelf tells the server (/bookshelf/updateState/v1): back on the shelf the mark is gone
        app.run("tap item_reader_home_title_tv");
        app.settle(3000);
        assertEquals("ReaderBookActivity", app.top().getClass().getSimpleName());
        app.run("back");
        app.run("tap app_main_drop_reader");
        app.run("tap app_main_drop_bookrack");
        app.settle(2000);
        layout(app);
        String screen = app.screen();
        assertTrue(screen, screen.contains("item_reader_home_title_tv: The Ninth Lantern") && !screen.contains("New chapter"));

        // with the server down the shelf shows its Room copy; a copy not downloaded does not open
        AppDriver.stopServer();
        try {
            app.run("tap app_main_drop_reader");
            app.run("tap app_main_drop_bookrack");
            app.settle(3000);
            layout(app);
            screen = app.screen();
            assertTrue(screen, screen.contains("item_reader_home_title_tv: The Ninth Lantern") && screen.contains("toast: Network error, please try again"));
            app.run("tap item_reader_home_title_tv");
            assertTrue(app.screen(), app.screen().contains("toast: Failed to load the chapter"));
        } finally {
            AppDriver.startServer();
        }
    }
}
