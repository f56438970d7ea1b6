/*
 * Connects JavaScript running in ad web views to native code. dispatchMethod finds a public static
 * method on JsReflects by name, or failing that a consumer registered by name. The handlers here
 * query and update the SDK's content provider, send HTTP requests, compute day-offset flags,
 * schedule tasks, post work to the SDK helper and drive the shake sensor. Each handler answers by
 * running `callbackId({json})` through the PlacementView held in the bridge's responder field. Two
 * static maps hold state shared by every bridge: consumers keyed by method name, and shake
 * listeners keyed by web view, so that one listener is kept per view.
 */
package com.dorrezo.space.web;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.applovin.exoplayer2.a.n_2;
import com.dorrezo.internal.CalendarLock;
import com.dorrezo.internal.TaskScheduler;
import com.dorrezo.internal.DorrezoLog;
import com.dorrezo.internal.AdWebView;
import com.dorrezo.internal.GzipUtils;
import com.dorrezo.internal.ErrorUtils;
import com.dorrezo.internal.MediaDownloader;
import com.dorrezo.internal.IoUtils;
import com.dorrezo.internal.DorrezoApi;
import com.dorrezo.internal.HttpResponse2;
import com.dorrezo.internal.ContentValuesConverter;
import com.dorrezo.internal.SensorRegistry;
import com.dorrezo.internal.SdkContext;
import com.dorrezo.internal.TextBuilder;
import com.dorrezo.internal.ResponseParser;
import com.dorrezo.space.DorrezoConsumer;
import com.dorrezo.space.DorrezoContext;
import com.dorrezo.space.component.DorrezoProvider;

