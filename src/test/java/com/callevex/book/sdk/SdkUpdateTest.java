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

/** J34: the update prompt with the server's message; the store opens from it. */
@RunWith(AppTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SdkUpdateTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    @Test
    public void anUpdateIsOfferedWithTheServersMessageAndOpensTheStore() throws Exception {
        AppDriver app = new AppDriver();
        app.startAsNewUser();
        Application context = RuntimeEnvironment.getApplication();

        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        BookSDk.getInstance().detectUpDataApp(false, false, "nothing new");
        app.settle(300);
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());

        BookSDk.getInstance().detectUpDataApp(false, true, "Version 2 is out");
        app.settle(300);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Version 2 is out", shadowOf(dialog).getMessage().toString());
        assertTrue(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(context).getNextStartedActivity();
        assertEquals("market://details?id=" + context.getPackageName(), store.getDataString());
        assertEquals("com.android.vending", store.getPackage());

        // a forced update can't be dismissed
        BookSDk.getInstance().detectUpDataApp(true, true, "Update required");
        app.settle(300);
        AlertDialog forced = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Update required", shadowOf(forced).getMessage().toString());
        assertFalse(shadowOf(forced).isCancelable());
        assertEquals("Quit", forced.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
    }
}
