package com.callevex.book.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.callevex.book.sdk.activity.BookTermsActivity;
import com.callevex.book.sdk.manager.NetSpeedMonitor;
import com.callevex.book.sdk.manager.SdkPreferences;
import com.callevex.book.sdk.sdkview.IWallFragment;
import com.callevex.book.sdk.sdkview.OkSdkView;
import com.callevex.book.sdk.sdkview.SdkView;
import com.callevex.book.sdk.webview.BookJavaScriptEventInterface;
import com.callevex.book.sdk.webview.BookJavaScriptInterface;
import com.xp.gx.bookreader.AppDriver;
import com.xp.gx.bookreader.AppTestRunner;
import com.xp.gx.bookreader.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** J25 the SDK's web pages and their JS bridges, J26 the offer walls and the IP check screen. */
@RunWith(AppTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SdkWebWallTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    static String server() {
        return RuntimeEnvironment.getApplication().getString(R.string.server_url);
    }

    static BookJavaScriptInterface playSdk(SdkView view) {
        return (BookJavaScriptInterface) shadowOf(view.webView).getJavascriptInterface("playSdk");
    }

    /** Each test is a new start of the app: the SDK's worker threads of the last one end with it. */
    @After
    public void endProcess() {
        NetSpeedMonitor.InstanceHolder.getInstance().getExecutor().shutdownNow();
        ((NetSpeedMonitor) NetSpeedMonitor.InstanceHolder.getInstance()).executor = null;
    }

    @Test
    public void sdkViewsLoadTheServersPagesAndAnswerTheirBridges() throws Exception {
        AppDriver app = SdkInitLoginTest.signIn();
        Activity activity = app.top();
        BookSDk sdk = BookSDk.getInstance();
        SdkView[] views = {sdk.loadOfferView(activity), sdk.loadSdkWallView(activity), sdk.loadShopView(activity),
                sdk.loadTaskCenterView(activity), sdk.loadMineView(activity), sdk.loadShareView(activity), sdk.loadGoldCoinRecordView(activity)};
        String[] links = {"offerLink", "wallLink", "shopLink", "inviteLink", "mineLink", "shareLinks", "goldCoinRecordLinks"};
        for (int i = 0; i < views.length; i++) {
            views[i].onStart();
            assertEquals(server() + "/page/" + links[i], shadowOf(views[i].webView).getLastLoadedUrl());
        }

        // what the offer page asks through playSdk and playSdkEvent
        BookJavaScriptInterface playSdk = playSdk(views[0]);
        assertEquals(SdkPreferences.getUid(), playSdk.loadUid());
        assertTrue(playSdk.saveSpKey("lastTab", "daily"));
        assertEquals("daily", playSdk.loadSpValue("lastTab"));
        BookJavaScriptEventInterface playSdkEvent = (BookJavaScriptEventInterface) shadowOf(views[0].webView).getJavascriptInterface("playSdkEvent");
        assertTrue(playSdkEvent.event("page_show", "{\"page\":\"offerLink\"}"));
        assertFalse(playSdkEvent.event("page_show", "{}"));

        // a page link opens in the SDK's own screen
        playSdk.loadWebViewActivity(server() + "/page/privacyLink");
        app.settle(1500);
        assertEquals("BookTermsActivity", app.top().getClass().getSimpleName());
        BookTermsActivity terms = (BookTermsActivity) app.top();
        assertEquals(server() + "/page/privacyLink", shadowOf(terms.pageView.webView).getLastLoadedUrl());
        terms.a("1", null);
        app.settle(1000);
        assertTrue(terms.isFinishing());
        // a page's close link, in the SDK's own scheme, closes its screen
        playSdk.loadWebViewActivity(server() + "/page/privacyLink");
        app.settle(1500);
        terms = (BookTermsActivity) app.top();
        assertTrue(shadowOf(terms.pageView.webView).getWebViewClient().shouldOverrideUrlLoading(terms.pageView.webView, "playsdk://com.playsdk.finish"));
        assertTrue(terms.isFinishing());
    }

    @Test
    public void offerWallChecksTheAddressAndOpensTheCalnoVexWall() throws Exception {
        AppDriver app = SdkInitLoginTest.signIn();
        // the server switches this app to the Dorrezo wall; the page asks the SDK to refresh its init data
        AppDriver.server.setPubApp("wallInitStats", "2");
        SdkView offers = BookSDk.getInstance().loadOfferView(app.top());
        assertTrue(playSdk(offers).refreshingInit());
        assertEquals("2", SdkPreferences.getInitData().pubApp.wallInitStats);

        IWallFragment wall = BookSDk.getInstance().loadWallView(app.top());
        assertTrue(wall instanceof OkSdkView);
        ((FragmentActivity) app.top()).getSupportFragmentManager().beginTransaction().add(android.R.id.content, wall).commitNow();
        app.settle(3000);
        OkSdkView ipCheck = (OkSdkView) wall;
        assertEquals(View.GONE, ipCheck.ipRootView.getVisibility());

        // behind a VPN the server refuses the walls and the IP notice shows, with its retry button
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities vpn = ShadowNetworkCapabilities.newInstance();
        shadowOf(vpn).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), vpn);
        ipCheck.ipButton.performClick();
        app.settle(3000);
        assertEquals(View.VISIBLE, ipCheck.ipRootView.getVisibility());
        assertEquals("Retry", ipCheck.ipButton.getText().toString());

        // the CalnoVex wall opens with the token from the init data
        playSdk(offers).openCalnoVex();
        app.settle(2000);
        Activity top = app.top();
        assertEquals("WebActivity", top.getClass().getSimpleName());
        String page = top.getIntent().getStringExtra("bundle-key-params");
        assertTrue(page, page.startsWith(server()) && page.contains("uid=" + SdkPreferences.getUid()));
    }
}
