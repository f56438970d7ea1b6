package com.callevex.book.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.callevex.book.sdk.entity.BookSdkUserInfoData;
import com.callevex.book.sdk.http.DefaultHttpCall;
import com.callevex.book.sdk.listener.BookUserInfoListener;
import com.callevex.book.sdk.webview.BookJavaScriptInterface;
import com.xp.gx.bookreader.AppDriver;
import com.xp.gx.bookreader.AppTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/**
 * J31: the debug log is written to the file the user picks, and shared to the log store.
 * J32: installed apps cached for the pages, the integrity token uploaded, the common parameters of every request.
 */
@RunWith(AppTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SdkDebugLogDeviceDataTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    /** A new user's first start, on to the Mine tab: an SDK page; returns that page's playSdk bridge. */
    static BookJavaScriptInterface minePage(AppDriver app) throws Exception {
        app.startAsNewUser();
        app.run("tap app_main_drop_mine");
        BookJavaScriptInterface page = (BookJavaScriptInterface) app.jsBridge("playSdk");
        assertNotNull(app.screen(), page);
        return page;
    }

    @Test
    public void thePagesDebugLogIsWrittenToTheFileTheUserPicks() throws Exception {
        AppDriver app = new AppDriver();
        BookJavaScriptInterface page = minePage(app);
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
        app.until(() -> collect(store, new StringBuilder()).toString().contains("\"content\":[{\"time\":"));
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

    @Test
    public void installedAppsAreCachedForThePageAndTheIntegrityTokenIsUploaded() throws Exception {
        AppDriver app = new AppDriver();
        BookJavaScriptInterface page = minePage(app);
        // the apps found on the phone at login are kept for the pages
        assertTrue(page.loadCachePackage(), page.loadCachePackage().contains("\"" + RuntimeEnvironment.getApplication().getPackageName() + "\""));

        // the server asks for a token at login; once the token is uploaded it stops asking
        AtomicReference<BookSdkUserInfoData> user = new AtomicReference<>();
        BookUserInfoListener listener = new BookUserInfoListener() {
            @Override
            public void onSuccess(BookSdkUserInfoData data) {
                user.set(data);
            }

            @Override
            public void onError(int code, String msg) {
            }
        };
        for (int i = 0; i < 10 && (user.get() == null || user.get().getPlayIntegrityState() != 0); i++) {
            BookSDk.getInstance().loadUserInfo(listener);
            app.settle(1000);
        }
        assertEquals(0, user.get().getPlayIntegrityState());

        // every SDK request carries the device's common parameters, under its own
        DefaultHttpCall call = new DefaultHttpCall();
        call.putParam("brand", "page brand").putParam("errMsg", "boom");
        JSONObject sent = call.getParameters();
        assertEquals("page brand", sent.getString("brand"));
        assertEquals("boom", sent.getString("errMsg"));
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), sent.getString("bundle"));
        assertEquals(android.os.Build.MODEL, sent.getString("model"));
    }
}
