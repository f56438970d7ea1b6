package com.dorrezo.space;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;

import com.callevex.book.sdk.webview.BookJavaScriptInterface;
import com.dorrezo.internal.WebJsBridge;
import com.dorrezo.space.component.DorrezoProvider;
import com.dorrezo.space.component.DorrezoService;
import com.dorrezo.space.model.DorrezoError;
import com.dorrezo.space.model.DorrezoReward;
import com.xp.gx.bookreader.AppDriver;
import com.xp.gx.bookreader.AppTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

/** J35: the Dorrezo offer wall, reached from the rewards SDK's pages. */
@RunWith(AppTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DorrezoJobsTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    @Test
    public void theOfferWallOpensFromAnSdkPageItsRewardsShowAndArePaidOutOnce() throws Exception {
        // the platform creates the SDK's provider as the app starts; Robolectric leaves it to the test
        Robolectric.setupContentProvider(DorrezoProvider.class, "com.xp.gx.bookreader.dorrezo.provider");
        AppDriver app = new AppDriver();
        app.startAsNewUser();
        Application context = RuntimeEnvironment.getApplication();
        assertEquals(105, query().getCode()); // the wall starts on the first open
        openWall(app);
        assertTrue(app.screen(), app.top().getClass().getName().startsWith("com.dorrezo.space.component.Dorrezo"));
        assertEquals(501, query().getCode()); // nothing earned yet
        WebJsBridge wall = (WebJsBridge) app.jsBridge("sdk");
        assertNotNull(app.screen(), wall);

        // the page asks when an offer's app was last updated: the phone's time, in milliseconds
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.puzzle";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        game.lastUpdateTime = 1_765_000_000_000L;
        shadowOf(context.getPackageManager()).installPackage(game);
        assertEquals(game.lastUpdateTime, new JSONObject(wall.getInstalledApp("[\"com.example.puzzle\"]")).getLong("com.example.puzzle"));

        // the page's reward notice
        wall.executeM("{\"cb\":\"c1\",\"data\":{\"m\":\"showRewardToast\",\"param\":"
                + "{\"reward\":50,\"cur\":\"coins\",\"content\":\"Level 3 reached\",\"appId\":\"com.example.game\"}}}");
        app.settle(500);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = null;
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            if ("+ 50 coins".equals(String.valueOf(shadowOf(n).getContentTitle()))) shown = n;
        }
        assertNotNull(shown);
        assertEquals("Level 3 reached", shadowOf(shown).getContentText().toString());

        // the user gives usage access and plays the offer's app for six minutes: three steps, 30 + 50 + 70
        ((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName(), AppOpsManager.MODE_ALLOWED);
        long now = System.currentTimeMillis();
        UsageStatsManager usage = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(usage).addEvent("com.android.chrome", now - 600_000, UsageEvents.Event.MOVE_TO_FOREGROUND);
        shadowOf(usage).addEvent("com.android.chrome", now - 240_000, UsageEvents.Event.MOVE_TO_BACKGROUND);
        wall.onOwTaskCreated("{\"cid\":1,\"appId\":\"com.android.chrome\",\"title\":\"Browse the web\",\"cur\":\"coins\",\"price\":150,"
                + "\"is\":[{\"step\":1,\"min\":1,\"price\":30},{\"step\":2,\"min\":3,\"price\":50},{\"step\":3,\"min\":5,\"price\":70}]}");
        app.settle(1000);
        Intent service;
        do {
            service = shadowOf(context).getNextStartedService();
        } while (service != null && (service.getComponent() == null || !DorrezoService.class.getName().equals(service.getComponent().getClassName())));
        assertNotNull(service);
        Robolectric.buildService(DorrezoService.class, service).create().startCommand(0, 1);

        AtomicReference<DorrezoReward> rewards = new AtomicReference<>();
        for (int i = 0; i < 20 && rewards.get() == null; i++) {
            app.settle(500);
            Dorrezo.queryRewards(new Dorrezo.QueryRewardsCallback() {
                @Override
                public void onGetRewards(DorrezoReward result) {
                    rewards.set(result);
                }

                @Override
                public void onGetRewardsError(DorrezoError error) {
                }
            });
            app.settle(500);
        }
        assertEquals(150, rewards.get().getOfferWallTotalRewards());
        assertEquals(0, rewards.get().getOfferWallTotalSpent());
        assertEquals("150", payout());
        assertEquals("502", payout()); // paid once
    }

    /** The SDK page's offer wall button: the first tap starts the wall's SDK, the next one opens it. */
    static void openWall(AppDriver app) throws Exception {
        app.run("tap app_main_drop_mine");
        BookJavaScriptInterface page = (BookJavaScriptInterface) app.jsBridge("playSdk");
        page.openOks();
        app.settle(500);
        assertEquals("Try again later", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 40 && !Dorrezo.isInit(); i++) app.settle(250);
        page.openOks();
        app.settle(3000);
    }

    static DorrezoError query() throws InterruptedException {
        AtomicReference<DorrezoError> error = new AtomicReference<>();
        Dorrezo.queryRewards(new Dorrezo.QueryRewardsCallback() {
            @Override
            public void onGetRewards(DorrezoReward rewards) {
            }

            @Override
            public void onGetRewardsError(DorrezoError e) {
                error.set(e);
            }
        });
        for (int i = 0; i < 40 && error.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        return error.get();
    }

    /** The amount paid, or the error code. */
    static String payout() throws InterruptedException {
        AtomicReference<String> result = new AtomicReference<>();
        Dorrezo.payout(new Dorrezo.PayoutCallback() {
            @Override
            public void onPayout(int amount) {
                result.set(String.valueOf(amount));
            }

            @Override
            public void onPayoutError(DorrezoError error) {
                result.set(String.valueOf(error.getCode()));
            }
        });
        for (int i = 0; i < 40 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        return result.get();
    }
}
