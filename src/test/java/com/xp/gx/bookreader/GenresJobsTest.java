package com.xp.gx.bookreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

/** J2: a new user picks preferred genres from the server's list, and the home lists put them first. */
@RunWith(AppTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GenresJobsTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    @Test
    public void chosenGenresAreSubmittedAndLeadTheHomeLists() throws Exception {
        AppDriver app = new AppDriver();
        app.launch();
        app.settle(3000);
        for (String step : new String[] {"tap \"OK\"", "allow", "tap #2", "tap \"GOOGLE\"", "wait 4000"}) app.run(step);
        assertEquals("UserCheckTypeActivity", app.top().getClass().getSimpleName());
        String screen = app.screen();
        for (String genre : new String[] {"Romance", "Fantasy", "Mystery", "Science Fiction"}) {
            assertTrue(screen, screen.contains("app_item_dialog_user_se_type_tv_title: " + genre));
        }
        assertTrue(screen, screen.contains("dialog_user_sele_type_tv_number: 0/6"));

        // nothing chosen: nothing is sent, the screen stays (a second passes first: the button ignores taps in its first half second)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        app.run("tap \"Submit\"");
        assertEquals("Please select at least one category", ShadowToast.getTextOfLatestToast());
        assertEquals("UserCheckTypeActivity", app.top().getClass().getSimpleName());

        app.run("tap \"Mystery\"");
        assertTrue(app.screen().contains("dialog_user_sele_type_tv_number: 1/6"));
        // a chosen genre looks other than one not chosen
        assertNotEquals(app.find("\"Romance\"").getBackground().getCurrent().getConstantState(),
                app.find("\"Mystery\"").getBackground().getCurrent().getConstantState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        app.run("tap \"Submit\"");
        app.settle(4000);
        app.run("tap dialog_delete_btn_quxiao");
        assertEquals("MainActivity", app.top().getClass().getSimpleName());
        screen = app.screen();
        int first = screen.indexOf("tv_book_title: ");
        assertTrue(screen, first >= 0 && screen.startsWith("tv_book_title: Mystery", first));
    }
}
