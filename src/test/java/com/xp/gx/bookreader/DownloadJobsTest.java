package com.xp.gx.bookreader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.solvolix.manager.SpManager;
import com.xp.gx.bookreader.activity.ReaderBookActivity;
import com.xp.gx.bookreader.cache.dao.RoomManager;
import com.xp.gx.bookreader.cache.dao.enpty.RoomDownBookBook;
import com.xp.gx.bookreader.reader.ReaderManager;

import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

/** J16 download for offline reading: the detail page's download, the finished list, reading offline, Range resume. */
@RunWith(AppTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DownloadJobsTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    static byte[] serverFile() throws Exception {
        return Files.readAllBytes(Paths.get("stubs/stubserver/data/books/103.txt"));
    }

    static RoomDownBookBook record() {
        return RoomManager.Companion.getInstance().daoRoomDownTask().findByBookIdAndUserId("103", SpManager.INSTANCE.getUserId());
    }

    /** Downloads the lantern book from its detail page, opened from the home tab. */
    static AppDriver download() throws Exception {
        AppDriver app = new AppDriver();
        app.startAsNewUser();
        app.run("tap \"The Ninth Lantern\"");
        app.run("tap app_book_info_down_btn");
        app.until(() -> app.screen().contains("app_book_info_down_tvmsg: Downloaded"));
        assertButtonShows(app, "#5FBA89");
        return app;
    }

    /** The download button shows its state's colour inside its padding, and its word stands out from it. */
    static void assertButtonShows(AppDriver app, String state) {
        View button = app.find("app_book_info_down_btn");
        Bitmap shot = AppDriver.capture(button);
        assertEquals(Color.parseColor(state), shot.getPixel(button.getPaddingLeft() + 1, button.getPaddingTop() + 1));
        int word = 0;
        for (int x = button.getPaddingLeft(); x < button.getWidth() - button.getPaddingRight(); x++) {
            for (int y = button.getPaddingTop(); y < button.getHeight() - button.getPaddingBottom(); y++) {
                if (ColorUtils.calculateContrast(shot.getPixel(x, y), Color.parseColor(state)) >= 3) word++;
            }
        }
        assertTrue(word > 20);
    }

    @Test
    public void aDownloadedBookIsListedAsFinishedAndReadsWithoutTheServer() throws Exception {
        AppDriver app = download();
        RoomDownBookBook task = record();
        assertTrue(task.getDownIsComplete());
        assertEquals(3L, (long) task.getSectionCount());
        assertArrayEquals(serverFile(), Files.readAllBytes(Paths.get(task.getFilePath())));

        app.run("tap app_book_info_down_btn");
        app.settle(2000);
        assertEquals("DownBookActivity", app.top().getClass().getSimpleName());
        assertTrue(app.screen(), app.screen().contains("title: The Ninth Lantern"));
        // nothing runs: the running tab shows its empty list, not a failure
        app.run("tap \"Downloading\"");
        assertFalse(app.screen(), app.screen().contains("Failed to get data"));
        // the chosen tab's title stands apart from the other's
        int chosen = ((TextView) app.find("\"Downloading\"")).getCurrentTextColor(), other = ((TextView) app.find("\"Download\"")).getCurrentTextColor();
        assertTrue(ColorUtils.calculateContrast(chosen, other) >= 3);
        app.run("tap \"Download\"");
        // a finished book takes a row, not the whole list
        View row = ((RecyclerView) app.find("app_fragment_reader_listview")).getChildAt(0);
        assertTrue(row.getHeight() < app.find("app_fragment_reader_smartlayout").getHeight() / 2);
        // Edit opens the bar to select and delete, and closes it again
        app.run("tap app_down_load_edit");
        assertTrue(app.screen(), app.screen().contains("app_down_load_check_all_tv: Select all"));
        app.run("tap app_down_load_edit");

        AppDriver.stopServer();
        try {
            app.run("tap \"The Ninth Lantern\"");
            app.until(() -> app.top() instanceof ReaderBookActivity
                    && ReaderManager.INSTANCE.getCurBook().getCurSectionContent() != null);
            assertTrue(ReaderManager.INSTANCE.getCurBook().getCurSectionContent().contains("Harrowgate had eight lanterns"));
        } finally {
            AppDriver.startServer();
        }
    }

    /** The button is grey before a download, red after one the server could not answer. */
    @Test
    public void aDownloadWithoutTheServerFailsAndItsButtonTurnsRed() throws Exception {
        AppDriver app = new AppDriver();
        app.startAsNewUser();
        app.run("tap \"The Lighthouse Letters\"");
        assertButtonShows(app, "#bdbdbd");
        AppDriver.stopServer();
        try {
            app.run("tap app_book_info_down_btn");
            app.until(() -> app.screen().contains("app_book_info_down_tvmsg: Download failed"));
            assertButtonShows(app, "#DB3D3F");
        } finally {
            AppDriver.startServer();
        }
    }

    /** A download that broke off part-way leaves its bytes on disk; a tap on download asks only for the rest. */
    @Test
    public void aRetriedDownloadResumesFromThePartialFileWithARangeRequest() throws Exception {
        AppDriver app = download();
        RoomDownBookBook task = record();
        try (RandomAccessFile file = new RandomAccessFile(task.getFilePath(), "rw")) {
            file.setLength(500);
        }
        task.error();
        task.end();
        RoomManager.Companion.getInstance().daoRoomDownTask().insert(task);

        app.run("tap app_book_info_down_btn");
        app.until(() -> record().getDownIsComplete() && app.screen().contains("app_book_info_down_tvmsg: Downloaded"));
        List<JsonObject> requests = AppDriver.server.records("books");
        JsonObject last = requests.get(requests.size() - 1);
        assertEquals("/books/103/text.txt", last.get("path").getAsString());
        assertEquals("bytes=500-", last.get("range").getAsString());
        assertArrayEquals(serverFile(), Files.readAllBytes(Paths.get(record().getFilePath())));
    }
}
