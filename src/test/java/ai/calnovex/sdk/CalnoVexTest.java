package ai.calnovex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.calnovex.sdk.views.WebActivity;

import android.net.Uri;

import com.callevex.book.sdk.manager.SdkPreferences;
import com.callevex.book.sdk.webview.BookJavaScriptInterface;
import com.google.gson.JsonObject;
import com.xp.gx.bookreader.AppDriver;
import com.xp.gx.bookreader.AppTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.LooperMode;

import app.ui.dispatch.OptionClickListener;

/** J38: the CalnoVex offer page opens from the offer tab's page with the user's surveys, and a reason for leaving a survey reaches the CalnoVex API. */
@RunWith(AppTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CalnoVexTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    @Test
    public void theOfferPageOpensWithTheUsersSurveysAndTheReasonForLeavingOneReachesTheServer() throws Exception {
        AppDriver app = new AppDriver();
        app.startAsNewUser();
        app.run("tap app_main_drop_offer");
        ((BookJavaScriptInterface) app.jsBridge("playSdk")).openCalnoVex();
        app.settle(2000);

        WebActivity page = (WebActivity) app.top();
        Uri url = Uri.parse(shadowOf(page.d).getLastLoadedUrl());
        String uid = SdkPreferences.getUid();
        assertEquals("calnovex-stub-token", url.getQueryParameter("token"));
        assertEquals(uid, url.getQueryParameter("uid"));
        assertEquals("ANDROID", url.getQueryParameter("os"));
        // the page at that address lists the user's surveys
        String html;
        try (InputStream in = new URL(url.toString()).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(html, html.contains("Reading habits") && html.contains("Favourite genres") && html.contains("Devices at home"));

        page.h_3 = "s2";
        page.i = "session-1";
        new OptionClickListener(page, new String[] {"Too long", "Not interested"}, 2).onClick(null, 1);
        app.settle(2000);
        List<JsonObject> records = AppDriver.server.records("cv:" + uid);
        assertEquals(1, records.size());
        assertEquals("s2", records.get(0).get("survey").getAsString());
        assertEquals("Not interested", records.get(0).get("reason").getAsString());
        assertTrue(shadowOf(page.d).getLastLoadedUrl().contains("token=calnovex-stub-token"));
    }
}
