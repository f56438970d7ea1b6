package com.xp.gx.bookreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.applovin.sdk.AppLovinSdk;
import com.callevex.book.sdk.sdkview.SdkView;
import com.callevex.book.sdk.webview.BookJavaScriptInterface;
import com.solvolix.manager.LiveDataUtils;
import com.xp.gx.bookreader.fragment.OfferListFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

/** J19 the rewarded video the offer page asks for: an ad that plays and rewards, and no fill. */
@RunWith(AppTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VideoJobsTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    @Test
    public void theOfferPagesVideoSaysSoOnNoFillAndRewardsWhenAnAdPlays() throws Exception {
        AppLovinSdk.failNextLoad = true; // the ad the app loads at start finds no fill, so none is ready
        AppDriver app = new AppDriver();
        app.startAsNewUser();
        app.run("tap app_main_drop_offer");
        SdkView offers = SdkTabsJobsTest.tab(app, OfferListFragment.class).getSdkView();
        BookJavaScriptInterface playSdk = (BookJavaScriptInterface) shadowOf(offers.webView).getJavascriptInterface("playSdk");

        // the page's video button finds no fill: the video screen says so and closes, and the page hears nothing
        AppLovinSdk.failNextLoad = true;
        playSdk.loadInDependence("-6");
        app.settle(2000);
        assertEquals("MainActivity", app.top().getClass().getSimpleName());
        assertEquals(app.top().getString(R.string.ems16), ShadowToast.getTextOfLatestToast());
        assertNull(LiveDataUtils.INSTANCE.getRewardedSuccess().getValue());
        assertEquals("javascript:onRestartVisible()", shadowOf(offers.webView).getLastEvaluatedJavascript());

        // the next try fills: the ad plays to its reward, the screen closes and tells the page
        playSdk.loadInDependence("-6");
        app.settle(2000);
        assertEquals("MainActivity", app.top().getClass().getSimpleName());
        assertEquals(Boolean.TRUE, LiveDataUtils.INSTANCE.getRewardedSuccess().getValue());
        assertEquals("javascript:noticeMsg('-6')", shadowOf(offers.webView).getLastEvaluatedJavascript());
    }
}
