package com.callevex.book.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.callevex.book.sdk.entity.BookInitData;
import com.callevex.book.sdk.entity.BookSdkUserInfoData;
import com.callevex.book.sdk.listener.BookUserInfoListener;
import com.callevex.book.sdk.manager.BookSdkManager2;
import com.callevex.book.sdk.manager.NetSpeedMonitor;
import com.callevex.book.sdk.manager.SdkPreferences;
import com.xp.gx.bookreader.AppDriver;
import com.xp.gx.bookreader.AppTestRunner;
import com.xp.gx.bookreader.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * J23 init with the server and J24 login. The app is created before each test runs, while the
 * stand-in server is still down, so its first init request is refused.
 */
@RunWith(AppTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SdkInitLoginTest {
    @After
    public void stopServer() {
        AppDriver.stopServer();
        NetSpeedMonitor.InstanceHolder.getInstance().getExecutor().shutdownNow();
        ((NetSpeedMonitor) NetSpeedMonitor.InstanceHolder.getInstance()).executor = null;
    }

    /**
     * The first start through the login screen to the home tab; the copyright notice, shown when the
     * server's answer comes in time, is closed.
     */
    static AppDriver signIn() throws Exception {
        AppDriver app = new AppDriver();
        app.launch();
        app.settle(3000);
        for (String step : new String[] {"tap \"OK\"", "allow", "tap #2", "tap \"GOOGLE\"", "wait 4000", "tap dialog_user_sele_type_tvskip", "wait 4000"}) {
            app.run(step);
        }
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) app.run("tap dialog_delete_btn_quxiao");
        return app;
    }

    @Test
    public void initIsRetriedUntilTheServerAnswersAndItsDataIsKept() throws Exception {
        AppDriver app = new AppDriver();
        app.settle(2000);
        assertNull(SdkPreferences.getInitData());
        AppDriver.startServer();
        app.settle(7000);
        BookInitData data = SdkPreferences.getInitData();
        assertNotNull(data);
        String server = RuntimeEnvironment.getApplication().getString(R.string.server_url);
        assertEquals(server + "/", data.base);
        assertEquals("page/offerLink", data.pubApp.offerLink);
    }

    @Test
    public void loginScreenSignsInAndLogoutBringsItBack() throws Exception {
        AppDriver.startServer();
        AppDriver app = signIn();
        assertEquals("MainActivity", app.top().getClass().getSimpleName());
        BookSdkUserInfoData user = SdkPreferences.getUserInfo();
        assertNotNull(user);

        // the user info the server holds for this user (gx/ug/v1), after the host set its own channel
        BookSdkManager2.getInstance().setChannel("partner_store");
        List<BookSdkUserInfoData> fetched = new ArrayList<>();
        BookSDk.getInstance().loadUserInfo(new BookUserInfoListener() {
            @Override
            public void onError(int code, String msg) {
                throw new AssertionError(code + " " + msg);
            }

            @Override
            public void onSuccess(BookSdkUserInfoData data) {
                fetched.add(data);
            }
        });
        app.settle(2000);
        assertEquals(user.getUid(), fetched.get(0).getUid());

        // logout (logout/v1) clears the user and restarts at the login screen
        BookSDk.getInstance().logOutUser();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        app.settle(3000);
        assertNull(SdkPreferences.getUserInfo());
        assertEquals("BookLoginActivity", app.top().getClass().getSimpleName());
        // the agreement line reads as a sentence; unticked, signing in asks the user to read and tick it
        assertTrue(app.screen(), app.screen().contains("I agree to the Terms of use and Privacy policy"));
        app.run("tap \"GOOGLE\"");
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("tick the box to agree"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        app.run("tap #2");
        app.run("tap \"GOOGLE\"");
        app.settle(4000);
        assertNotNull(app.screen(), SdkPreferences.getUid());
        assertFalse(app.screen(), app.top() instanceof com.callevex.book.sdk.activity.BookLoginActivity);
    }
}
