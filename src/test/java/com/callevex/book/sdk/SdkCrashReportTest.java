package com.callevex.book.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Build;
import android.os.Looper;

import com.callevex.book.sdk.manager.BookSdkManager2;
import com.callevex.book.sdk.manager.CrashReporter;
import com.google.gson.JsonObject;
import com.xp.gx.bookreader.AppDriver;
import com.xp.gx.bookreader.AppTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;


import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/** J30: a crash in the SDK is saved, reported to the server at the next start, then removed. */
@RunWith(AppTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SdkCrashReportTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    static void crash(Runnable work) throws InterruptedException {
        Thread thread = new Thread(work);
        thread.start();
        thread.join();
    }

    @Test
    public void aCrashInTheSdkIsSavedThenReportedAndRemovedAtTheNextStart() throws Exception {
        AppDriver app = new AppDriver();
        app.startAsNewUser();
        Application context = RuntimeEnvironment.getApplication();
        File dir = new File(context.getCacheDir(), "crashDoc");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the SDK's handler is set a second after start
        // a crash with no frame in the SDK is left to the app
        RuntimeException appCrash = new IllegalStateException("app crash");
        appCrash.setStackTrace(new StackTraceElement[] {new StackTraceElement("com.xp.gx.bookreader.App", "onCreate", "App.kt", 1)});
        crash(() -> {
            throw appCrash;
        });
        app.settle(500);
        assertTrue(dir.listFiles() == null || dir.listFiles().length == 0);

        crash(() -> BookSdkManager2.getInstance().setServerUrl(null));
        app.until(() -> dir.listFiles() != null && dir.listFiles().length == 1 && dir.listFiles()[0].length() > 0);
        String saved = new String(Files.readAllBytes(dir.listFiles()[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(saved, saved.contains("NullPointerException") && saved.contains(context.getPackageName()));

        CrashReporter.getInstance().init(context); // as the next start does
        app.until(() -> dir.listFiles().length == 0);
        // the report carries the phone's OS release and the crash's time, each under its own key
        JsonObject report = AppDriver.server.records("errors").stream()
                .filter(r -> r.get("errMsg").getAsString().contains("NullPointerException")).findFirst().get();
        assertEquals(Build.VERSION.RELEASE, report.get("osVersion").getAsString());
        assertEquals(String.valueOf(new JSONObject(saved).getLong("time")), report.get("crashTime").getAsString());
    }
}
