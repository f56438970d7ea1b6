/*
 * Saves uncaught exceptions whose stack frames pass through the SDK's own package as JSON files in
 * a "crashDoc" cache directory, then uploads those files on a later init and deletes the ones that
 * were accepted. init installs CrashHandler one second after it is called and keeps any handler
 * that was already set, so CrashHandler can pass each exception on to it after saving.
 * CrashHandler reaches the stored context and earlier handler through the InstanceHolder
 * singleton, so init must be called on that same instance for them to be visible. The upload is
 * wrapped in a CancelableTask and handed to the network monitor's executor instead of running in
 * init.
 */
package com.callevex.book.sdk.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.callevex.book.sdk.BookSDk;
import com.callevex.book.sdk.activity.BookActivity;
import com.callevex.book.sdk.entity.BookSdkUserInfoData;
import com.callevex.book.sdk.http.DefaultHttpCall;
import com.callevex.book.sdk.http.HttpCall;
import com.callevex.book.sdk.utils.AppUtils2;
import com.callevex.book.sdk.utils.FileUtils;
import com.callevex.book.sdk.utils.GoogleAdIdManager;
import com.callevex.book.sdk.utils.HashUtils;
import com.callevex.book.sdk.utils.SdkLogger;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CrashReporter {

    /**
     * Application context set by init; CrashHandler's worker thread reads it through the singleton
     * to locate the crash directory, so it is null until init has run.
     */
    public Context appContext;
    /**
     * Handler that was installed before CrashHandler; it is only replaced when the system returns
     * a non-null one, and CrashHandler passes each uncaught exception on to it after saving.
     */
    public Thread.UncaughtExceptionHandler defaultHandler;

    public CrashReporter() {

    }

    public Context getContext() {
        return appContext;
    }

    /**
     * Keeps the application context rather than the given one, so the reporter holds no reference
     * to a short-lived context such as an Activity; then schedules handler installation and starts
     * uploading earlier crash files.
     */
    public void init(Context context) {
        appContext = context.getApplicationContext();

        // Installation is delayed by 1000 ms on the manager's handler, so a crash in that first
        // second goes only to whatever handler was already set.
        BookSdkManager2.getInstance().getHandler().postDelayed(new TaskRunnable() {
            @Override
            public void execute() throws Exception {
                Thread.UncaughtExceptionHandler defaultHandler1 = Thread.getDefaultUncaughtExceptionHandler();
                // When no handler existed, the stored field stays null and uncaughtException later
                // skips chaining.
                if (defaultHandler1 != null) {
                    defaultHandler = defaultHandler1;
                }
                Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
            }
        }, 1000);


        CancelableTask<String> task = new CancelableTask<>(new Callable<String>() {
            @Override
            public String call() throws Exception {
                SdkLogger.debug("start report error message");
                try {
                    File cacheDir = FileUtils.getCacheDir(appContext, "crashDoc");
                    // Only regular files with at least one byte are read; zero-length files stay
                    // in the directory and are never uploaded.
                    File[] files = cacheDir.listFiles(new FileFilter() {
                        @Override
                        public boolean accept(File arg0) {
                            if (arg0.isFile() && arg0.length() > 0) {
                                return true;
                            }
                            return false;
                        }
                    });

                    List<JSONObject> crashDocList = new ArrayList<>();

                    if (files != null && files.length > 0) {
                        for (int i = 0; i < files.length; i++) {
                            // A file that fails JSON parsing is skipped and kept on disk, so it is
                            // read again on every later init.
                            try {
                                String content = FileUtils.readFile(files[i]);
                                JSONObject jsonObject = new JSONObject(content);
                                // The absolute path travels inside the record so the loop below
                                // can delete exactly the file whose content was sent.
                                jsonObject.put("filePath", files[i].getAbsolutePath());
                                crashDocList.add(jsonObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    SdkLogger.debug("error msg info is :" + crashDocList.size());

                    if (!crashDocList.isEmpty()) {
                        // Brand, model and OS release come from the current device at upload time,
                        // because the saved record does not contain them.
                        String brand = Build.BRAND;
                        String model = Build.MODEL;
                        String release = Build.VERSION.RELEASE;
                        JSONArray jsonArray = new JSONArray();
                        for (int i = 0; i < crashDocList.size(); i++) {

                            JSONObject jsonObject = crashDocList.get(i);
                            if (jsonObject != null && jsonObject.length() > 0) {

                                String filePath = jsonObject.optString("filePath", "");
                                // Each optString falls back to a current value when the saved
                                // record lacks the key; for example, userId is absent when no user
                                // info existed at crash time, so the current uid is sent instead.
                                String did = jsonObject.optString("did", GoogleAdIdManager.getGoogleId());
                                String userId = jsonObject.optString("userId", SdkPreferences.getUid());

                                String sdkVersion = jsonObject.optString("sdk_versionName", "2.0.6");
                                String packageAppVersion = jsonObject.optString("package_app_version", AppUtils2.getVersionName(appContext, appContext.getPackageName()));
                                String crashMsg = jsonObject.optString("crashMsg", AppUtils2.getVersionName(appContext, appContext.getPackageName()));
                                String errorType = jsonObject.optString("error_type", AppUtils2.extractException(crashMsg));
                                String packageApp = jsonObject.optString("package_app", appContext.getPackageName());
                                long time = jsonObject.optLong("time", System.currentTimeMillis());
                                DefaultHttpCall call = new DefaultHttpCall();
                                // The result of getVersionName() is used as the URL prefix, with
                                // the error endpoint path appended.
                                call.url = BookSdkManager2.getInstance().getVersionName() + "postAppError/v1";
                                call.skipCommonParams = false;
                                // One blocking request is made per record, in list order, on the
                                // executor's thread.
                                HttpCall httpCall = call.putParam("brand", brand)
                                        .putParam("model", model)
                                        .putParam("osVersion", release)
                                        .putParam("did", did)
                                        .putParam("sdkVersion", sdkVersion)
                                        .putParam("appVersion", packageAppVersion)
                                        .putParam("crashTime", "" + time)
                                        .putParam("errType", errorType)
                                        .putParam("errMsg", crashMsg)
                                        .putParam("appId", packageApp)
                                        .putParam("uid", userId)
                                        .executeSync();
                                String msg;
                                boolean reportSuccess = false;
                                if (httpCall.isSuccess()) {
                                    SdkLogger.debug("report flashback information successfully");
                                    msg = "success";
                                    reportSuccess = true;

                                } else {
                                    // An error code of -1 is treated the same as success, so that
                                    // record's file is deleted too; any other code keeps the file
                                    // for the next init.
                                    if (httpCall.getErrorCode() == -1) {
                                        SdkLogger.debug("report flashback information successfully");
                                        msg = "success";
                                        reportSuccess = true;

                                    } else {
                                        SdkLogger.debug("report flashback information error");
                                        msg = "error code:" + httpCall.getErrorCode() + ",msg:" + httpCall.getErrorMessage() + "" + httpCall.getException();
                                    }
                                }

                                // Deleting only after success means a failed upload is retried
                                // from the same file next time.
                                if (reportSuccess) {
                                    if (!TextUtils.isEmpty(filePath)) {
                                        FileUtils.deleteFileByPath(filePath);
                                    }
                                }


                                // Every record, sent or not, is added to the batch with its
                                // outcome string, and the whole batch goes to LogUploader after
                                // the loop.
                                jsonObject.put("httpResult", msg);
                                jsonArray.put(jsonObject);
                            }


                        }

                        LogUploader.uploadShareError(jsonArray);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            }
        });
        NetSpeedMonitor.InstanceHolder.getInstance().getExecutor().execute(task);

    }

    /**
     * Default uncaught-exception handler installed by init; it saves SDK-related crashes, then
     * hands every exception to the earlier handler.
     */
    public static class CrashHandler implements Thread.UncaughtExceptionHandler {
        public CrashHandler() {

        }


        @Override
        public void uncaughtException(@NonNull Thread t, @NonNull Throwable e) {
            SdkLogger.debug("ThreadHandler:" + InstanceHolder.getInstance().getDefaultHandler());
            try {
                saveCrashLog(t, e);
                // The 4000 ms sleep gives the separate thread started by saveCrashLog time to
                // write its file before the earlier handler, which may end the process, runs.
                Thread.sleep(4000);
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                // Chaining sits in finally so the earlier handler is still reached when saving or
                // sleeping throws.
                if (InstanceHolder.getInstance().getDefaultHandler() != null) {
                    InstanceHolder.getInstance().getDefaultHandler().uncaughtException(t, e);
                }
            }
        }

        /**
         * Returns true when any frame's class name starts with the SDK package; only the
         * exception's own frames are checked, not those of its causes, and any failure returns
         * false.
         */
        public final boolean isSdkException(Throwable throwable) {
            try {
                boolean isSdkException = false;
                StackTraceElement[] stackArr = throwable.getStackTrace(); //获取异常相关信息
                if (stackArr != null && stackArr.length > 0) {
                    // The loop does not stop at the first match, because each frame is also
                    // written to logcat.
                    for (int i = 0, length = stackArr.length; i < length; i++) {

                        StackTraceElement st = stackArr[i];
                        String methodName = st.getClassName();
                        Log.d("54321", "*************************" + i + "****************************: ");
                        Log.d("54321", "handlingExceptions-" + i + "-methodName: " + st.getMethodName());
                        Log.d("54321", "handlingExceptions-" + i + "-getClassName: " + methodName);
                        Log.d("54321", "handlingExceptions-" + i + "-getFileName: " + st.getFileName());
                        Log.d("54321", "handlingExceptions-" + i + "-getLineNumber: " + st.getLineNumber());
                        Log.d("54321", "handlingExceptions-" + i + "-isNativeMethod: " + st.isNativeMethod());
                        if (!TextUtils.isEmpty(methodName)) {

                            if (methodName.startsWith("com.callevex.book.sdk")) {
                                isSdkException = true;
                            }

                        }
                    }


                }
                return isSdkException;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        /**
         * A non-SDK exception returns at once, so it is not saved and does not finish BookActivity
         * or tear down the SDK.
         */
        public final void saveCrashLog(final Thread thread, final Throwable throwable) {
            try {

                if (!isSdkException(throwable)) {

                    return;
                }
                // Saving runs on a new thread, outside the crashing one; the caller's sleep is the
                // only wait for it.
                Thread thread1 = new Thread(new TaskRunnable() {
                    @Override
                    public void execute() throws Exception {
                        try {
                            Log.e("PlaySdk", "error-> ", throwable);
                            Activity activity = ActivityLifecycleTracker.SingletonHolder.getInstance().getCurrentActivity();
                            if (activity != null) {
                                // Only a BookActivity on top is finished; other activities of the
                                // host app are left open.
                                if (activity instanceof BookActivity) {
                                    activity.finish();
                                }
                            }

                            StringWriter info = new StringWriter();
                            PrintWriter printWriter = new PrintWriter(info);
                            throwable.printStackTrace(printWriter);
                            printWriter.flush();
                            Context appContext = InstanceHolder.getInstance().getContext();
                            File cacheDir = FileUtils.getCacheDir(appContext, "crashDoc");
                            long timestamp = System.currentTimeMillis();
                            // The file is named by the millisecond timestamp, so two crashes in
                            // the same millisecond write to the same file and the later one
                            // replaces the earlier.
                            File uploadError = new File(cacheDir, timestamp + ".txt");

                            FileOutputStream fos = null;
                            try {
                                JSONObject jsonObject = new JSONObject();

                                String result = info.toString();
                                jsonObject.put("crashMsg", result);
                                jsonObject.put("crashMsg_md5", HashUtils.md5(result));
                                BookSdkUserInfoData userInfo = SdkPreferences.getUserInfo();

                                // userId and userInfo are written only when user info exists;
                                // otherwise the uploader falls back to the current uid.
                                if (userInfo != null) {
                                    jsonObject.put("userInfo", userInfo.toString());
                                    jsonObject.put("userId", userInfo.getUid());
                                }
                                jsonObject.put("did", GoogleAdIdManager.getGoogleId());

                                jsonObject.put("time", timestamp);
                                jsonObject.put("sdk_versionName", "2.0.6");
                                jsonObject.put("sdk_versionCode", "116");
                                jsonObject.put("package_app", appContext.getPackageName());
                                jsonObject.put("package_app_version", AppUtils2.getVersionName(appContext, appContext.getPackageName()));
                                String errStr = AppUtils2.extractException(result);
                                jsonObject.put("error_type", errStr);
                                fos = new FileOutputStream(uploadError);
                                // getBytes uses the platform default charset, which readFile must
                                // match when the file is read back.
                                fos.write(jsonObject.toString().getBytes());
                                fos.flush();
                                fos.close();


                                Log.e("PlaySdk", "error->save success ");
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e("PlaySdk", "error->save error ", e);
                            } finally {
                                if (fos != null) {
                                    try {
                                        fos.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }

                                try {
                                    // SDK teardown sits in finally, so it runs whether or not the
                                    // file was written.
                                    BookSDk.getInstance().onDestroy();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        } catch (Throwable throwable) {
                            throw throwable;
                        }
                    }
                });
                thread1.start();
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("PlaySdk", "error->save error2 ", e);
            }
        }

    }


    public static CrashReporter getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Created eagerly when the class loads, so every caller shares this one instance.
     */
    public static class InstanceHolder {

        public static CrashReporter INSTANCE = new CrashReporter();

        public static CrashReporter getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Read by CrashHandler; null until init's delayed task runs, and also when no earlier handler
     * existed.
     */
    public Thread.UncaughtExceptionHandler getDefaultHandler() {
        return defaultHandler;
    }
}
