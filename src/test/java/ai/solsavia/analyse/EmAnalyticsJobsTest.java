package ai.solsavia.analyse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import ai.solsavia.analyse.code.EventStore;
import ai.solsavia.common.SDKConfiguration;
import ai.solsavia.common.util.SPUtil;

import android.app.Application;

import com.google.gson.JsonObject;
import com.xp.gx.bookreader.AppDriver;
import com.xp.gx.bookreader.AppTestRunner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** J36: EmAnalytics, started by its provider, queues the app's events in SQLite and uploads them gzipped. */
@RunWith(AppTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
// a sandbox of its own: the SDK's singletons (init state, upload thread) start fresh as in a new process
@Config(instrumentedPackages = "ai.solsavia")
public class EmAnalyticsJobsTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    @Test
    public void pageViewsAndTrackedEventsReachTheServer() throws Exception {
        AppDriver app = new AppDriver();
        app.startAsNewUser();
        EmAnalytics.track("book_open", new JSONObject().put("book", "The Ninth Lantern"));
        app.settle(500);
        EmAnalytics.flush();
        app.settle(3000);

        Application context = RuntimeEnvironment.getApplication();
        List<JsonObject> events = AppDriver.server.records("em:" + SPUtil.getString(context, "ssid"));
        List<String> names = new ArrayList<>();
        for (JsonObject e : events) names.add(e.get("eid").getAsString());
        assertTrue(names.toString(), names.contains("#sdk_init"));
        assertTrue(names.toString(), names.contains("#app_page_view"));
        assertTrue(names.toString(), names.contains("book_open"));
        // the queue is emptied once the server took the events
        assertEquals(null, new EventStore(context).pullEvents(1, 50));

        // a listener that files an event's properties in its own JSON keeps them
        List<String> filed = new ArrayList<>();
        EmAnalytics.setTrackEventListener((type, name, properties) -> filed.add(new JSONArray().put(properties).toString()));
        EmAnalytics.track("book_rate", new JSONObject().put("stars", 5));
        app.settle(500);
        EmAnalytics.setTrackEventListener(null);
        assertTrue(filed.toString(), filed.size() == 1 && filed.get(0).contains("\"stars\":5"));

        // events the server turns down stay queued for a later upload
        String key = SDKConfiguration.getSdkKey();
        SDKConfiguration.setSdkKey("unknown");
        EmAnalytics.track("book_close", new JSONObject().put("book", "The Ninth Lantern"));
        app.settle(500);
        EmAnalytics.flush();
        app.settle(3000);
        assertNotNull(new EventStore(context).pullEvents(1, 50));
        SDKConfiguration.setSdkKey(key);
        EmAnalytics.flush();
        app.settle(3000);
        names.clear();
        for (JsonObject e : AppDriver.server.records("em:" + SPUtil.getString(context, "ssid"))) names.add(e.get("eid").getAsString());
        assertTrue(names.toString(), names.contains("book_close"));
    }
}
