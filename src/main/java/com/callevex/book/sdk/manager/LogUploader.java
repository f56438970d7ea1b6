/*
 * Gathers the SDK's locally cached diagnostics and either uploads them to Firebase Storage or
 * writes them to one local file. The cached data covers HTTP logs, cached log entries, push
 * messages, timing logs, user info, task tables, the shared-preference dump and money records. It
 * also keeps the FCM token in sync: fetchFcmToken saves the token into SdkPreferences, and
 * startRetryUpload polls for that token on the NetSpeedMonitor executor and sends it to the
 * server. Two static fields are shared across threads: uploading, which ends the retry loop once
 * the server accepts the token, and uploadTask, which keeps at most one retry loop alive. init
 * must run first, because it initializes FirebaseApp before any Firebase service is used.
 */
package com.callevex.book.sdk.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.callevex.book.sdk.BookSDk;
import com.callevex.book.sdk.entity.BookLogHttpData;
import com.callevex.book.sdk.entity.BookSdkUserInfoData;
import com.callevex.book.sdk.entity.BookTimeData;
import com.callevex.book.sdk.entity.BookTimeLogData;
import com.callevex.book.sdk.http.DefaultHttpCall;
import com.callevex.book.sdk.http.HttpCall;
import com.callevex.book.sdk.manager.event.EventManager;
import com.callevex.book.sdk.utils.BookJsonUtils;
import com.callevex.book.sdk.utils.JsonFormatter;
import com.callevex.book.sdk.utils.SdkLogger;
import com.callevex.book.sdk.utils.SharedPrefsHelper;
import com.callevex.book.sdk.utils.ToastUtils;
import com.callevex.book.sdk.utils.dao.BookTimeLogDao;
import com.callevex.book.sdk.utils.dao.CacheMoneyDao;
import com.callevex.book.sdk.utils.dao.HttpLogDao;
import com.callevex.book.sdk.utils.dao.LogCacheDao;
import com.callevex.book.sdk.utils.dao.OfferTaskDao;
import com.callevex.book.sdk.utils.dao.PushCacheDao;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so the upload flag and the retry task are process-wide and shared by all
 * callers and executor threads.
 */
public class LogUploader {
    public static final String EMPTY = "";
    /**
     * Set to true only when the server accepts the token in startRetryUpload's loop, or through
     * setUploading or resetUploading. While it is true, startRetryUpload returns at once and a
     * running retry loop stops before its next attempt.
     */
    public static boolean uploading = false;
    /**
     * 上传Fcm token任务
     */
    public static CancelableTask<Object> uploadTask;

    /**
     * 检查是否在上传中
     *
     * @return true is uploading,no in uploading
     */
    public static boolean isUploading() {
        return uploading;
    }

    /**
     * 主动获取Fcm Token
     */
    public static void refreshFcmToken() {
        fetchFcmToken();
    }

    /**
     * 主动获取一次Fcm token
     */
    public static void fetchFcmToken() {
        // getToken is asynchronous, so this returns before a token exists. The listeners run
        // later, which is why the retry loop polls SdkPreferences instead of using a return value.
        FirebaseMessaging.getInstance()
                .getToken()
                .addOnSuccessListener(new OnSuccessListener<String>() {
                    @Override
                    public void onSuccess(String s) {
                        SdkLogger.debug("FCM-token:" + s);
                        // Storing the token is the only link to startRetryUpload: its loop rereads
                        // getFcmToken on every pass and picks up this value on the next iteration.
                        SdkPreferences.saveFcmToken(s);
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // A failure is only logged. Another attempt happens only when the retry
                        // loop, or a caller, invokes fetchFcmToken again.
                        SdkLogger.logError("FCM-token-error:" + e.getLocalizedMessage());
                    }
                });
    }

    /**
     * 异步收集并上传数据
     */
    public static final void scheduleLogUpload() {
        // Runs collectLogs off the caller's thread. The JSONObject it returns is discarded here,
        // so only the Storage uploads it starts have an effect.
        NetSpeedMonitor.InstanceHolder.getInstance().getExecutor().execute(new TaskRunnable() {
            @Override
            public void execute() throws Exception {
                collectLogs();
            }
        });
    }

