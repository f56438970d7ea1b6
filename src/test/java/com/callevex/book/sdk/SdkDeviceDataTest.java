package com.callevex.book.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.callevex.book.sdk.entity.BookSdkUserInfoData;
import com.callevex.book.sdk.http.DefaultHttpCall;
import com.callevex.book.sdk.listener.BookUserInfoListener;
import com.callevex.book.sdk.webview.BookJavaScriptInterface;
import com.xp.gx.bookreader.AppDriver;
import com.xp.gx.bookreader.AppTestRunner;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/** J32: installed apps cached for the pages, the integrity token uploaded, the common parameters of every request. */
@RunWith(AppTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SdkDeviceDataTest {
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
    public void installedAppsAreCachedForThePageAndTheIntegrityTokenIsUploaded() throws Exception {
        AppDriver app = new AppDriver();
        app.startAsNewUser();
        app.run("tap app_main_drop_mine");
        BookJavaScriptInterface page = (BookJavaScriptInterface) app.jsBridge("playSdk");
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
