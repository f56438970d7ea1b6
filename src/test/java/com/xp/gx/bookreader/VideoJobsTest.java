package com.xp.gx.bookreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.applovin.sdk.AppLovinSdk;
import com.callevex.book.sdk.sdkview.SdkView;
import com.callevex.book.sdk.webview.BookJavaScriptInterface;
import com.solvolix.manager.LiveDataUtils;
import com.xp.gx.bookreader.fragment.OfferListFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowToast;

/** J19 the rewarded video the offer page asks for: an ad that plays and rewards, and no fill. */
@RunWith(AppTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = VideoJobsTest.PageScripts.class)
public class VideoJobsTest {
    /** The scripts the app runs in its pages, in order (Robolectric keeps only the last). */
    @Implements(WebView.class)
    public static class PageScripts extends ShadowWebView {
        static final List<String> run = new ArrayList<>();

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            run.add(script);
            super.evaluateJavascript(script, callback);
        }
    }

    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    @Test
    public void theOfferPagesVideoRewardsWhenAnAdPlaysAndSaysSoOnNoFill() throws Exception {
        AppDriver app = new AppDriver();
        app.startAsNewUser(); // the app loads an ad at start
        app.run("tap app_main_drop_offer");
        SdkView offers = SdkTabsJobsTest.tab(app, OfferListFragment.class).getSdkView();
        BookJavaScriptInterface playSdk = (BookJavaScriptInterface) shadowOf(offers.webView).getJavascriptInterface("playSdk");

        // the page's video button plays the ready ad to its reward, the screen closes and tells the page;
        // the next ad, loaded as this one hides, finds no fill
        AppLovinSdk.failNextLoad = true;
        PageScripts.run.clear();
        playSdk.loadInDependence("-6");
        app.settle(2000);
        assertEquals("MainActivity", app.top().getClass().getSimpleName());
        assertEquals(Boolean.TRUE, LiveDataUtils.INSTANCE.getRewardedSuccess().getValue());
        assertTrue(PageScripts.run.toString(), PageScripts.run.contains("javascript:noticeMsg(\"-6\")"));

        // so the next try has no ad: the video screen says so and closes, and the page hears nothing
        LiveDataUtils.INSTANCE.getRewardedSuccess().setValue(null);
        AppLovinSdk.failNextLoad = true;
        PageScripts.run.clear();
        playSdk.loadInDependence("-6");
        app.settle(2000);
        assertEquals("MainActivity", app.top().getClass().getSimpleName());
        assertEquals(app.top().getString(R.string.ems16), ShadowToast.getTextOfLatestToast());
        assertNull(LiveDataUtils.INSTANCE.getRewardedSuccess().getValue());
        assertFalse(PageScripts.run.toString(), PageScripts.run.contains("javascript:noticeMsg(\"-6\")"));
    }
}