    /**
     * 收集所有缓存日志
     */
    public synchronized static JSONObject collectLogs() {
        // Collects each section's array under the same key it is uploaded with, so a direct caller
        // gets a local copy of everything sent.
        JSONObject result = new JSONObject();
        StorageReference slash = FirebaseStorage.getInstance().getReference();

        // One timestamp names both the folder and every file of this run, which groups all
        // sections together; for example time 12345 gives log/12345/http/12345.txt and
        // log/12345/push/12345.txt.
        long time = System.currentTimeMillis();
        StorageReference fb = slash.child("log");
        StorageReference path = fb.child(time + "");

        // Each section has its own try block, so an exception from a DAO or from JSON building
        // drops only that section. Sections before it have already started uploading, and sections
        // after it still run.
        try {
            String key = "http";
            StorageReference upRef = path.child(key).child(time + ".txt");
            Map<String, String> map = HttpLogDao.getAllLogs();
            // The negated compareTo sorts keys as strings in descending order, so "1500" comes
            // before "1200". Because the comparison is lexical rather than numeric, "900" also
            // sorts ahead of "1200"; newest-first order holds only while the keys have equal
            // length.
            TreeMap<String, String> sortedMap = new TreeMap<>(new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    return -o1.compareTo(o2);
                }
            });
            sortedMap.putAll(map);

