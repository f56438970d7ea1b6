package app.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.xp.gx.bookreader.AppDriver;
import com.xp.gx.bookreader.AppTestRunner;

import io.privonor.sdk.t0_2;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLog;

/** J37: the error reporter keeps a levelled log queue and posts Sentry-format events to the server. */
@RunWith(AppTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ErrorReporterTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    /** The report the server got after the given count, waited for as the post runs in the background. */
    static JsonObject nextReport(int before) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            List<JsonObject> reports = AppDriver.server.records("errors");
            if (reports.size() > before) return reports.get(before);
            Thread.sleep(100);
        }
        throw new AssertionError("no report reached the server");
    }

    static boolean answered() {
        return ShadowLog.getLogsForTag("PrivonorSentry").stream().anyMatch(l -> "Network request completed successfully".equals(l.msg));
    }

    @Test
    public void anErrorIsPostedWithTheLoggedEventsBeforeIt() throws Exception {
        Client client = new Client(new t0_2(RuntimeEnvironment.getApplication()), "error warn info");
        int before = AppDriver.server.records("errors").size();
        client.logInfoDetail(" Offer Wall", "opened");
        client.logDebugDetail("net", "not kept: debug is off");
        client.logError("Offer Wall", "load failed");

        JsonObject report = nextReport(before);
        assertEquals("error", report.get("level").getAsString());
        assertEquals("load failed", report.getAsJsonObject("message").get("formatted").getAsString());
        assertEquals(32, report.get("event_id").getAsString().length());
        JsonArray crumbs = report.getAsJsonObject("breadcrumbs").getAsJsonArray("values");
        assertEquals(2, crumbs.size());
        JsonObject first = crumbs.get(0).getAsJsonObject();
        assertEquals("offer.wall", first.get("category").getAsString());
        assertEquals("info", first.get("type").getAsString());
        assertEquals("opened", first.get("message").getAsString());
        assertEquals("error", crumbs.get(1).getAsJsonObject().get("type").getAsString());
        assertTrue(report.has("user") && report.has("contexts"));
        // the server's answer reaches the reporter's callback
        for (int i = 0; i < 50 && !answered(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(answered());
        // a message in another language arrives as written
        client.logError("Offer Wall", "\u00c9chec du chargement");
        assertEquals("\u00c9chec du chargement", nextReport(before + 1).getAsJsonObject("message").get("formatted").getAsString());
    }

    @Test
    public void theQueueKeepsTheTenLatestAndNothingGoesOutWithoutLevels() throws Exception {
        Client client = new Client(new t0_2(RuntimeEnvironment.getApplication()), "error info");
        int before = AppDriver.server.records("errors").size();
        for (int i = 0; i < 12; i++) client.logInfoDetail("reader", "page " + i);
        client.logErrorWithThrowable("reader", "crashed", new IllegalStateException("no page"));

        JsonObject report = nextReport(before);
        JsonArray crumbs = report.getAsJsonObject("breadcrumbs").getAsJsonArray("values");
        assertEquals(10, crumbs.size());
        assertEquals("page 3", crumbs.get(0).getAsJsonObject().get("message").getAsString());
        assertEquals("crashed - java.lang.IllegalStateException: no page", crumbs.get(9).getAsJsonObject().get("message").getAsString());
        JsonObject exception = report.getAsJsonObject("exception").getAsJsonArray("values").get(0).getAsJsonObject();
        assertEquals("IllegalStateException", exception.get("type").getAsString());
        assertEquals("no page", exception.get("value").getAsString());

        Client silent = new Client(new t0_2(RuntimeEnvironment.getApplication()), "");
        silent.logError("reader", "dropped");
        silent.logInfo("dropped too");
        Thread.sleep(1500);
        assertEquals(before + 1, AppDriver.server.records("errors").size());
        assertTrue(silent.queue.isEmpty());
        assertFalse(client.queue.isEmpty());
    }
}
