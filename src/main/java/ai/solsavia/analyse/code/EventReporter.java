/*
 * Turns tracked events into queued storage records and uploads batches of them to the server.
 * saveEvent and saveHtmlEvent attach a #duration from any pending timer and let the registered
 * track listener veto non-reserved events. They then run date conversion and enqueue an
 * EventRecord through StorageHelper. reportEvents, marked for a worker thread, waits briefly for
 * device ids, wraps the batch in the init payload, gzips it and posts it, returning true only on a
 * 2xx response. Timers and the listener are read from the shared AnalyticsManager singleton.
 */
package ai.solsavia.analyse.code;

import ai.solsavia.analyse.EmAnalytics;
import ai.solsavia.analyse.TrackEventListener;
import ai.solsavia.common.DeviceIdsManager;
import ai.solsavia.common.SDKConfiguration;
import ai.solsavia.common.util.ContextUtils;
import ai.solsavia.common.util.Gzip;
import ai.solsavia.common.util.http.BaseRequest;
import ai.solsavia.common.util.http.HttpResponse;
import ai.solsavia.common.util.log.DevLog;
import ai.solsavia.common.util.log.SLog;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import runnables.EventSaveTask;
import app.runnables.StringUtils;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventReporter {
    public final static String logTag = StringUtils.formatClassName(EventReporter.class, ": ");

    public static final class Holder {
        public static final EventReporter INSTANCE = new EventReporter();
    }
    /**
     * Removing the timer means a duration is attached at most once per start. elapsedRealtime
     * keeps the measure monotonic across wall-clock changes. For example, a timer started at 10000
     * ms and read at 12500 ms yields 2500 ms, which is passed to TimeUtils.toSeconds. A missing
     * timer or a non-positive result leaves #duration unset.
     */
    public final void putDuration(String eventName, @NonNull JSONObject properties) throws JSONException {
        String managerTag = AnalyticsManager.logPrefix;
        long duration = 0;
        StartTimestamp start = AnalyticsManager.Holder.INSTANCE.eventTimers.remove(eventName);
        if (start != null) {
            duration = SystemClock.elapsedRealtime() - start.startRealtime;
        }
        if (duration > 0) {
            Float durationFloat = TimeUtils.toSeconds(duration);
            if (durationFloat > 0) {
                properties.put("#duration", durationFloat);
            }
        }
    }

    /**
     * Returns true, letting the event through, in three cases: no listener is set, the name maps
     * to no auto-track event type, or the listener throws. Only a listener returning false stops
     * the event. The listener receives a SafeJSONObject built from prop.
     */
    public final boolean dispatchTrackListener(String eventName, @NonNull JSONObject prop) {
        boolean continueTrack = true;
        try {
            String managerTag = AnalyticsManager.logPrefix;
            TrackEventListener listener = AnalyticsManager.Holder.INSTANCE.trackEventListener;

            if (listener != null) {
                EmAnalytics.AutoTrackEventType eventType = EmAnalytics.AutoTrackEventType.autoTrackEventTypeFromEventName(eventName);
                //导致调用方埋点被过滤掉。了解此风险。
                if (eventType != null) {
                    continueTrack = listener.onTrackEvent(eventType, eventName, new SafeJSONObject(prop));
                }
            }
        } catch (Exception e) {
            StringBuilder logBuilder = new StringBuilder();
            logBuilder.append(logTag).append("obtainTrackEventProperties get trackEvent property failed, eventName: ");
            logBuilder.append(eventName).append(", ");
            logBuilder.append(e.getMessage());
            SLog.logW(logBuilder.toString());
        }
        return continueTrack;
    }
    /**
     * Expects the event name under eid and its properties under props. Null or empty input is
     * ignored, and any exception is logged rather than thrown.
     */
    public void saveHtmlEvent(JSONObject htmlEventJSON) {
        if (htmlEventJSON == null || htmlEventJSON.length() == 0) {
            return;
        }
        try {
            // optString returns an empty string when eid is missing, and that empty name still
            // goes through the timer lookup and the listener.
            String eventName = htmlEventJSON.optString("eid");
            JSONObject properties = htmlEventJSON.optJSONObject("props");
            // A missing props object is replaced by a new one, which is written back into the
            // event below.
            properties = properties == null ? new JSONObject() : properties;
            putDuration(eventName, properties);

            boolean continueTrack;
            // Reserved names such as #user_set bypass the listener, so it can never veto them.
            if (EventPropertyKeys.reservedEventKeys.contains(eventName)) {
                continueTrack = true;
            } else {
                continueTrack = dispatchTrackListener(eventName, properties);
            }
            if (!continueTrack) {
                SLog.logW(logTag + "saveEvent return, onTrackEvent return false");
                return;
            }
            JsonDateConverter.convertDataToLong(properties);

            htmlEventJSON.put("props", properties);

            // The whole HTML event object, not just its props, becomes the queued record.
            EventRecord record = new EventRecord(htmlEventJSON);
            String key = StorageHelper.eventQueueKey;
            StorageHelper.Holder.INSTANCE.enqueue(record);
        } catch (Exception e) {
            DevLog.logW(logTag + "saveHtmlEvent failed: " + e.getMessage());
        }
    }
    /**
     * Null properties become a new object. A caller-supplied object is modified in place,
     * receiving #duration directly.
     */
    public final void saveEvent(JSONObject properties, String eventName) {
        try {
            properties = properties == null ? new JSONObject() : properties;
            putDuration(eventName, properties);

            EventRecord eventPrepared = new EventRecord(eventName);

            boolean continueTrack;
            // For reserved names the props are attached early and the listener is skipped. Either
            // way, props are assigned again after conversion.
            if (EventPropertyKeys.reservedEventKeys.contains(eventName)) {
                eventPrepared.props = properties;
                continueTrack = true;
            } else {
                continueTrack = dispatchTrackListener(eventName, properties);
            }
            if (!continueTrack) {
                SLog.logW(logTag + "saveEvent return, onTrackEvent return false");
                return;
            }

            JsonDateConverter.convertDataToLong(properties);
            eventPrepared.props = properties;

            String key = StorageHelper.eventQueueKey;
            StorageHelper.Holder.INSTANCE.enqueue(eventPrepared);
        } catch (Exception e) {
            DevLog.logW(logTag + "saveEvent failed: " + e.getMessage());
        }
    }
    /**
     * Returns false without sending when the batch is empty or the SDK key is empty. It also
     * returns false when no response comes back, the status is outside 200 to 299, or the post
     * throws. Exceptions from building or logging the body propagate to the caller.
     */
    @WorkerThread
    public boolean reportEvents(JSONArray eventsArray) throws PackageManager.NameNotFoundException, JSONException {
        if (eventsArray.length() == 0) {
            DevLog.logD(logTag + "report events return: events is null");
            return false;
        }

        if (TextUtils.isEmpty(SDKConfiguration.getSdkKey())) {
            SLog.logD(logTag + "report events blocked: AppKey is empty");
            return false;
        }
        //检测device ids是否准备完毕
        Application context = ContextUtils.getApplication();
        // When ids are not ready, a one-shot listener releases a latch and unregisters itself, and
        // prepareIds is then started. The wait is capped at one second, after which the upload
        // proceeds whether or not the ids arrived.
        if (!DeviceIdsManager.isReady()) {
            final CountDownLatch latch = new CountDownLatch(1);
            final DeviceIdsManager.OnGetIdsFinishedListener listener = new DeviceIdsManager.OnGetIdsFinishedListener() {
                @Override public void onGetIdsFinished() {
                    latch.countDown();
                    DeviceIdsManager.removeListener(this);
                }
            };
            DeviceIdsManager.addListener(listener);
            DeviceIdsManager.prepareIds(context);
            try { latch.await(1, TimeUnit.SECONDS); } catch (Throwable ignored) {}
        }

        JSONObject body = SdkInitManager.buildInitPayload();
        body.put("events", eventsArray);
        SLog.logI(logTag + "reportEvents: " + eventsArray.toString(4));
        if (body.length() == 0) {
            DevLog.logW(SdkInitManager.LOG_TAG + "track event failed: body is null");
            return false;
        }
        HttpResponse response;
        try {
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("Content-Encoding", "gzip");
            // The JSON body is encoded as UTF-8 and gzipped to match the Content-Encoding header,
            // then posted to the server_url string resource with /e appended.
            response = BaseRequest.postWithException(context.getString(R.string.server_url) + "/e", headers, Gzip.inGZip(body.toString().getBytes(StandardCharsets.UTF_8)));
            if (response == null) {
                DevLog.logW(SdkInitManager.LOG_TAG + "track event error: response is null");
                return false;
            }
            int httpCode = response.getCode();
            DevLog.logD(SdkInitManager.LOG_TAG + "track event response code: " + httpCode);
            // Only a 2xx code saves the ssid and counts as delivered; any other code returns false.
            if (httpCode < 200 || httpCode >= 300) {
                return false;
            }
            SdkInitManager.saveSsid(response.getResponse());
        } catch (Exception e) {
            DevLog.logW(SdkInitManager.LOG_TAG + "track event error, Exception occurred while sending message to Server: " + e.getMessage());
            return false;
        }
        return true;
    }
    /**
     * Moves saving off the caller's thread by queuing an EventSaveTask on TaskExecutor2. The task
     * carries this reporter, the properties, the name and a fixed argument.
     */
    public void saveEventAsync(String eventName, JSONObject properties) {
        TaskExecutor2.get().execute(new EventSaveTask(this, properties, eventName, 1));
    }
}