            JSONArray array = new JSONArray();
            for (Map.Entry<String, String> m : sortedMap.entrySet()) {
                JSONObject obj = new JSONObject();
                String timeStamp = m.getKey();
                obj.put("time", timeStamp);
                try {
                    // A key that is not a number loses only its "timeData" field and is still
                    // added with "time" and "content". Formatting uses the device's default time
                    // zone.
                    long parsedLong = Long.parseLong(timeStamp);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd-HH.mm.ss");
                    String formattedTime = sdf.format(parsedLong);
                    obj.put("timeData", formattedTime);
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                } catch (JSONException je) {
                    je.printStackTrace();
                }
                // Only this section wraps the raw value in BookLogHttpData; the sdaid section
                // stores the string as it is.
                obj.put("content", new BookLogHttpData(m.getValue()));
                array.put(obj);
            }
            // Filled before the upload starts, so the returned object contains the section
            // whatever the upload's outcome.
            result.put(key, array);
            /**
             * 上传数据
             */
            uploadJsonFile(upRef, array, key);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Same pipeline as the http section, sorted newest key first, but the content field
            // holds the cached string unwrapped.
            String key = "sdaid";
            StorageReference sdaidRef = path.child(key).child(time + ".txt");
            Map<String, String> map = LogCacheDao.getAllLogs();
            TreeMap<String, String> sortedMap = new TreeMap<>(new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    return -o1.compareTo(o2);
                }
            });
            sortedMap.putAll(map);

            JSONArray array = new JSONArray();
            for (Map.Entry<String, String> m : sortedMap.entrySet()) {
                JSONObject obj = new JSONObject();
                String timeStamp = m.getKey();
                obj.put("time", timeStamp);
                try {
                    long parsedLong = Long.parseLong(timeStamp);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd-HH.mm.ss");
                    String formattedTime = sdf.format(parsedLong);
                    obj.put("timeData", formattedTime);
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                } catch (JSONException je) {
                    je.printStackTrace();
                }
                obj.put("content", m.getValue());
                array.put(obj);
            }
            result.put(key, array);
            /**
             * 上传数据
             */
            uploadJsonFile(sdaidRef, array, key);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String key = "push";
            StorageReference pushRef = path.child(key).child(time + ".txt");
            // Push entries are not sorted, and each becomes one flat string; key "5" with value
            // "x" becomes "time:5\ncontent:x".
            Map<String, String> map = PushCacheDao.getAllPushes();
            JSONArray array = new JSONArray();
            for (Map.Entry<String, String> m : map.entrySet()) {
                array.put("time:" + m.getKey() + "\ncontent:" + m.getValue());
            }
            result.put(key, array);
            /**
             * 上传数据
             */
            uploadJsonFile(pushRef, array, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String key = "time";
            StorageReference timeRef = path.child(key).child(time + ".txt");
            ArrayList<BookTimeLogData> all = BookTimeLogDao.getAllLogs();
            JSONArray array = new JSONArray();
            for (BookTimeLogData m : all) {
                // Each timing record is sent as its toString text, not as structured JSON.
                array.put(m.toString());
            }
            result.put(key, array);
            /**
             * 上传数据
             */
            uploadJsonFile(timeRef, array, key);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String key = "user";
            StorageReference timeRef = path.child(key).child(time + ".txt");
            BookSdkUserInfoData userInfoData = SdkPreferences.getUserInfo();
            JSONArray array = new JSONArray();
            // With no stored user info the array stays empty, and the file is still uploaded with
            // an empty content array.
            if (null != userInfoData) {
                array.put(userInfoData.toString());
            }
            result.put(key, array);
            /**
             * 上传数据
             */
            uploadJsonFile(timeRef, array, key);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String key = "time_table_play";
            StorageReference timeRef = path.child(key).child(time + ".txt");
            String uid = SdkPreferences.getUid();
            JSONArray array = new JSONArray();
            // Without a uid the query is skipped, and an empty array is uploaded.
            if (!TextUtils.isEmpty(uid)) {
                // isOfferPlay == 1 is always true here, so queryPlayingTask always receives true.
                long isOfferPlay = 1;
                BookTimeData timeData = OfferTaskDao.queryPlayingTask(isOfferPlay == 1, uid);
                JSONObject obj = BookJsonUtils.timeDataToJson(timeData);
                // When timeDataToJson returns null for the task, nothing is added and the array
                // stays empty.
                if (null != obj) {
                    array.put(obj);
                }
            }
            result.put(key, array);
            /**
             * 上传数据
             */
            uploadJsonFile(timeRef, array, key);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String key = "time_table_all";
            StorageReference timeRef = path.child(key).child(time + ".txt");
            ArrayList<BookTimeData> bookTimeData = OfferTaskDao.getAllTasks();
            JSONArray array = new JSONArray();
            // A null or empty task list gives an empty array rather than skipping the upload.
            if (null != bookTimeData && !bookTimeData.isEmpty()) {
                for (int i = 0; i < bookTimeData.size(); i++) {
                    BookTimeData data = bookTimeData.get(i);
                    JSONObject obj = BookJsonUtils.timeDataToJson(data);
                    if (null != obj) {
                        array.put(obj);
                    }
                }
            }

            result.put(key, array);
            /**
             * 上传数据
             */
            uploadJsonFile(timeRef, array, key);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String key = "sp_cache_alldata";
            StorageReference timeRef = path.child(key).child(time + ".txt");
            JSONArray array = new JSONArray();
            /**
             * 添加保存的缓存数据
             */
            array.put(SharedPrefsHelper.getAllAsJson());

            result.put(key, array);
            //上传数据
            uploadJsonFile(timeRef, array, key);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String key = "cache_money";
            StorageReference timeRef = path.child(key).child(time + ".txt");
            // The DAO already returns a JSONArray, so it is stored and uploaded without
            // conversion.
            JSONArray array = CacheMoneyDao.getAllMoneyRecords();
            result.put(key, array);
            //上传数据
            uploadJsonFile(timeRef, array, key);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returned as soon as every upload has been started; the Storage transfers may still be in
        // progress.
        return result;
    }

    /**
     * 开始重试上传Fcm token，最多尝试11次
     * 未初始化、uid为空、已上传成功或任务未结束时不执行
     */
    public final static void startRetryUpload() {
        // No retry starts before the SDK has init data and a uid, or after the token was already
        // accepted. A later call, once these hold, gets another chance.
        if (null == SdkPreferences.getInitData()) {
            return;
        }
        if (TextUtils.isEmpty(SdkPreferences.getUid())) {
            return;
        }
        if (isUploading()) {
            return;
        }

        // A new loop is created only when none exists or the previous one reports done, so
        // repeated calls while a loop is running do not start a second one.
        if (null == uploadTask || uploadTask.isDone()) {
            uploadTask = new CancelableTask<>(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    // The times <= 10 check passes for times 0 through 10, which allows at most 11
                    // attempts. Each failed attempt sleeps 3 s, then 6 s, 9 s and so on up to 33
                    // s, which is 198 s of waiting in total when all 11 fail.
                    int timeInterval = 3 * 1000;
                    int times = 0;
                    // The loop also stops early when another path sets uploading to true.
                    while (!isUploading() && times <= 10) {
                        times++;
                        // Reread on each pass, so a token saved later by fetchFcmToken's callback
                        // is used on the next attempt.
                        String fcmToken = SdkPreferences.getFcmToken();
                        if (!TextUtils.isEmpty(fcmToken)) {
                            DefaultHttpCall httpCall = new DefaultHttpCall();
                            httpCall.url = androidx.fragment.app.a_2.l(new StringBuilder(), "gx/token/v1");
                            // executeSync blocks this executor thread until the response arrives,
                            // which is why the loop runs inside the task and not on the caller's
                            // thread.
                            HttpCall upload = httpCall.putParam("token", fcmToken).executeSync();
                            if (upload.isSuccess()) {
                                // Setting the shared flag ends this loop and makes later
                                // startRetryUpload calls return early until resetUploading(false)
                                // clears it.
                                setUploading(true);
                                break;
                            } else {
                                ArrayMap<String, String> map = new ArrayMap<>();
                                map.put("code", "" + upload.getErrorCode());
                                map.put("msg", upload.getErrorMessage());
                                if (null != upload.getException()) {
                                    map.put("e", upload.getException().getLocalizedMessage());
                                    map.put("elog", Log.getStackTraceString(upload.getException()));
                                }
                                // One analytics event is logged for each rejected attempt, before
                                // the backoff sleep.
                                EventManager.event(EventManager.af_fcm_error);
                                Thread.sleep(timeInterval);
                                // The wait grows linearly by 3 s after each failure.
                                timeInterval += 3 * 1000;
                            }
                        } else {
                            //异常处理：
                            //fcm获取不到token
                            // 主动获取一次
                            fetchFcmToken();
                            //重新休眠+timeInterval
                            Thread.sleep(timeInterval);
                            // Without a token, a fresh fetch is requested, and the sleep gives its
                            // asynchronous callback time to store a token before the next pass.
                            // This branch also counts toward the 11 attempts.
                            timeInterval += 3 * 1000;
                        }
                    }
                    return null;
                }
            });

            // Submitted to the same shared executor that collectLogs uses.
            NetSpeedMonitor.InstanceHolder.getInstance().getExecutor().execute(uploadTask);
        }
    }

    /**
     * Returns its argument so it can be used inline in a condition.
     */
    public static boolean setUploading(boolean isUpload) {
        uploading = isUpload;
        return isUpload;
    }

    /**
     * Same effect as setUploading without a return value; passing false allows startRetryUpload to
     * run a new loop.
     */
    public static void resetUploading(boolean isUpload) {
        uploading = isUpload;
    }

    /**
     * 上传数据
     */
    public static void uploadSection(StorageReference upRef, JSONArray array, String key) throws JSONException {
        // Delegates directly; it exists so callers such as uploadShareError can go through a
        // separate entry point.
        uploadJsonFile(upRef, array, key);
    }

    /**
     * Wraps the array in an envelope with uid, time_timeZone and content, then uploads it as UTF-8
     * bytes to upRef.
     */
    public static void uploadJsonFile(StorageReference upRef, JSONArray array, final String key) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // Concatenating with "" turns a null uid into the text "null" rather than leaving the
        // field out.
        jsonObject.put("uid", "" + SdkPreferences.getUid());
        // getDisplayName gives the long, non-daylight name of the default zone in the default
        // locale.
        jsonObject.put("time_timeZone", TimeZone.getDefault().getDisplayName());
        jsonObject.put("content", array);
        String content = jsonObject.toString();
        byte[] bytes = content.getBytes(StandardCharsets.UTF_8);
        //开始上传
        final UploadTask uploadTask = upRef.putBytes(bytes);

        // Create the listeners on the task.
        final OnFailureListener onFailureListener = new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // 上传失败
                e.printStackTrace();
                // Failures are shown only as a debug toast carrying the section key; nothing is
                // retried.
                ToastUtils.showDebugToast(BookSDk.getInstance().loadContext(), "failed to upload:" + key + "，" + e.getLocalizedMessage());
            }
        };

        uploadTask.addOnFailureListener(onFailureListener);

        OnSuccessListener<UploadTask.TaskSnapshot> onSuccessListener = new OnSuccessListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                //上传成功
                ToastUtils.showDebugToast(BookSDk.getInstance().loadContext(), "Uploading Data Succeeded:" + key);
            }
        };

        // Without an executor argument the callback runs on the main thread, which allows the
        // toast to be shown from here.
        uploadTask.addOnSuccessListener(onSuccessListener);
    }


    /**
     * 上报分享错误
     */
    public static final void uploadShareError(final JSONArray list) {
        // The Storage upload is set up on the shared executor so the caller does not wait.
        NetSpeedMonitor.InstanceHolder.getInstance().getExecutor().execute(new TaskRunnable() {
            @Override
            public void execute() throws Exception {
                StorageReference slash = FirebaseStorage.getInstance().getReference();

                long time = System.currentTimeMillis();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd-HH.mm.ss");
                // A second-resolution timestamp names both the folder and the file, giving
                // error/<yyyy.MM.dd-HH.mm.ss>/sdk/<same>.txt.
                String formattedTime = sdf.format(time);
                StorageReference fb = slash.child("error");
                StorageReference path = fb.child(formattedTime + "");
                try {
                    StorageReference upRef = path.child("sdk").child(formattedTime + ".txt");
                    // The "shareError" key appears only in the toast text; the envelope's content
                    // is the given list.
                    uploadSection(upRef, list, "shareError");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 初始化
     */
    public final static void init(Context context) {
        // FirebaseApp must be initialized before FirebaseMessaging is used. The retry task started
        // next may find no token yet and then fetch one again itself.
        FirebaseApp.initializeApp(context);
        fetchFcmToken();
        startRetryUpload();
    }

    /**
     * Copies every map entry into the Bundle as a string parameter; a null or empty map logs the
     * event with no parameters. Any exception is caught and only printed.
     */
    @SuppressLint("MissingPermission")
    public final static void logAnalyticsEvent(String event, Map<String, String> value) {
        try {
            Bundle bundle = new Bundle();
            if (null != value && !value.isEmpty()) {
                Set<Map.Entry<String, String>> entries = value.entrySet();
                Iterator<Map.Entry<String, String>> iterator = entries.iterator();
                for (; iterator.hasNext(); ) {
                    Map.Entry<String, String> next = iterator.next();
                    bundle.putString(next.getKey(), next.getValue());
                }
            }
            // Uses the context held by the SDK, not one passed in, so BookSDk must already hold a
            // context.
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(BookSDk.getInstance().loadContext());
            mFirebaseAnalytics.logEvent(event, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes all sections to the file at path s as one JSON array and returns s whether or not
     * writing succeeded.
     */
    public static String writeLogsToFile(String s) {
        long startTime = System.currentTimeMillis();
        File f1 = new File(s);
        BufferedWriter bufferedWriter = null;
        // Row offset for the paged HTTP-log query; it grows by 1000 per page.
        long index = 0;
        try {
            bufferedWriter = new BufferedWriter(new FileWriter(f1));
            // The file is a JSON array of single-key objects, one per section or per HTTP page,
            // each followed by a comma and a line break except the last.
            bufferedWriter.write("[");
            {
                /**
                 * 1、http log
                 */
                try {
                    // Pages HTTP logs 1000 rows at a time. With 2500 rows the loop writes http0,
                    // http1000 and http2000; the query at offset 3000 comes back empty and ends
                    // the loop without writing that page.
                    do {
                        JSONObject all = new JSONObject();
                        JSONArray array = HttpLogDao.queryLogsJson(index, 1000);
                        all.put("http" + index, array);
                        index = index + 1000;
                        if (null == array || array.length() <= 0) {
                            break;
                        }
                        // Each page is pretty-printed by JsonFormatter before it is written,
                        // followed by its own separator.
                        bufferedWriter.write(JsonFormatter.format(all.toString()));
                        bufferedWriter.write(",");
                        bufferedWriter.newLine();
                    } while (true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            {
                /**
                 * 2、sdaid log
                 */
                try {
                    JSONArray array = new JSONArray();
                    Map<String, String> map = LogCacheDao.getAllLogs();
                    TreeMap<String, String> sortedMap = new TreeMap<>(new Comparator<String>() {
                        @Override
                        public int compare(String o1, String o2) {
                            return -o1.compareTo(o2);
                        }
                    });
                    // Same newest-key-first lexical ordering as in collectLogs.
                    sortedMap.putAll(map);
                    for (Map.Entry<String, String> m : sortedMap.entrySet()) {
                        JSONObject obj = new JSONObject();
                        String timeStamp = m.getKey();
                        obj.put("time", timeStamp);
                        try {
                            long parsedLong = Long.parseLong(timeStamp);
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd-HH.mm.ss");
                            String formattedTime = sdf.format(parsedLong);
                            obj.put("timeData", formattedTime);
                        } catch (NumberFormatException nfe) {
                            nfe.printStackTrace();
                        } catch (JSONException je) {
                            je.printStackTrace();
                        }
                        obj.put("content", m.getValue());
                        array.put(obj);
                    }
                    JSONObject obj = new JSONObject();
                    obj.put("sdaid", array);
                    bufferedWriter.write(JsonFormatter.format(obj.toString()));
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // In the finally block the separator is written whether or not the section
                    // itself was written.
                    bufferedWriter.write(",");
                    bufferedWriter.newLine();
                }
            }

            {
                /**
                 * 3、push
                 */
                try {
                    Map<String, String> map = PushCacheDao.getAllPushes();
                    JSONArray array = new JSONArray();
                    for (Map.Entry<String, String> m : map.entrySet()) {
                        String key = "time:" + m.getKey() + "\ncontent:" + m.getValue();
                        array.put(key);
                    }
                    JSONObject obj = new JSONObject();
                    obj.put("push", array);
                    bufferedWriter.write(JsonFormatter.format(obj.toString()));
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    bufferedWriter.write(",");
                    bufferedWriter.newLine();
                }
            }

            {
                /**
                 * 4、time log
                 */
                try {
                    ArrayList<BookTimeLogData> all = BookTimeLogDao.getAllLogs();
                    JSONArray array = new JSONArray();
                    for (BookTimeLogData m : all) {
                        array.put(m.toString());
                    }
                    JSONObject obj = new JSONObject();
                    // Written under the key "timing", whereas collectLogs uploads the same data
                    // under "time".
                    obj.put("timing", array);
                    bufferedWriter.write(JsonFormatter.format(obj.toString()));
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    bufferedWriter.write(",");
                    bufferedWriter.newLine();
                }
            }

            {
                /**
                 * 5、user
                 */
                try {
                    BookSdkUserInfoData userInfoData = SdkPreferences.getUserInfo();
                    JSONArray array = new JSONArray();
                    if (null != userInfoData) {
                        array.put(userInfoData.toString());
                    }
                    JSONObject obj = new JSONObject();
                    obj.put("user", array);
                    bufferedWriter.write(JsonFormatter.format(obj.toString()));
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    bufferedWriter.write(",");
                    bufferedWriter.newLine();
                }
            }

            {
                /**
                 * 6、time_table playing
                 */
                try {
                    String uid = SdkPreferences.getUid();
                    JSONArray array = new JSONArray();
                    if (!TextUtils.isEmpty(uid)) {
                        long isOfferPlay = 1;
                        // As in collectLogs, this always queries with true, and only when a uid
                        // exists.
                        BookTimeData timeData = OfferTaskDao.queryPlayingTask(isOfferPlay == 1, uid);
                        JSONObject obj = BookJsonUtils.timeDataToJson(timeData);
                        if (null != obj) {
                            array.put(obj);
                        }
                    }
                    JSONObject obj = new JSONObject();
                    obj.put("time_table_play", array);
                    bufferedWriter.write(JsonFormatter.format(obj.toString()));
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    bufferedWriter.write(",");
                    bufferedWriter.newLine();
                }
            }

            {
                /**
                 * 7、time_table_all
                 */
                try {
                    ArrayList<BookTimeData> bookTimeData = OfferTaskDao.getAllTasks();
                    JSONArray array = new JSONArray();
                    if (null != bookTimeData && !bookTimeData.isEmpty()) {
                        for (int i = 0; i < bookTimeData.size(); i++) {
                            BookTimeData data = bookTimeData.get(i);
                            JSONObject obj = BookJsonUtils.timeDataToJson(data);
                            if (null != obj) {
                                array.put(obj);
                            }
                        }
                    }
                    JSONObject obj = new JSONObject();
                    obj.put("time_table_all", array);
                    bufferedWriter.write(JsonFormatter.format(obj.toString()));
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    bufferedWriter.write(",");
                    bufferedWriter.newLine();
                }
            }

            {
                /**
                 * 8、sdk cache all data
                 */
                try {
                    JSONArray array = new JSONArray();
                    /**
                     * 添加保存的缓存数据
                     */
                    array.put(SharedPrefsHelper.getAllAsJson());

                    JSONObject obj = new JSONObject();
                    obj.put("sp_cache_alldata", array);
                    bufferedWriter.write(JsonFormatter.format(obj.toString()));
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    bufferedWriter.write(",");
                    bufferedWriter.newLine();
                }
            }

            {
                /**
                 * 9、cache money
                 */
                try {
                    // The last section; it has no separator, so the closing bracket follows it
                    // directly.
                    JSONArray array = CacheMoneyDao.getAllMoneyRecords();
                    JSONObject obj = new JSONObject();
                    obj.put("cache_money", array);
                    bufferedWriter.write(JsonFormatter.format(obj.toString()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // The closing bracket and close are always attempted. If the file could not be
                // opened, the writer is still null and the exception is caught here, while the
                // path is returned anyway.
                bufferedWriter.write("]");
                bufferedWriter.flush();
                bufferedWriter.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return s;
    }
}
