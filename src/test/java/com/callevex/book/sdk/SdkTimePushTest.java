package com.callevex.book.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.NotificationManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.callevex.book.sdk.activity.BookTermsActivity;
import com.callevex.book.sdk.entity.BookSdkUserInfoData;
import com.callevex.book.sdk.listener.BookUserInfoListener;
import com.callevex.book.sdk.manager.NetSpeedMonitor;
import com.callevex.book.sdk.manager.SdkPreferences;
import com.callevex.book.sdk.receiver.BookFirebaseMessagingService;
import com.callevex.book.sdk.service.BookSdkService;
import com.callevex.book.sdk.utils.dao.PushCacheDao;
import com.callevex.book.sdk.webview.BookJavaScriptInterface;
import com.solvolix.manager.AppInitializer;
import com.xp.gx.bookreader.AppDriver;
import com.xp.gx.bookreader.AppTestRunner;
import com.xp.gx.bookreader.R;
import com.xp.gx.bookreader.fragment.DrawBookFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowUsageStatsManager;

/** J27 offer play-time tracking and its reward, J28 push and the push token, J29 attribution. */
@RunWith(AppTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SdkTimePushTest {
    static final String GAME = "com.example.tower.game";
    static final long MINUTE = 60_000L;
    ServiceController<BookSdkService> service;

    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    /** Starts the SDK's service for the intents sent to it, as the system does. */
    void runServices() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent() == null || !BookSdkService.class.getName().equals(intent.getComponent().getClassName())) continue;
            if (service == null) service = Robolectric.buildService(BookSdkService.class, intent).create();
            service.withIntent(intent).startCommand(0, 1);
        }
    }

    static BookJavaScriptInterface playSdk(AppDriver app) {
        return (BookJavaScriptInterface) shadowOf(BookSDk.getInstance().loadOfferView(app.top()).webView).getJavascriptInterface("playSdk");
    }

    static BookSdkUserInfoData userInfoFromServer(AppDriver app) throws Exception {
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
        return fetched.get(0);
    }

    /** Each test is a new start of the app: the SDK's worker threads of the last one end with it. */
    @After
    public void endProcess() {
        NetSpeedMonitor.InstanceHolder.getInstance().getExecutor().shutdownNow();
        ((NetSpeedMonitor) NetSpeedMonitor.InstanceHolder.getInstance()).executor = null;
    }

    @Test
    public void offerPlayTimeIsTrackedAndRewarded() throws Exception {
        AppDriver app = SdkInitLoginTest.signIn();
        Application context = RuntimeEnvironment.getApplication();
        runServices();
        double before = Double.parseDouble(userInfoFromServer(app).getBalance());
        // the user let the SDK read app usage, and played the offer's game for two minutes
        shadowOf(context.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                context.getApplicationInfo().uid, context.getPackageName(), AppOpsManager.MODE_ALLOWED);
        ShadowUsageStatsManager usage = shadowOf(context.getSystemService(UsageStatsManager.class));
        long now = System.currentTimeMillis();
        usage.addEvent(GAME, now - 9 * MINUTE, UsageEvents.Event.ACTIVITY_RESUMED);
        usage.addEvent(GAME, now - 7 * MINUTE, UsageEvents.Event.ACTIVITY_PAUSED);

        BookJavaScriptInterface playSdk = playSdk(app);
        assertTrue(playSdk.startSystemTime("{\"offerIds\":\"o1\",\"appId\":\"" + GAME + "\",\"tid\":\"t1\",\"firstTime\":" + (now - 10 * MINUTE)
                + ",\"steps\":[{\"step\":1,\"day\":1,\"dur\":1},{\"step\":2,\"day\":2,\"dur\":1}]}"));
        runServices();
        app.settle(4000);
        assertEquals("100", playSdk.loadProgressForStep("o1", "t1", "1"));
        assertEquals("0", playSdk.loadProgressForStep("o1", "t1", "2"));
        // gx/otr/v2 paid the first step: the record the page reads, and the balance on the server
        assertTrue(playSdk.loadCacheMoney().contains("\"gold\":\"100\""));
        assertEquals(before + 0.01, Double.parseDouble(userInfoFromServer(app).getBalance()), 1e-9);
    }

    @Test
    public void pushesAreStoredNotifiedRecordedAndOpenTheirPage() throws Exception {
        AppDriver app = SdkInitLoginTest.signIn();
        String uid = SdkPreferences.getUid();
        long stored = PushCacheDao.getPushCount();
        // a reward push with a notification bar
        push("source", "play_sdk", "type", "1", "bar", "1", "uid", uid, "oid", "o9", "tid", "t9", "gold", "300", "step", "1",
                "gcm.notification.title", "Reward", "gcm.notification.body", "You got 300 gold");
        app.settle(2000);
        assertEquals(stored + 1, PushCacheDao.getPushCount());
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        assertTrue(shadowOf(notifications).getAllNotifications().stream()
                .anyMatch(n -> "You got 300 gold".contentEquals(n.extras.getCharSequence("android.text"))));
        assertTrue(playSdk(app).loadCacheMoney().contains("\"gold\":\"300\""));

        // a push for the open pages reaches them as its data, quotes and all
        app.run("tap app_main_drop_draw");
        WebView page = null;
        for (Fragment f : ((FragmentActivity) app.top()).getSupportFragmentManager().getFragments()) {
            if (f instanceof DrawBookFragment) page = ((DrawBookFragment) f).getSdkView().webView;
        }
        push("source", "play_sdk", "jump", "web", "content", "It's Mira's \"gift\"", "uid", uid);
        app.settle(1000);
        String script = shadowOf(page).getLastEvaluatedJavascript();
        String data = new JSONArray("[" + script.substring(script.indexOf('(') + 1, script.lastIndexOf(')')) + "]").getString(0);
        assertEquals("It's Mira's \"gift\"", new JSONObject(data).getString("content"));

        // a push that opens one of the SDK's pages
        push("source", "play_sdk", "jump", "web", "content", "page/shopLink", "throughPassJump", "1", "uid", uid);
        app.settle(1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        app.settle(2000);
        assertEquals("BookTermsActivity", app.top().getClass().getSimpleName());
        String server = RuntimeEnvironment.getApplication().getString(R.string.server_url);
        assertEquals(server + "/page/shopLink", shadowOf(((BookTermsActivity) app.top()).pageView.webView).getLastLoadedUrl());
    }

    public static void push(String... keyValues) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookFirebaseMessagingService.class);
        for (int i = 0; i < keyValues.length; i += 2) intent.putExtra(keyValues[i], keyValues[i + 1]);
        Robolectric.buildService(BookFirebaseMessagingService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void pushTokenAndAttributionReachTheServer() throws Exception {
        AppDriver app = SdkInitLoginTest.signIn();
        // the next start of the app uploads the push token of the signed-in user (gx/token/v1)
        AppInitializer.initSdk();
        app.settle(3000);
        BookSdkUserInfoData user = userInfoFromServer(app);
        assertEquals(1, user.getIsMessage());
        // Adjust's attribution (organic here) is kept and reported as the media source (gx/umsf/v1)
        assertEquals("Organic", user.getEmMedSource());
        assertNotNull(SdkPreferences.getAdjustString());

        // the invite page shares the user's invite link
        playSdk(app).loadInvite();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        String link = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(link, link.startsWith("https://app.adjust.com/"));
        String label = Uri.parse(link).getQueryParameter("label");
        assertTrue(new String(Base64.decode(label, Base64.URL_SAFE)).contains("\"uid\":\"" + user.getUid() + "\""));
    }
}
