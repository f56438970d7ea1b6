package com.callevex.book.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.callevex.book.sdk.activity.BookShareActivity;
import com.callevex.book.sdk.webview.BookJavaScriptInterface;
import com.xp.gx.bookreader.AppDriver;
import com.xp.gx.bookreader.AppTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

    /** The shown WebView that has loaded a page. */
    static WebView webView(View v) {
        if (v instanceof WebView && v.isShown() && shadowOf((WebView) v).getLastLoadedUrl() != null) return (WebView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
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

        // the page's Share button calls the bridge as its script does, with the page's title and link
        WebView web = webView(app.top().getWindow().getDecorView());
        String url = shadowOf(web).getLastLoadedUrl();
        String html;
        try (InputStream in = new URL(url).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher call = Pattern.compile("playSdk\\.shareText\\(([^)]*)\\)").matcher(html);
        assertTrue(html, call.find());
        List<String> args = new ArrayList<>();
        for (String arg : call.group(1).split(",")) {
            StringBuilder value = new StringBuilder();
            for (String part : arg.trim().split("\\+")) {
                value.append(part.equals("document.title") ? html.substring(html.indexOf("<title>") + 7, html.indexOf("</title>"))
                        : part.equals("location.href") ? url : part.replaceAll("^[\"']|[\"']$", ""));
            }
            args.add(value.toString());
        }
        BookJavaScriptInterface bridge = (BookJavaScriptInterface) shadowOf(web).getJavascriptInterface("playSdk");
        assertTrue(args.size() == 1 ? bridge.shareText(args.get(0)) : bridge.shareText(args.get(0), args.get(1)));
        Intent shared = shadowOf(context).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, shared.getAction());
        Intent link = shared.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(link.getStringExtra(Intent.EXTRA_TEXT), link.getStringExtra(Intent.EXTRA_TEXT).contains(url));
        assertNull(link.getPackage());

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
