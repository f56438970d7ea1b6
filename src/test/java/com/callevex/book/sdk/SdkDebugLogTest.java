package com.callevex.book.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.callevex.book.sdk.webview.BookJavaScriptInterface;
import com.xp.gx.bookreader.AppDriver;
import com.xp.gx.bookreader.AppTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;


import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/** J31: the debug log is written to the file the user picks, and shared to the log store. */
@RunWith(AppTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SdkDebugLogTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    static void until(AppDriver app, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 40 && !done.getAsBoolean(); i++) app.settle(250);
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void thePagesDebugLogIsWrittenToTheFileTheUserPicks() throws Exception {
        AppDriver app = new AppDriver();
        app.startAsNewUser();
        app.run("tap app_main_drop_mine"); // an SDK page
        BookJavaScriptInterface page = (BookJavaScriptInterface) app.jsBridge("playSdk");
        assertNotNull(app.screen(), page);
        page.logd("page opened the wallet");
        page.loadAppDebugLogSaveFile();
        app.settle(1500);
        Activity saver = app.top();
        assertEquals("BookSaveFileActivity", saver.getClass().getSimpleName());
        Intent pick = shadowOf(saver).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, pick.getAction());
        File chosen = new File(saver.getCacheDir(), pick.getStringExtra(Intent.EXTRA_TITLE));
        shadowOf(saver).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));
        app.settle(500);
        String log = new String(Files.readAllBytes(chosen.toPath()), StandardCharsets.UTF_8);
        assertTrue(log, log.contains("js-page opened the wallet"));
        assertTrue(saver.isFinishing());

        // sharing the debug log puts the SDK's logged requests, among others, into the log store
        BookSDk.getInstance().shareAppDebugLog();
        File store = new File(saver.getFilesDir(), "firebase-storage/log");
        until(app, () -> collect(store, new StringBuilder()).toString().contains("\"content\":[{\"time\":"));
    }

    static StringBuilder collect(File file, StringBuilder text) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) collect(child, text);
        } else if (file.isFile()) {
            try {
                text.append(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return text;
    }
}