import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.analytics.FcmTokenTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class WebJsBridge {

    /**
     * The base result of checkDateFlags when the timestamp is zero or negative. Any positive
     * timestamp starts from 1 instead.
     */
    public static final int NONE = 0;

    /**
     * Fallback handlers keyed by method name, used only when JsReflects has no method of that
     * name. A later registration under the same name replaces the earlier one.
     */
    private static final Map consumers = new ConcurrentHashMap<>();

    /**
     * One shake listener per web view, so repeated startSensor calls reuse the same listener. An
     * entry must be removed here before the view is dropped, or the registry keeps calling it.
     */
    private static final Map shakeListeners = new ConcurrentHashMap<>();



    /**
     * Takes the view's listener out of the map and detaches it from the sensor registry. Does
     * nothing when the view is null.
     */
    public static void unbindWebView(WebView webView) {
        if (webView != null) {
            SensorRegistry.ShakeListener shakeListener = (SensorRegistry.ShakeListener) shakeListeners.remove(webView);
            SensorRegistry.getInstance().removeListener(shakeListener);
        }
    }

    /**
     * Handles two request shapes. A non-empty "contentValue" string is one JSON record, and
     * success returns the provider's result Bundle as a JSON object. Otherwise "contentValues"
     * must be a JSON array of records, and success returns "". Any exception or a null provider
     * result ends in the error callback with code -1.
     */
    private static void insertOrUpdateRecord(
            JSONObject requestData,
            JsBridge jsBridge,
            String callbackId
    ) {
        JSONObject param = requestData.optJSONObject("param");
        String tableName = param.optString("table");
        String contentValue = param.optString("contentValue");

        if (!TextUtils.isEmpty(contentValue)) {
            JSONObject result = null;
            try {
                Context context = SdkContext.Singleton.getApplication();
                Bundle extras = ResponseParser.toBundle(new JSONObject(contentValue));
                Uri contentUri = DorrezoProvider.buildUri(context, tableName);
                // The table name travels both in the URI and as the call argument.
                Bundle callResult = context.getContentResolver().call(contentUri, "insertOrUpdate", tableName, extras);
                if (callResult != null) {
                    JSONObject values = new JSONObject();
                    // Copies every key of the provider's reply into the JSON answer. An empty
                    // Bundle still counts as success and yields {}.
                    for (String key : callResult.keySet()) {
                        values.put(key, callResult.get(key));
                    }
                    result = values;
                }
            } catch (Exception e) {
                ErrorUtils.appendErrorMessage(e, TextBuilder.concat("\u02bc\u02bd\u02c9", " insertOrUpdate error: "));
            }
            if (result != null) {
                invokeSuccessCallback(jsBridge, callbackId, result);
            } else {
                invokeErrorCallback(jsBridge.responder, callbackId);
            }
            return;
        }

        // Reached only when "contentValue" is empty. A missing "contentValues" makes the JSONArray
        // constructor throw, which leads to the error callback.
        String contentValues = param.optString("contentValues");
        boolean success = false;
        try {
            Context context = SdkContext.Singleton.getApplication();
            JSONArray jsonArray = new JSONArray(contentValues);
            int size = jsonArray.length();
            Bundle extras = new Bundle(size);
            // Each record is stored under its index as a string key. For a two-element array the
            // extras hold "0" and "1".
            for (int i = 0; i < size; i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                Bundle record = ResponseParser.toBundle(jsonObject);
                extras.putBundle(String.valueOf(i), record);
            }
            Uri contentUri = DorrezoProvider.buildUri(context, tableName);
            Bundle callResult = context.getContentResolver().call(contentUri, "insertOrUpdateMultiple", tableName, extras);
            success = callResult != null;
        } catch (Exception e) {
            ErrorUtils.appendErrorMessage(e, TextBuilder.concat("\u02bc\u02bd\u02c9", " insertOrUpdateMultiple error: "));
        }

        if (success) {
            invokeSuccessCallback(jsBridge, callbackId, "");
        } else {
            invokeErrorCallback(jsBridge.responder, callbackId);
        }
    }

    /**
     * Posts an FcmTokenTask carrying the bridge and the given string to the SDK helper.
     */
    public static void postTask(JsBridge jsBridge, String string) {
        SdkContext.Singleton.getHelper().post(new FcmTokenTask(5, jsBridge, string));
    }

    /**
     * Fired by the shake listener made in startSensor, and forwards the event to the web page as
     * "wv.shake".
     */
    private static void onShake(JsBridge jsBridge) {
        PlacementView placementView = jsBridge.responder;
        if (placementView != null) {
            placementView.reportEvent("wv.shake");
        }
    }

    /**
     * The three submit methods post the same JsActionTask type and differ only in the final
     * integer they pass to it.
     */
    public static void submitForeground(JsBridge jsBridge, JSONObject data, String callback) {
        SdkContext.Singleton.getHelper().post(new JsActionTask(data, jsBridge, callback, 2));
    }

    public static void submitBackground(JsBridge jsBridge, JSONObject data, String callback) {
        SdkContext.Singleton.getHelper().post(new JsActionTask(data, jsBridge, callback, 0));
    }

    /**
     * Maps the request's table, projection, selection, selectionArgs and order straight onto a
     * ContentResolver query. The answer is a JSON array of row objects. A cursor with no rows
     * gives an empty array and still succeeds, while a null cursor or any exception gives the
     * error callback.
     */
    private static void queryRecords(JSONObject requestData, JsBridge jsBridge, String callbackId) {
        Object result = null;
        JSONObject param = requestData.optJSONObject("param");
        String tableName = param.optString("table");
        JSONArray projectionArray = param.optJSONArray("projection");
        JSONArray selectionArgsArray = param.optJSONArray("selectionArgs");
        String[] projection = ResponseParser.toStringArray(projectionArray);
        String selection = param.optString("selection");
        String[] selectionArgs = ResponseParser.toStringArray(selectionArgsArray);
        String sortOrder = param.optString("order");

        Cursor cursor = null;
        try {
            Context context = SdkContext.Singleton.getApplication();
            Uri contentUri = DorrezoProvider.buildUri(context, tableName);
            cursor = context.getContentResolver().query(
                    contentUri,
                    projection,
                    selection,
                    selectionArgs,
                    sortOrder);

            if (cursor != null) {
                // Column indices are resolved once, before the row loop, so each row only reads
                // values.
                String[] columnNames = cursor.getColumnNames();
                int[] columnIndices = new int[columnNames.length];
                for (int i = 0; i < columnNames.length; i++) {
                    columnIndices[i] = cursor.getColumnIndexOrThrow(columnNames[i]);
                }

                JSONArray rows = new JSONArray();
                while (cursor.moveToNext()) {
                    JSONObject row = new JSONObject();
                    for (int i = 0; i < columnNames.length; i++) {
                        int columnIndex = columnIndices[i];
                        Object value = ContentValuesConverter.readCursorValue(cursor.getType(columnIndex), cursor, columnIndex);
                        // putOpt skips null values, so columns holding SQL NULL are absent from
                        // that row object and are not stored as null.
                        row.putOpt(columnNames[i], value);
                    }
                    rows.put(row);
                }
                result = rows;
            }
        } catch (Exception ignored) {
        } finally {
            // Runs in every case, so the cursor is closed even after an exception. closeQuietly
            // receives null when the query threw first.
            IoUtils.closeQuietly(cursor);
        }

        if (result == null) {
            invokeErrorCallback(jsBridge.responder, callbackId);
        } else {
            invokeSuccessCallback(jsBridge, callbackId, result);
        }
    }

    /**
     * Sends `callbackId({"code":-1})` to the page. With an empty callback id nothing is sent and
     * only a log line is written.
     */
    public static void invokeErrorCallback(
            PlacementView placementView,
            String callbackId
    ) {
        if (TextUtils.isEmpty(callbackId)) {
            DorrezoLog.info("ʻʼ invokeJSCallback -- no callbackId provided");
        } else {
            try {
                JSONObject callbackData = new JSONObject();
                callbackData.put("code", -1);
                evaluateCallback(placementView, callbackId, callbackData.toString());
            } catch (Exception e) {
                DorrezoLog.warn("ʻʼ Exception in callback to JS: " + e);
            }
        }
    }

    /**
     * Builds the script as callbackId(json). For "onDone" and {"code":0} the script is
     * onDone({"code":0}). With an empty json string it becomes onDone(), which is how
     * onTaskComplete calls a scheduled function.
     */
    public static void evaluateCallback(
            PlacementView placementView,
            String callbackId,
            String json
    ) {
        String script = String.format("%s(%s)", callbackId, json);

        if (placementView != null) {
            placementView.queueLoad(script);
        } else {
            DorrezoLog.warn("ʻʼ No available WebView to execute js");
        }
    }

    public static void registerConsumer(String consumerId, DorrezoConsumer consumer) {
        consumers.put(consumerId, consumer);
    }

    /**
     * Wraps data as {"code":0,"data":data}. For data "" and callback id "cb1" the script is
     * cb1({"code":0,"data":""}). JSON errors are logged and are not rethrown.
     */
    public static void invokeSuccessCallback(
            JsBridge target,
            String callbackId,
            Object data
    ) {
        PlacementView placementView = target.responder;
        if (TextUtils.isEmpty(callbackId)) {
            DorrezoLog.info("ʻʼ invokeJSCallback -- no callbackId provided");
        } else {
            try {
                JSONObject callbackData = new JSONObject();
                callbackData.put("code", 0);
                callbackData.put("data", data);
                evaluateCallback(placementView, callbackId, callbackData.toString());
            } catch (Exception e) {
                DorrezoLog.warn("ʻʼ Exception in callback to JS: " + e);
            }
        }
    }

    /**
     * Reads the callback id from "cb" and the payload from "data". It then looks up a public
     * static JsReflects method taking (JsBridge, JSONObject, String) and calls it with those
     * values. Only when no such method exists is a registered consumer tried. Any other failure,
     * including an exception thrown inside the invoked method, sends the error callback.
     */
    public static void dispatchMethod(JsBridge jsBridge, String methodName, JSONObject requestJSObject) {
        String callbackId = null;
        JSONObject data = null;

        try {
            callbackId = requestJSObject.optString("cb");
            data = requestJSObject.optJSONObject("data");

            Method method = JsReflects.class.getMethod(methodName, JsBridge.class, JSONObject.class, String.class);
            method.invoke(null, jsBridge, data, callbackId);
        } catch (NoSuchMethodException e) {
            PlacementView placementView = jsBridge.responder;
            DorrezoConsumer dorrezoConsumer = (DorrezoConsumer) consumers.get(methodName);
            if (dorrezoConsumer == null) {
                DorrezoLog.warn(TextBuilder.concat("ʻʼ", " onDispatchMethod NoSuchMethodException: ").append(e.getMessage()).toString());
                invokeErrorCallback(placementView, callbackId);
            } else {
                // The consumer gets only the "param" string of the payload, together with the web
                // view and callback id.
                String param = data.optString("param");
                dorrezoConsumer.apply(new DorrezoContext(placementView.getWebView(), callbackId, param));
            }
        } catch (Throwable e) {
            ErrorUtils.appendErrorMessage(e, TextBuilder.concat("ʻʼ", " onDispatchMethod error: "));
            invokeErrorCallback(jsBridge.responder, callbackId);
        }
    }

    /**
     * Reads "fql" as an eight-digit YYYYMMDD number and "fq" as a bit mask. It then finds the
     * signed day distance from that day to today. The result always has bit 1 set when fql is
     * positive. When the day lies within 29 days either way, fq shifted left by the distance (past
     * days) or right by it (future days) is ORed in. Example: fq=1 three days ago gives 1|8=9, and
     * fq=4 one day ahead gives 1|(4>>1)=3.
     */
    private static void checkDateFlags(JSONObject requestData, JsBridge jsBridge, String callback) {
        JSONObject param = requestData.optJSONObject("param");
        int timestamp = param.optInt("fql");
        int flags = param.optInt("fq");

        int result;
        if (timestamp <= 0) {
            result = NONE;
        } else {
            result = 1;

            // All calendar work happens while holding the CalendarLock class monitor, which other
            // code can lock too.
            synchronized (CalendarLock.class) {
                int digits = Integer.toString(timestamp).length();
                // Any other digit count leaves the result at 1.
                if (digits == 8/*yyyyMMdd*/) {
                    Calendar nowCalendar = Calendar.getInstance(); //current day
                    Calendar thenCalendar = Calendar.getInstance();
                    // Splits the value into year (value/10000), zero-based month (value/100%100 -
                    // 1) and day (value%100). The time of day stays the current time from
                    // getInstance.
                    thenCalendar.set(timestamp / 10000, timestamp / 100 % 100 - 1,
                            timestamp % 100);

                    int diffY = nowCalendar.get(Calendar.YEAR) - thenCalendar.get(
                            Calendar.YEAR);
                    // Only years equal or one apart are compared, so a day two or more years away
                    // leaves the result at 1.
                    if (Math.abs(diffY) < 2) {
                        int sign = Integer.signum(diffY);
                        int diffD;
                        // When the years differ, days are counted by stepping the earlier day
                        // forward one day at a time until it reaches the later time. Day-of-year
                        // subtraction would give a wrong answer across the year boundary.
                        if (sign == 1 || sign == -1) {
                            Calendar dayCalendar;
                            long targetTimeMillis;

                            if (sign == -1) {
                                // The given day is in a later year. The walk starts from today's
                                // date carrying the given day's time of day and runs up to the
                                // given day, and the count is negated afterwards.
                                dayCalendar = (Calendar) thenCalendar.clone();
                                dayCalendar.set(nowCalendar.get(Calendar.YEAR),
                                        nowCalendar.get(Calendar.MONTH),
                                        nowCalendar.get(Calendar.DAY_OF_MONTH));
                                targetTimeMillis = thenCalendar.getTimeInMillis();
                            } else if (sign == 1) {
                                // The given day is in an earlier year. The walk starts from that
                                // date carrying the current time of day and runs up to now.
                                dayCalendar = (Calendar) nowCalendar.clone();
                                dayCalendar.set(thenCalendar.get(Calendar.YEAR),
                                        thenCalendar.get(Calendar.MONTH),
                                        thenCalendar.get(Calendar.DAY_OF_MONTH));
                                targetTimeMillis = nowCalendar.getTimeInMillis();
                            } else {
                                dayCalendar = null;
                                targetTimeMillis = 0;
                            }
                            diffD = 0;
                            while (dayCalendar.getTimeInMillis() < targetTimeMillis) {
                                dayCalendar.add(Calendar.DATE, 1);
                                diffD++;
                            }
                            diffD = sign > 0 ? diffD : -diffD;
                        } else {
                            // Within the same year a plain day-of-year difference is exact. It is
                            // positive when the given day is in the past.
                            diffD = nowCalendar.get(Calendar.DAY_OF_YEAR)
                                    - thenCalendar.get(Calendar.DAY_OF_YEAR);
                        }
                        if (Math.abs(diffD) < 30) {
                            result |= (diffD >= 0 ? flags << diffD : flags >> -diffD);
                        }
                    }
                }
            }
        }
        invokeSuccessCallback(jsBridge, callback, result);
    }

    /**
     * A null payload becomes the error callback, and anything else becomes a success with the
     * payload as "data".
     */
    private static void invokeCallbackOrNull(
            JsBridge jsBridge,
            String callbackId,
            JSONObject data
    ) {
        if (data == null) {
            invokeErrorCallback(jsBridge.responder, callbackId);
        } else {
            invokeSuccessCallback(jsBridge, callbackId, data);
        }
    }

    /**
     * A missing "param" leaves sensor and interval at 0, and both are passed to the registry
     * unchanged. A listener is created only the first time for a given web view and is stored
     * before being added to the registry. Success is reported right away, without waiting for the
     * sensor.
     */
    public static void startSensor(JsBridge jsBridge, JSONObject data, String callback) {
        Application application = SdkContext.Singleton.getApplication();
        AdWebView adWebView = jsBridge.responder.getWebView();
        JSONObject param = data.optJSONObject("param");
        int sensor = 0;
        int delay = 0;
        if (param != null) {
            sensor = param.optInt("sensor");
            delay = param.optInt("interval");
        }
        SensorRegistry.ShakeListener shakeListener =
                (SensorRegistry.ShakeListener) shakeListeners.get(adWebView);
        if (shakeListener == null) {
            shakeListener = () -> onShake(jsBridge);
            shakeListeners.put(adWebView, shakeListener);
        }
        SensorRegistry.getInstance().addListener(shakeListener);
        SensorRegistry.getInstance().start(application, sensor, delay);
        invokeSuccessCallback(jsBridge, callback, "");
    }

    /**
     * When the flag is false the task is removed from the scheduler by its name. The page function
     * of the same name is then called with no arguments through evaluateCallback.
     */
    private static void onTaskComplete(String taskId, boolean remove, JsBridge jsBridge) {
        DorrezoLog.warn("ʻʼ scheduleTask complete: " + taskId);
        if (!remove) {
            TaskScheduler.getInstance().removeTask(taskId);
        }
        PlacementView placementView = jsBridge.responder;
        evaluateCallback(placementView, taskId, "");
    }

    /**
     * Detaches and forgets this view's listener and reports success even when none was registered.
     */
    public static void stopSensor(JsBridge jsBridge, String callback) {
        AdWebView adWebView = jsBridge.responder.getWebView();
        if (adWebView != null) {
            SensorRegistry.ShakeListener shakeListener =
                    (SensorRegistry.ShakeListener) shakeListeners.remove(adWebView);
            SensorRegistry.getInstance().removeListener(shakeListener);
        }
        invokeSuccessCallback(jsBridge, callback, "");
    }

    /**
     * The string is the whole request: "cb" holds the callback id and "req" holds url, method,
     * header, body, gzip and redirect. An empty url or method fails at once. Methods other than
     * GET and POST leave the response null, so they end in the error callback too. Any exception
     * is logged and also ends there.
     */
    private static void sendRequest(JsBridge jsBridge, String json) {
        String callbackId = null;
        JSONObject requestData;
        try {
            requestData = new JSONObject(json);
            callbackId = requestData.optString("cb");

            JSONObject req = requestData.optJSONObject("req");
            String url = req.optString("url");
            if (TextUtils.isEmpty(url)) {
                DorrezoLog.warn("ʻʼ sendRequest error: url is empty!");
                invokeErrorCallback(jsBridge.responder, callbackId);
                return;
            }

            String method = req.optString("method");
            if (TextUtils.isEmpty(method)) {
                DorrezoLog.warn("ʻʼ sendRequest method is empty!");
                invokeErrorCallback(jsBridge.responder, callbackId);
                return;
            }

            // "header" is a JSON object held as a string. Empty keys are skipped and values are
            // read as strings.
            String headers = req.optString("header");
            Map headerMap = null;
            if (!TextUtils.isEmpty(headers)) {
                headerMap = new HashMap<>();
                JSONObject headersJSObject = new JSONObject(headers);
                Iterator<String> key = headersJSObject.keys();
                while (key.hasNext()) {
                    String keyString = key.next();
                    if (!TextUtils.isEmpty(keyString)) {
                        headerMap.put(keyString, headersJSObject.optString(keyString));
                    }
                }
            }

            HttpResponse2 response = null;
            if ("GET".equalsIgnoreCase(method)) {
                // "redirect" defaults to true when absent, and false is used only when it is given
                // explicitly.
                if (req.has("redirect")) {
                    response = DorrezoApi.httpGet(url, headerMap, req.optBoolean("redirect"));
                } else {
                    response = DorrezoApi.httpGet(url, headerMap, true);
                }
            } else if ("POST".equalsIgnoreCase(method)) {
                String body = req.optString("body", "");
                boolean gzip = req.optBoolean("gzip");
                // The body is encoded as UTF-8 and, when "gzip" is true, compressed before
                // sending.
                byte[] bodyData = body.getBytes(Charset.forName("UTF-8"));
                if (gzip) {
                    bodyData = GzipUtils.compress(bodyData);
                }
                response = DorrezoApi.httpPost(url, headerMap, bodyData);
            }

            if (response != null) {
                JSONObject responseJSObject = new JSONObject();

                responseJSObject.put("code", response.getStatusCode());
                byte[] bodyData = new byte[0];
                // The message text is used as the body only when the response has no body bytes.
                // An empty result leaves "response" out of the answer.
                if (response.getBody() != null) {
                    bodyData = response.getBody();
                } else if (!TextUtils.isEmpty(response.getMessage())) {
                    bodyData = response.getMessage().getBytes();
                }
                if (bodyData != null && bodyData.length > 0) {
                    // 0x1f8b is the gzip magic number
                    boolean gzipData = bodyData.length >= 2 &&
                            (((bodyData[0] << 8) | (bodyData[1] & 0xff)) == 0x1f8b);
                    responseJSObject.put("response", gzipData ? new String(GzipUtils.decompress(bodyData)) : new String(bodyData));
                }

                Map responseHeaders = response.getHeaders();
                JSONObject responseHeadersJSObject = null;
                if (responseHeaders != null && !responseHeaders.isEmpty()) {
                    responseHeadersJSObject = new JSONObject();
                    for (Iterator<Map.Entry> it = responseHeaders.entrySet().iterator(); it.hasNext(); ) {
                        Map.Entry entry = it.next();
                        responseHeadersJSObject.put((String) entry.getKey(), (String) entry.getValue());
                    }
                }
                // When the response has no headers this puts null, and org.json then drops the
                // "header" key.
                responseJSObject.put("header", responseHeadersJSObject);

                invokeSuccessCallback(jsBridge, callbackId, responseJSObject);
                return;
            }
        } catch (Throwable e) {
            ErrorUtils.appendErrorMessage(e, TextBuilder.concat("ʻʼ", " sendRequest error: "));
        }
        invokeErrorCallback(jsBridge.responder, callbackId);
    }

    /**
     * Calls onTaskComplete with the name and flag unchanged.
     */
    public static void reportTaskComplete(String taskName, boolean repeat, JsBridge jsBridge) {
        onTaskComplete(taskName, repeat, jsBridge);
    }

    /**
     * These wrappers reorder their arguments into the private handlers' parameter order.
     */
    public static void insertOrUpdate(JsBridge jsBridge, String callback, JSONObject data) {
        insertOrUpdateRecord(data, jsBridge, callback);
    }

    public static void invokeCallback(JsBridge jsBridge, String callback, JSONObject data) {
        invokeCallbackOrNull(jsBridge, callback, data);
    }

    public static void query2(JsBridge jsBridge, String callback, JSONObject data) {
        queryRecords(data, jsBridge, callback);
    }

    /**
     * The second argument is parsed as the full request JSON and is not used as a callback id.
     */
    public static void request(JsBridge jsBridge, String callback) {
        sendRequest(jsBridge, callback);
    }

    public static void checkDate(JsBridge jsBridge, String callback, JSONObject data) {
        checkDateFlags(data, jsBridge, callback);
    }

    /**
     * "delay" serves as both the first delay and the repeat period. "func" names the task in the
     * scheduler and is also the page function that onTaskComplete calls when the task runs.
     * Success true is sent as soon as the task is added.
     */
    public static void scheduleTask(JsBridge jsBridge, JSONObject data, String callback) {
        JSONObject param = data.optJSONObject("param");
        long interval = param.optLong("delay");
        boolean repeat = param.optBoolean("repeat");
        String taskName = param.optString("func");
        ActionRunnable runnable = new ActionRunnable(taskName, repeat, jsBridge, 0);
        TaskScheduler.getInstance().addTask(runnable, repeat, interval, interval, taskName);
        invokeSuccessCallback(jsBridge, callback, true);
    }

    public static void submitSync(JsBridge jsBridge, JSONObject data, String callback) {
        SdkContext.Singleton.getHelper().post(new JsActionTask(data, jsBridge, callback, 1));
    }

    /**
     * Passes the request's "files" array to the media downloader asynchronously. Nothing is sent
     * to the page here, and the bridge and callback id go to the object passed as the second
     * argument.
     */
    public static void uploadFiles(JsBridge jsBridge, JSONObject data, String callback) {
        JSONObject param = data.optJSONObject("param");
        MediaDownloader.downloadFilesAsync(param.optJSONArray("files"), new n_2(12, jsBridge, callback));
    }
}
