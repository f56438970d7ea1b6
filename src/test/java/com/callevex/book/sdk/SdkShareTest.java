package com.callevex.book.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.callevex.book.sdk.activity.BookShareActivity;
import com.callevex.book.sdk.webview.BookJavaScriptInterface;
import com.xp.gx.bookreader.AppDriver;
import com.xp.gx.bookreader.AppTestRunner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** J33: an SDK page shares through the system chooser and the Facebook share screen. */
@RunWith(AppTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SdkShareTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    @Test
    public void aPageSharesThroughTheSystemChooserAndTheFacebookDialog() throws Exception {
        AppDriver app = new AppDriver();
        app.startAsNewUser();
        app.run("tap app_main_drop_mine");
        BookJavaScriptInterface page = (BookJavaScriptInterface) app.jsBridge("playSdk");
        Application context = RuntimeEnvironment.getApplication();

        assertTrue(page.shareText("Read The Ninth Lantern with me"));
        Intent chooser = shadowOf(context).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Read The Ninth Lantern with me", send.getStringExtra(Intent.EXTRA_TEXT));
        app.settle(300);
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Read The Ninth Lantern with me", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // without the Facebook app the direct share declines; the share screen hands the link to it
        assertFalse(page.shareFacebook("A book", "https://localhost:8443/page/book?id=1"));
        assertTrue(page.shareFacebookForAct("A book", "https://localhost:8443/page/book?id=1"));
        Intent open = shadowOf(context).getNextStartedActivity();
        assertEquals(BookShareActivity.class.getName(), open.getComponent().getClassName());
        BookShareActivity share = Robolectric.buildActivity(BookShareActivity.class, open).setup().get();
        Intent facebook = shadowOf(context).getNextStartedActivity();
        assertEquals("com.facebook.katana", facebook.getPackage());
        assertEquals("A book\nhttps://localhost:8443/page/book?id=1", facebook.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(share.isFinishing());
    }
}
