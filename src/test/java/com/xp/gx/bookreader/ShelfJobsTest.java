package com.xp.gx.bookreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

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
        // a new user's shelf says it is empty and offers to pick books
        app.run("tap app_main_drop_bookrack");
        String empty = app.screen();
        assertTrue(empty, empty.contains("There are no books in your bookshelf yet") && empty.contains("app_book_city_to_pick_books_tv: To pick books"));
        app.run("tap app_main_drop_reader");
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
        // its row shows, with the Manage button; the edit controls wait for edit mode
        RecyclerView list = shelf.getBinding().recyclerView;
        assertTrue(list.getChildCount() == 1 && list.getChildAt(0).getHeight() > 0 && shelf.getBinding().thirdTextView.getWidth() > 0);
        assertFalse(shelf.getBinding().checkBox.isShown());

        // edit, select all, delete, confirm: the server drops the entry and the reload empties shelf and cache
        shelf.getBinding().thirdTextView.performClick();
        app.settle(500);
        assertTrue(shelf.getBinding().checkBox.isShown() && "Select all".contentEquals(shelf.getBinding().secondTextView.getText())
                && "Delete".contentEquals(shelf.getBinding().firstTextView.getHint()));
        shelf.getBinding().checkBox.performClick();
        assertEquals("(1) Delete", shelf.getBinding().firstTextView.getText().toString());
        shelf.getBinding().firstTextView.performClick();
        app.settle(500);
        app.run("tap dialog_delete_btnok");
        app.settle(2000);
        assertEquals(0, shelf.getAdapter().getBooks().size());
        assertTrue(RoomManager.Companion.getInstance().daoRoomBookshelf().getAll().isEmpty());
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
        String screen = app.screen();
        assertTrue(screen, screen.contains("item_reader_home_title_tv: The Ninth Lantern") && !screen.contains("New chapter"));

        // with the server down the shelf shows its Room copy; a copy not downloaded does not open
        AppDriver.stopServer();
        try {
            app.run("tap app_main_drop_reader");
            app.run("tap app_main_drop_bookrack");
            app.settle(3000);
            screen = app.screen();
            assertTrue(screen, screen.contains("item_reader_home_title_tv: The Ninth Lantern") && screen.contains("toast: Network error, please try again"));
            app.run("tap item_reader_home_title_tv");
            assertTrue(app.screen(), app.screen().contains("toast: Failed to load the chapter"));
        } finally {
            AppDriver.startServer();
        }
    }
}
