package com.xp.gx.bookreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;

import com.adjust.sdk.AdjustAttribution;
import com.callevex.book.sdk.manager.AdjustManager;
import com.callevex.book.sdk.manager.SdkPreferences;
import com.callevex.book.sdk.receiver.BookFirebaseMessagingService;
import com.xp.gx.bookreader.activity.ShareBookActivity;
import com.xp.gx.bookreader.enpty.ShareBook;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

/**
 * J17 share a book, J18 open a shared or deep link, J21 push routing. The deferred links' test runs first, on a fresh
 * process as on a new install: the process lifecycle and the app's DataStore outlive a test in the same JVM.
 */
@RunWith(AppTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@LooperMode(LooperMode.Mode.PAUSED)
public class LinkJobsTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    static AppDriver openShareDialog() throws Exception {
        AppDriver app = new AppDriver();
        app.startAsNewUser();
        app.run("tap \"The Ninth Lantern\"");
        app.run("tap app_book_info_iv_share");
        assertTrue(app.screen(), app.screen().contains("app_dialog_share_bookname: The Ninth Lantern"));
        return app;
    }

    /** Taps a share target and returns the activity it starts, before the driver follows it. */
    static Intent tapShareTarget(AppDriver app, String id) {
        app.find(id).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void sharingFromTheDetailPageSendsTheBooksLink() throws Exception {
        AppDriver app = openShareDialog();
        Intent chooser = tapShareTarget(app, "app_dialog_share_btn_more");
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).contains("deep_link=novelfun%3A%2F%2Fappstart%3FbookId=103&"));
    }

    @Test
    public void aTargetAppThatIsNotInstalledGetsAToastInstead() throws Exception {
        AppDriver app = openShareDialog();
        assertNull(tapShareTarget(app, "app_dialog_share_btn_dianhua"));
        app.settle(500);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.book_tit_devices_ne), ShadowToast.getTextOfLatestToast());

        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsapp);
        Intent send = tapShareTarget(app, "app_dialog_share_btn_dianhua");
        assertEquals("com.whatsapp", send.getPackage());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("bookId=103&"));
    }

    @Test
    public void aLinkWithABookIdOpensTheSharedBookAfterLogin() throws Exception {
        AppDriver app = new AppDriver();
        app.start = new Intent(Intent.ACTION_VIEW, Uri.parse("https://launch.second-link.example/?novelfunBookId_zy=103"))
                .setClassName(RuntimeEnvironment.getApplication(), "com.xp.gx.bookreader.activity.BookOneLinkZyActivity");
        app.startAsNewUser();
        app.settle(3000);
        assertEquals("ShareBookActivity", app.top().getClass().getSimpleName());
        assertTrue(app.screen(), app.screen().contains("app_dialog_share_book_title_tv: The Ninth Lantern"));
        assertTrue(app.screen(), app.screen().contains("app_dialog_share_book_friend_name_tv: A book was shared with you"));
        app.run("tap \"Read\"");
        app.settle(3000);
        String screen = app.screen();
        assertEquals("BookDetailedActivity", app.top().getClass().getSimpleName());
        assertTrue(screen, screen.contains("app_book_info_tv_title: The Ninth Lantern"));
    }

    @Test
    public void theSharedLinksDeepLinkOpensTheAppOnTheBook() throws Exception {
        AppDriver app = new AppDriver();
        // the share link's deep_link, as the tracker hands it to the installed app
        app.start = new Intent(Intent.ACTION_VIEW, Uri.parse("novelfun://appstart?bookId=103"))
                .setClassName(RuntimeEnvironment.getApplication(), "com.xp.gx.bookreader.activity.StartActivity");
        app.startAsNewUser();
        app.settle(3000);
        assertEquals("ShareBookActivity", app.top().getClass().getSimpleName());
        assertTrue(app.screen(), app.screen().contains("app_dialog_share_book_title_tv: The Ninth Lantern"));
    }

    @Test
    public void aDeferredLinkFromAFriendsShareOrFromGoogleShowsItsBook() throws Exception {
        AppDriver app = new AppDriver();
        app.startAsNewUser();
        // Adjust attributes the install to a friend's share link, whose label carries the book
        AdjustAttribution attribution = new AdjustAttribution();
        attribution.clickLabel = Base64.encodeToString(("{\"share_put_data_book_id\":\"105\",\"share_put_data_user_name\":\"Mira\","
                + "\"share_put_data_book_title\":\"The Clockmaker's Alibi\"}").getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
        ((AdjustManager) AdjustManager.getInstance()).onAttributionChanged(attribution);
        app.settle(1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        app.settle(2000);
        assertEquals("ShareBookActivity", app.top().getClass().getSimpleName());
        String screen = app.screen();
        assertTrue(screen, screen.contains("app_dialog_share_book_title_tv: The Clockmaker's Alibi"));
        assertTrue(screen, screen.contains("Your friend Mira shared a book with you"));

        // Google's SDK stores the link that brought the install when it learns it
        RuntimeEnvironment.getApplication().getSharedPreferences("google.analytics.deferred.deeplink.prefs", Context.MODE_PRIVATE).edit()
                .putString("deeplink", "novelbook://launch.second-link.example?novelfunBookId_zy=104").putLong("timestamp", 1).apply();
        app.settle(3000);
        assertTrue(app.screen(), app.screen().contains("app_dialog_share_book_title_tv: Crown of Moss"));

        // another book's single-top start reaches the open screen, as on a device, and it shows that book
        ShareBook next = new ShareBook("103", "The Ninth Lantern", "", "", "Mira", "");
        app.stack.peek().newIntent(new Intent(RuntimeEnvironment.getApplication(), ShareBookActivity.class).putExtra("book", next));
        app.settle(1000);
        assertTrue(app.screen(), app.screen().contains("app_dialog_share_book_title_tv: The Ninth Lantern"));
    }

    @Test
    public void aPushOpensTheBookItNamesAfterLogin() throws Exception {
        AppDriver app = new AppDriver();
        // the notification's tap starts the launcher activity with the push's data
        app.start = new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.xp.gx.bookreader.activity.StartActivity")
                .putExtra("jump", "native").putExtra("content", "2_103").putExtra("loginStick", "1").putExtra("appStick", "1");
        app.launch();
        app.settle(3000);
        for (String step : new String[] {"tap \"OK\"", "allow", "tap #2", "tap \"GOOGLE\"", "wait 6000"}) app.run(step);
        assertEquals("BookDetailedActivity", app.top().getClass().getSimpleName());
        assertTrue(app.screen(), app.screen().contains("app_book_info_tv_title: The Ninth Lantern"));
    }

    static void push(String... keyValues) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookFirebaseMessagingService.class);
        for (int i = 0; i < keyValues.length; i += 2) intent.putExtra(keyValues[i], keyValues[i + 1]);
        Robolectric.buildService(BookFirebaseMessagingService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void aPushInTheAppOpensItsPageOnlyWhenPassedThroughAndForThisUser() throws Exception {
        AppDriver app = new AppDriver();
        app.startAsNewUser();
        String uid = SdkPreferences.getUid();
        push("jump", "native", "content", "2_104", "uid", uid);
        app.settle(3000);
        push("jump", "native", "content", "2_104", "uid", uid + "9", "throughPassJump", "1");
        app.settle(3000);
        assertEquals("MainActivity", app.top().getClass().getSimpleName());

        push("jump", "native", "content", "2_104", "uid", uid, "throughPassJump", "1");
        app.settle(3000);
        assertEquals("BookDetailedActivity", app.top().getClass().getSimpleName());
        assertTrue(app.screen(), app.screen().contains("app_book_info_tv_title: Crown of Moss"));
    }
}
