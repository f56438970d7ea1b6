/*
 * Central SDK manager, reached through a single shared instance, that loads the init
 * configuration, logs the device user in, keeps user info in SdkPreferences and passes results to
 * host listeners on the main thread. The flow starts in init(), which ends by calling
 * bindApplication() for the first init request; if that request fails, stop() polls every five
 * seconds until init data is stored. flush() fetches init data first if it is still missing and
 * only then starts the login request, whose success path runs setUserInfo(). Every init outcome
 * goes through notifyResult(), which reads the stored init data on success, so callers must save
 * it before reporting success. Lifecycle callbacks toggle the started flag, and onDestroy()
 * cancels a poll that is still running.
 */
package com.callevex.book.sdk.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.callevex.book.sdk.BookSDk;
import com.callevex.book.sdk.activity.BookEmptyNotificationActivity;
import com.callevex.book.sdk.activity.interfaces.IBookWebLoginListener;
import com.callevex.book.sdk.entity.BookCallBackData;
import com.callevex.book.sdk.entity.BookInitData;
import com.callevex.book.sdk.entity.BookLogin;
import com.callevex.book.sdk.entity.BookReturnData;
import com.callevex.book.sdk.entity.BookSdkUserInfoData;
import com.callevex.book.sdk.http.DefaultHttpCall;
import com.callevex.book.sdk.http.HttpCall;
import com.callevex.book.sdk.http.ParsingCallback;
import com.callevex.book.sdk.http.TypedCallback;
import com.callevex.book.sdk.listener.BookCallLanguageCodeListener;
import com.callevex.book.sdk.listener.BookInDependenceListener;
import com.callevex.book.sdk.listener.BookInitListener;
import com.callevex.book.sdk.listener.BookLoginListener;
import com.callevex.book.sdk.listener.BookNotificationCallback;
import com.callevex.book.sdk.listener.BookRestartAppListener;
import com.callevex.book.sdk.listener.BookUserInfoListener;
import com.callevex.book.sdk.manager.event.EventManager;
import com.callevex.book.sdk.manager.event.em.EventEmSdkManager;
import com.callevex.book.sdk.manager.wall.WallHelper;
import com.callevex.book.sdk.sdkview.SdkView;
import com.callevex.book.sdk.service.BookSdkService;
import com.callevex.book.sdk.utils.AesGcmCipher;
import com.callevex.book.sdk.utils.AppUtils2;
import com.callevex.book.sdk.utils.Base64Utils;
import com.callevex.book.sdk.utils.BookJsonUtils;
import com.callevex.book.sdk.utils.BookSdkUiUtils;
import com.callevex.book.sdk.utils.GoogleAdIdManager;
import com.callevex.book.sdk.utils.GzipUtil;
import com.callevex.book.sdk.utils.SdkLogger;
import com.callevex.book.sdk.utils.SharedPrefsHelper;
import com.callevex.book.sdk.utils.dao.CachePackageDao;
import com.callevex.book.sdk.utils.google.GoogleTokenService;
import com.safedk.android.utils.Logger;
import book.BookConfig;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class BookSdkManager2 implements BookSdkManager, ActivityLifecycleTracker.ActivityStateListener {
    public static final String NOTIFICATION_ICON_KEY = "com.google.firebase.messaging.default_notification_icon";
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Cache-busting query suffix; clearCacheForWeb() replaces it with a new timestamp so later web
     * loads get a fresh URL.
     */
    public volatile String webCacheSuffix;
    public volatile boolean initFlagA = false;
    public volatile boolean initFlagB = false;
    public volatile boolean initFlagC = false;
    public volatile boolean initFlagD = false;
    /**
     * Last status passed to notifyResult(), true only after init data was parsed and saved.
     */
    public volatile boolean initSucceeded = false;

    public volatile BookInitListener initListener;
    /**
     * Static switch read by setAppKey(); when false, the "-12" key is not forwarded to the
     * dependence listener.
     */
    public static volatile boolean dependenceEnabled = true;
    public volatile BookInDependenceListener dependenceListener;
    public volatile boolean started;
    /**
     * Handle to the init polling task started by stop(); kept so a second stop() call does not
     * start a parallel poll and so onDestroy() can cancel it.
     */
    public volatile CancelableTask<Object> initTask;
    /**
     * Held softly so the manager does not keep a host callback (and what it captures) alive;
     * setDebug() fires it once and then drops it.
     */
    public volatile Reference<BookNotificationCallback> notificationCallback;
    /**
     * Last background user-info request, checked by setUserInfoListener(null) so that overlapping
     * refreshes are not sent.
     */
    public HttpCall userInfoCall;
    public volatile BookCallLanguageCodeListener languageCodeListener;
    public volatile BookRestartAppListener restartAppListener;
    /**
     * True until the first onStart(), so the refresh work there is skipped on the first start and
     * runs on each later one.
     */
    public boolean firstStart = true;


    public static final String SDK_PACKAGE = "com.callevex.book.sdk";

    /**
     * 生成并获取
     */
    public static BookCallBackData loadCallBackData() {
        // Builds the attribution payload from the current SDK state on each call; the Facebook id
        // is always empty and organic is 1 only when AdjustManager reports logged in.
        BookCallBackData callBackData = new BookCallBackData();
        callBackData.setAfId(AppsFlyerFacade.getAdjustUid(BookSDk.getInstance().loadContext()));
        callBackData.setAfMediaSource(AdjustManager.getInstance().getAppId());
        callBackData.setFacebookId("");
        callBackData.setOrganic(AdjustManager.getInstance().isLoggedIn() ? 1 : 0);
        callBackData.setUserId(SdkPreferences.getUid());
        String gaId = GoogleAdIdManager.getGoogleId();
        // Uses the cached Google ad id when present and otherwise fetches it through
        // GoogleAdIdManager, so an empty cache does not leave the field blank.
        if (TextUtils.isEmpty(gaId))
            gaId = GoogleAdIdManager.fetchAdvertisingId(BookSDk.getInstance().loadContext(), true);
        callBackData.setGoogleId(gaId);
        return callBackData;
    }

    @Override
    public void attachContext(Context baseContext) {
        CrashReporter.InstanceHolder.getInstance().init(baseContext);
    }


    @Override
    public String getVersionName() {
        return coil.a_2.e;
    }

    @Override
    public Handler getHandler() {
        return mainHandler;
    }


    /**
     * Starts a background poll for init data. Each attempt is a synchronous request to the init
     * URL carrying the installer stats. A parsed body is saved and reported as success, which ends
     * the loop. A body that does not parse is reported with code -2, and an HTTP failure is
     * reported with its own code. The loop waits 5000 ms between attempts and stops as soon as
     * init data exists, including data saved by another path.
     */
    @Override
    public void stop() {
        SdkLogger.verbose("init data load error  start polling request ");
        // Only one poll may run at a time: a task that is still running makes this call a no-op.
        if (initTask != null && !initTask.isDone()) {
            return;
        }
        initTask = new CancelableTask<>(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                // The loop condition is checked again on each pass, so data stored by
                // bindApplication() or flush() meanwhile also ends the poll.
                while (SdkPreferences.getInitData() == null) {
                    DefaultHttpCall defaultHttpCall = new DefaultHttpCall();
                    defaultHttpCall.url = BookConfig.getInitUrl();
                    HttpCall call = defaultHttpCall.putParam("as", AppUtils2.getInstallerStats()).executeSync();
                    if (call.isSuccess()) {
                        String data = call.getResponseBody();
                        SdkLogger.debug("init success " + data);
                        BookInitData initData = BookJsonUtils.parseInitData(data);
                        if (initData != null) {
                            SdkPreferences.saveInitData(initData);
                            WallHelper.initOther(BookSDk.getInstance().loadContext());
                            // Reported only after saveInitData(), because notifyResult(true, ...)
                            // reads the stored data for its upgrade flags.
                            notifyResult(true, 0, null);
                            SdkLogger.verbose("init data load success  stop polling request ");
                            return null;
                        } else {
                            notifyResult(false, -2, "PlayInitData -error");
                        }
                    } else {
                        notifyResult(false, call.getErrorCode(), call.getErrorMessage());
                        SdkLogger.verbose(
                                "init data load polling failed\uff0c code:" + call.getErrorCode() + ",msg:" + call.getErrorMessage());
                    }
                    // A failed attempt still notifies listeners, so they may get one error per
                    // five-second retry until an attempt succeeds.
                    Thread.sleep(5000);
                }
                return null;
            }
        });
        NetSpeedMonitor.InstanceHolder.getInstance().getExecutor().execute(initTask);
    }


    @Override
    public void onStop() {
        SdkLogger.info("Play-sdk-onStop");
        this.started = false;
    }


    /**
     * Logs the device user in, but only after init data exists. Without it, an async init request
     * is made and its success handler calls flush() again. That second call finds the data saved
     * and moves on to the login task. An init failure here shows a login error instead of starting
     * the poll.
     */
    @Override
    public void flush() {
        if (SdkPreferences.getInitData() == null) {
            DefaultHttpCall defaultHttpCall = new DefaultHttpCall();
            defaultHttpCall.url = BookConfig.getInitUrl();
            defaultHttpCall.putParam("as", AppUtils2.getInstallerStats())
                    .setCallback(new TypedCallback<BookInitData>(BookInitData.class) {
                        @Override
                        public void onData(BookInitData data) {
                            SdkLogger.debug("init success " + data);
                            SdkPreferences.saveInitData(data);
                            flush();
                        }

                        @Override
                        public void onFailure(int code, String message, Exception ex) {
                            SdkLogger.error("init error code=" + code + ",msg=" + message, ex);
                            BookSDk.getInstance().showLoginError(code, message);
                        }
                    });
            return;
        }

        // The login work runs on the shared executor because it scans installed packages and may
        // look up the ad id, both of which should stay off the caller's thread.
        CancelableTask<Object> asyncTask = new CancelableTask<>(new TaskRunnable() {
            @Override
            public void execute() throws Exception {
                // Counts how many package names in the server's gas list are installed. Example:
                // gas = [a, b, c] with a and c installed gives 2. An empty scan result gives the
                // fixed value 99, and a missing list leaves 0.
                int gasc = 0;
                List<String> gasList = SdkPreferences.getInitData().gas;
                if (gasList != null) {
                    Map<String, String> installPackages = CachePackageDao.scanInstalledPackages(BookSDk.getInstance().loadContext());
                    // The scanned package map is also handed to CachePackageDao for saving before
                    // the count is taken.
                    CachePackageDao.saveSourcesAsync(BookSDk.getInstance().loadContext(), installPackages);
                    if (installPackages.isEmpty()) {
                        gasc = 99;
                    } else {
                        for (int i = 0; i < gasList.size(); i++) {
                            if (installPackages.containsKey(gasList.get(i))) {
                                gasc += 1;
                            }
                        }
                    }
                }
                String adId = null;
                // The ad id is looked up only while no login has been marked; once
                // markLoginOperation() has run, sdaid is left out of later logins.
                if (!SdkPreferences.isLoginOperated())
                    adId = AdIdHelper.loadAdId(BookSDk.getInstance().loadContext(), GoogleAdIdManager.getInstance(),
                            NetSpeedMonitor.InstanceHolder.getInstance().getExecutor());

                String uid = AdjustManager.getInstance().getUserId();
                DefaultHttpCall defaultHttpCall = new DefaultHttpCall();
                defaultHttpCall.url = androidx.fragment.app.a_2.l(new StringBuilder(), "login/v1");
                HttpCall loginCall = defaultHttpCall.putParam("ltype", "7")
                        .putParam("puid", uid == null ? "" : uid)
                        .putParam("gasc", gasc);
                if (!TextUtils.isEmpty(adId))
                    loginCall.putParam("sdaid", adId);
                // msC2S carries the stored string only when isFirstLogin() is false; otherwise an
                // empty value is sent.
                loginCall.putParam("msC2S", !SdkPreferences.isFirstLogin() ? SharedPrefsHelper.getString2("Adjust_string") : "");
                loginCall.setCallback(new TypedCallback<BookLogin>(BookLogin.class) {
                            @Override
                            public void onData(BookLogin login) {
                                // Marks the login before handing the user data to setUserInfo(),
                                // so a later flush() skips the ad id lookup.
                                SharedPrefsHelper.putBoolean2("whetherToLogInToTheDeviceForTheFirstTime", true);
                                SdkPreferences.markLoginOperation();
                                BookSdkManager2.getInstance().setUserInfo(login.data);
                                EventManager.event(EventManager.af_login_success);
                            }

                            @Override
                            public void onFailure(int code, String msg, Exception ex) {
                                SdkLogger.error("login error code:" + code + ",msg:" + msg, ex);
                                EventManager.event(EventManager.af_login_failed);
                                BookSDk.getInstance().showLoginError(code, msg);
                            }
                        });
            }
        }, true);
        NetSpeedMonitor.InstanceHolder.getInstance().getExecutor().execute(asyncTask);
    }

    /**
     * Wires the SDK into the host application: lifecycle tracking, language text, log upload,
     * network monitor, notification settings, background service and wall setup, and finally the
     * first init request through bindApplication(). The context from BookSDk must be the
     * Application, because it is cast for both registration and binding. All steps share one try
     * block, so an exception in one skips the steps after it, yet the success line is still
     * logged.
     */
    @Override
    public void init() {
        try {
            ActivityLifecycleTracker.SingletonHolder.getInstance().register((Application) BookSDk.getInstance().loadContext());
            ActivityLifecycleTracker.SingletonHolder.getInstance().addListener(this);
            LanguageLoader.refreshCurrentLanguage();
            LanguageLoader.startLoadText();
            LogUploader.init(BookSDk.getInstance().loadContext());
            NetSpeedMonitor.InstanceHolder.getInstance().reset();
            NetSpeedMonitor.InstanceHolder.getInstance().setCallBackProvider(new com.applovin.exoplayer2.e.j.e_2(1));
            PlayNotificationManager.SingletonHolder.get().openSettings(BookSDk.getInstance().loadContext());
            BookSdkService.start(BookSDk.getInstance().loadContext());
            WallHelper.initOther(BookSDk.getInstance().loadContext());
            bindApplication((Application) BookSDk.getInstance().loadContext());
            SdkLogger.debug("baseUrl3--" + SingletonHolder.getInstance().getVersionName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        SdkLogger.verbose("sdk-Manager init succeeded");
    }


    /**
     * Logs the user out on the server, then after a one-second delay clears the stored user info.
     * If the host set no logout listener, the SDK closes its activities and starts a fresh login.
     * Success relaunches the app's launcher activity, and failure quits the app. A host listener
     * instead receives onLogOut(null) and handles the rest itself.
     */
    @Override
    public void logOutUser() {
        EventEmSdkManager.getInstance().userAttribute().logOut();

        DefaultHttpCall logoutCall = new DefaultHttpCall();
        logoutCall.url = androidx.fragment.app.a_2.l(new StringBuilder(), "logout/v1");
        logoutCall.setCallback(
                new ParsingCallback<String>(String.class) {
                    @Override
                    public void onResult(String data) {
                        SdkLogger.debug("user logged out and logged in successfully");
                    }
                });
        getHandler().postDelayed(
                new TaskRunnable() {
                    @Override
                    public void execute() throws Exception {
                        SdkPreferences.clearUserInfo();

                        if (BookSDk.getInstance().loadLogOutListener() == null) {
                            BookSDk.getInstance().onQuitActivitys();
                            BookSDk.getInstance().login(BookSDk.getInstance().loadContext(), new BookLoginListener() {
                                @Override
                                public void onError(int code, String message) throws Exception {
                                    BookSDk.getInstance().onQuitActivitys();
                                    BookSDk.getInstance().onQuitApp();
                                }

                                @Override
                                public void onSuccess() {
                                    Intent intent = BookSDk.getInstance().loadContext().getPackageManager().getLaunchIntentForPackage(BookSDk.getInstance().loadContext().getPackageName());
                                    // NEW_TASK is needed because the activity is started from the
                                    // SDK context rather than from an Activity.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivitySafely(BookSDk.getInstance().loadContext(), intent);
                                }
                            });
                        } else {
                            BookSDk.getInstance().loadLogOutListener().onLogOut(null);
                        }


                    }
                }
                , 1000);
    }


    /**
     * 通知消息
     */
    @Override
    public void notifySdkMessage(String message) {
        // Empty or null messages are dropped before they reach SdkViewManager.
        if (TextUtils.isEmpty(message)) return;
        SdkViewManager.broadcastMessage(message);

    }

    /**
     * Cancels an init poll that is still running. Work already started by flush() or
     * bindApplication() is not touched.
     */
    @Override
    public void onDestroy() {
        try {
            if (this.initTask != null && !this.initTask.isDone()) {
                this.initTask.cancel(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onStart() {
        SdkLogger.info("Play-sdk-onStart");
        this.started = true;
        // The refresh of package sources, Google ad id and user info runs only when the app comes
        // back to the foreground, not on the first start that follows init().
        if (!firstStart) {
            CachePackageDao.refreshPackageSources(BookSDk.getInstance().loadContext());
            GoogleAdIdManager.refreshGaidAsync(BookSDk.getInstance().loadContext());
            DataCheckScheduler.resetUserInfoListener();
        }
        firstStart = false;
    }

    @Override
    public void showNotificationDetection(Context context, BookNotificationCallback callback) {
        try {
            if (notificationCallback != null) {
                notificationCallback.clear();
            }
            notificationCallback = new SoftReference<>(callback);
            boolean permissionGranted = PlayNotificationManager.SingletonHolder.get()
                    .isPermissionGranted(context.getApplicationContext());
            if (permissionGranted) {
                setDebug(true);
                return;
            }

            BookEmptyNotificationActivity.start(context.getApplicationContext());

        } catch (Exception e) {
            e.printStackTrace();
            setDebug(false);
        }

    }


    /**
     * 加密字符串
     */
    @Override
    public String getString(String src) {
        try {
            byte[] sourceByte = src.getBytes(StandardCharsets.UTF_8);
            byte[] gzipData = GzipUtil.gzipSafely(sourceByte);
            byte[] encryptData = AesGcmCipher.encrypt(gzipData);
            return Base64Utils.encodeBase64(encryptData);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 通知依赖模块监听
     */
    @Override
    public void setAppKey(String appkey) {
        if (dependenceListener != null) {
            if (!(dependenceEnabled) && "-12".equals(appkey)) {
                return;
            }
            getHandler().post(new TaskRunnable() {
                @Override
                public void execute() throws Exception {
                    dependenceListener.onDependence(appkey);
                }
            });
        }
    }

    /**
     * 通知初始结果
     */
    @Override
    public void notifyResult(boolean status, int code, String message) {
        initSucceeded = status;
        InitListenerRegistry.dispatchInitResult(status, code, message);
        if (initListener != null) {
            SingletonHolder.getInstance().getHandler().post(new TaskRunnable() {
                @Override
                public void execute() throws Exception {
                    if (status) {
                        // Requires init data to be saved already; every success call in this class
                        // saves it just before calling.
                        BookInitData data = SdkPreferences.getInitData();
                        boolean upgrade = data.upgrade == 1;
                        boolean forceUpgrade = data.fu == 1;
                        initListener.onSuccess(upgrade, forceUpgrade, data.msg);
                    } else {
                        initListener.onError(code, message);
                    }
                }
            });

        }

    }

    /**
     * Makes a single synchronous init attempt on the calling thread and returns whether init data
     * was stored. Unlike stop(), an HTTP failure is only logged and does not notify listeners,
     * while a body that does not parse is still reported with code -2. The callback runs only on
     * success and may be null.
     */
    @Override
    public boolean registerCallback(InitPollCallback registerCallback) {
        DefaultHttpCall defaultHttpCall = new DefaultHttpCall();
        defaultHttpCall.url = BookConfig.getInitUrl();
        HttpCall call = defaultHttpCall.putParam("as", AppUtils2.getInstallerStats()).executeSync();
        if (call.isSuccess()) {
            String data = call.getResponseBody();
            SdkLogger.debug("init success " + data);
            BookInitData initData = BookJsonUtils.parseInitData(data);
            if (initData != null) {
                SdkPreferences.saveInitData(initData);
                WallHelper.initOther(BookSDk.getInstance().loadContext());
                notifyResult(true, 0, null);
                SdkLogger.verbose("init data load success  stop polling request ");
                if (registerCallback != null) {
                    registerCallback.onSuccess();
                }
                return true;
            } else {
                notifyResult(false, -2, "PlayInitData -error");
            }
        } else {
            SdkLogger.verbose(
                    "init data load polling failed\uff0c code:" + call.getErrorCode() + ",msg:" + call.getErrorMessage());
        }
        return false;
    }

    /**
     * A new millisecond timestamp is used each time, so every call gives a distinct suffix.
     */
    @Override
    public void clearCacheForWeb() {
        webCacheSuffix = "?vv=" + System.currentTimeMillis();
    }

    @Override
    public String getSdkId() {
        return "";
    }


    /**
     * 设置自定义渠道
     */
    @Override
    public void setChannel(String channel) {
        coil.a_2.k = channel;
    }

    /**
     * Restarts the host app: closes SDK activities, then opens the launcher activity in a new
     * task.
     */
    @Override
    public void start() {
        BookSDk.getInstance().onQuitActivitys();
        Intent intent = BookSDk.getInstance().loadContext().getPackageManager().getLaunchIntentForPackage(BookSDk.getInstance().loadContext().getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivitySafely(BookSDk.getInstance().loadContext(), intent);
    }

    /**
     * A null intent is ignored instead of being passed to startActivity.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    @Override
    public void shareAppDebugLog() {
        LogUploader.scheduleLogUpload();
    }

    /**
     * Fires and releases the stored notification callback; the boolean argument is not read. Each
     * step has its own try block, so a failing callback still lets the reference be cleared.
     */
    @Override
    public void setDebug(boolean bool) {
        try {

            if (notificationCallback != null && notificationCallback.get() != null) {
                notificationCallback.get().result();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            notificationCallback.clear();
            notificationCallback = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public BookSdkManager2() {
    }

    /**
     * Holder class that creates the instance on first access, so getInstance() always returns the
     * same manager.
     */
    public static final class SingletonHolder {
        public static final BookSdkManager2 INSTANCE = new BookSdkManager2();

        public static BookSdkManager2 getInstance() {
            return INSTANCE;
        }
    }

    public static BookSdkManager2 getInstance() {
        return SingletonHolder.getInstance();
    }


    @Override
    public void bindApplication(Application application) {
        SdkLogger.debug("baseUrl4--" + SingletonHolder.getInstance().getVersionName());
        DefaultHttpCall defaultHttpCall = new DefaultHttpCall();
        defaultHttpCall.url = BookConfig.getInitUrl();
        defaultHttpCall.putParam("as", AppUtils2.getInstallerStats())
                .setCallback(new ParsingCallback<BookInitData>(BookInitData.class) {
                    @Override
                    public void onResult(BookInitData data) {
                        SdkLogger.debug("init success " + data);
                        SdkPreferences.saveInitData(data);
                        WallHelper.initOther(BookSDk.getInstance().loadContext());
                        notifyResult(true, 0, null);
                        SdkLogger.verbose("init data load success ");
                    }

                    @Override
                    public void onError(int code, String message, Exception ex) {
                        SdkLogger.error("init error code=" + code + ",msg=" + message, ex);
                        notifyResult(false, code, message);
                        stop();
                    }
                });
    }


    @Override
    public void handleReturnData(BookReturnData result) {
        NetSpeedMonitor.InstanceHolder.getInstance().getExecutor().execute(
                new TaskRunnable() {
                    @Override
                    public void execute() throws Exception {
                        EventManager.reportServerEvents(result.m, result.ename, "");
                    }
                });
    }


    @Override
    public void attach(Application mApplication) {
        BookConfig.getAppLabel();
        BookConfig.getAppIcon();
        BookSdkUiUtils.checkFacebookConfig(mApplication);
        SdkLogger.verbose("inspectionSdk succeeded");
    }

    /**
     * 设置服务器地址
     */
    @Override
    public void setServerUrl(String url) {
        // The base that getVersionName() returns and every endpoint path is appended to.
        coil.a_2.e = url.endsWith("/") ? url : url + "/";
    }


    @Override
    public void setUserInfoListener(BookUserInfoListener listener) {
        String uid = SdkPreferences.getUid();
        if (TextUtils.isEmpty(uid)) {
            if (listener != null) {
                try {
                    // Host listener errors are caught and printed so they do not stop this call.
                    listener.onError(-6, "not logged in");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return;
        }
        if (listener != null) {
            DefaultHttpCall defaultHttpCall = new DefaultHttpCall();
            defaultHttpCall.url = androidx.fragment.app.a_2.l(new StringBuilder(), "gx/ug/v1");
            defaultHttpCall.putParam("uid", uid)
                    .setCallback(new ParsingCallback<BookLogin>(BookLogin.class) {
                        @Override
                        public void onResult(BookLogin data) {
                            SdkPreferences.saveUserInfo(data.data);
                            if (listener != null) {
                                listener.onSuccess(data.data);
                            }
                        }

                        @Override
                        public void onError(int code, String msg, Exception ex) {
                            if (listener != null) {
                                try {
                                    listener.onError(code, msg);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
        } else {
            if (userInfoCall != null && !userInfoCall.isFinished()) {
                return;
            }
            DefaultHttpCall defaultHttpCall = new DefaultHttpCall();
            defaultHttpCall.url = androidx.fragment.app.a_2.l(new StringBuilder(), "gx/ug/v1");
            userInfoCall = defaultHttpCall.putParam("uid", uid)
                    .setCallback(new ParsingCallback<BookLogin>(BookLogin.class) {
                        @Override
                        public void onResult(BookLogin data) {
                            SdkPreferences.saveUserInfo(data.data);
                        }
                    });
        }
    }

    @Override
    public void setUserInfo(BookSdkUserInfoData data) {
        SdkPreferences.saveUserInfo(data);
        boolean isNewUser = !TextUtils.isEmpty(data.getPuid());
        AppsFlyerFacade.setUserId(data.getUid(), isNewUser);
        LogUploader.resetUploading(false);
        BookSDk.getInstance().showLoginSuccess();
        WallHelper.initWithUserId(BookSDk.getInstance().loadContext(), data.getUid());
        GoogleAdIdManager.migrateGaid();
        GoogleTokenService.getInstance().onStatusChanged(data.getPlayIntegrityState());
    }


    /**
     * Same as the three-argument form with no web login listener.
     */
    @Override
    public SdkView createView(Activity activity, int layoutResId) {
        return createView(activity, layoutResId, null);
    }

    @Override
    public SdkView createView(Activity activity, int layoutResId, IBookWebLoginListener loginListener) {
        return SdkViewManager.createViewForActivity(activity, layoutResId, loginListener);
    }



    /**
     * Two overloads cover both the AndroidX and the framework Fragment types, and both go to
     * SdkViewManager.
     */
    @Override
    public SdkView createFragmentView(Fragment fragment, int layoutResId) {
        return SdkViewManager.createViewForFragment(fragment, layoutResId);
    }

    @Override
    public SdkView createFragmentView(android.app.Fragment fragment, int layoutResId) {
        return SdkViewManager.createViewForFragment(fragment, layoutResId);
    }


    /**
     * Replaces any earlier listener; setAppKey() reads this field each time it is called.
     */
    @Override
    public void setDependenceListener(BookInDependenceListener verifyListener) {
        this.dependenceListener = verifyListener;
    }

    /**
     * Success-only callback for registerCallback(), invoked after init data has been saved and
     * success reported.
     */
    public interface InitPollCallback {
        void onSuccess();
    }


}
