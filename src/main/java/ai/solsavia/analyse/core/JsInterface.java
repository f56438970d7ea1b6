/*
 * Receives event batches from web pages through a JavaScript bridge and hands each event to
 * EventReporter. The bridge method track logs the message and queues it in a DeferredTask on
 * TaskExecutor2, so it does no parsing on the calling thread; trackDirect parses at once. The
 * payload is a JSON array of objects, each saved as one HTML event.
 */
package ai.solsavia.analyse.core;

import ai.solsavia.analyse.code.EventReporter;
import ai.solsavia.analyse.code.TaskExecutor2;
import ai.solsavia.common.util.log.DevLog;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import app.runnables.DeferredTask;

import org.json.JSONArray;
import org.json.JSONObject;

@Keep
public class JsInterface {
    private static final String TAG = "JsInterface: ";

    private static void trackFromH5(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }

        // A malformed array or a non-object element throws; the loop then stops, so events before
        // the bad element are already saved and later ones are dropped.
        try {
            JSONArray eventDataArray = new JSONArray(message);
            for (int i = 0; i < eventDataArray.length(); ++i) {
                JSONObject eventData = eventDataArray.getJSONObject(i);

                EventReporter.Holder.INSTANCE.saveHtmlEvent(eventData);
            }
        } catch (Exception e) {
            DevLog.logW(TAG + "Exception occurred when track data from H5: " + e.getMessage());
        }
    }

    /**
     * 解析并上报 H5 事件
     * */
    public static void trackDirect(String eventBody) {
        trackFromH5(eventBody);
    }

    /**
     * Only methods with this annotation can be called from JavaScript in a WebView this object is
     * added to.
     */
    @JavascriptInterface
    public void track(String message) {
        // Null or empty messages are dropped before logging or queuing.
        if (TextUtils.isEmpty(message)) {
            return;
        }

        DevLog.logD(TAG + "track event: " + message);
        TaskExecutor2.get().execute(new DeferredTask(message, 1));
    }
}
