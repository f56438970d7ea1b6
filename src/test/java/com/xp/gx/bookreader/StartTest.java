package com.xp.gx.bookreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.LooperMode;

/** J1: the app starts from App and StartActivity, logs in, and shows the home lists from the server. */
@RunWith(AppTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    @Test
    public void firstStartLogsInAndShowsTheHomeListsFromTheServer() throws Exception {
        AppDriver app = new AppDriver();
        app.startAsNewUser();
        assertEquals("MainActivity", app.top().getClass().getSimpleName());
        String screen = app.screen();
        assertTrue(screen, screen.contains("24 hours popular"));
        assertTrue(screen, screen.contains("app_recommend_title_tv: The Ninth Lantern"));
        assertTrue(screen, screen.contains("app_get_cate_title_tv: The Lighthouse Letters"));
    }
}
