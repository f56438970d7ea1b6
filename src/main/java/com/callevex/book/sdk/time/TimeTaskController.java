/*
 * Coordinates the background side of timed offer tasks. resumeTiming installs two callbacks on the
 * OfferServiceCallback singleton and then calls startTiming; one callback reports that an offer
 * app was opened, and the other posts a time record's steps synchronously and turns the reply into
 * a TimeStatus. The intent handlers and the watcher tasks all run on the executor obtained from
 * NetSpeedMonitor. Every polling loop checks the shared running flag, which destroyTiming clears.
 * destroyTiming also cancels any HTTP calls still held in requests.
 */
package com.callevex.book.sdk.time;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.callevex.book.sdk.BookSDk;
import com.callevex.book.sdk.activity.BookEmptyActivity;
import com.callevex.book.sdk.entity.BookBaseReceiveAwardTimeData;
import com.callevex.book.sdk.entity.BookSdkUserInfoData;
import com.callevex.book.sdk.entity.BookTimeData;
import com.callevex.book.sdk.http.DefaultHttpCall;
import com.callevex.book.sdk.http.HttpCall;
import com.callevex.book.sdk.http.StringCallback;
import com.callevex.book.sdk.listener.BookUserInfoListener;
import com.callevex.book.sdk.manager.AdjustManager;
import com.callevex.book.sdk.manager.BookSdkManager2;
import com.callevex.book.sdk.manager.CancelableTask;
import com.callevex.book.sdk.manager.DataCacheManager;
import com.callevex.book.sdk.manager.NetSpeedMonitor;
import com.callevex.book.sdk.manager.PlayNotificationManager;
import com.callevex.book.sdk.manager.SdkPreferences;
import com.callevex.book.sdk.manager.TaskRunnable;
import com.callevex.book.sdk.manager.event.EventManager;
import com.callevex.book.sdk.manager.fullwindow.FullWindowManager;
import com.callevex.book.sdk.manager.img.ImageCache;
import com.callevex.book.sdk.receiver.BatteryMonitor;
import com.callevex.book.sdk.receiver.NetworkMonitor;
import com.callevex.book.sdk.service.BookSdkService;
import com.callevex.book.sdk.time.utils.UsageStatsHelper;
import com.callevex.book.sdk.utils.BookJsonUtils;
import com.callevex.book.sdk.utils.ScreenUtils2;
import com.callevex.book.sdk.utils.SdkLogger;
import com.callevex.book.sdk.utils.dao.CachePackageDao;
import com.callevex.book.sdk.utils.dao.OfferTaskDao;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;

public class TimeTaskController implements TimeController {

    /**
     * Only one unfinished poll task is kept at a time: startTiming returns early while this one is
     * not done.
     */
    public CancelableTask<Object> pollTask;
    // 轮询检测任务应用是否已被打开
    public CancelableTask<Object> openAppTask = null;
    // 等待权限授予后再处理页面
    public CancelableTask<Object> waitTask = null;
    public Runnable pendingRunnable = null;
    /**
     * Weak references let finished calls be collected; destroyTiming cancels only the calls that
     * are still reachable and then empties the list.
     */
    public List<Reference<HttpCall>> requests = new ArrayList<>();
    /**
     * Starts true, is cleared by destroyTiming and is set again by resumeTiming, so a controller
     * can be resumed after a destroy.
     */
    public boolean running = true;

    @Override
    public void initTiming(Context context) {
    }

    @Override
    public void resumeTiming(Context context) {
        // Set before startTiming runs below, so a poll loop created after a destroy does not exit
        // on its first check.
        running = true;
        NetworkMonitor.start(context);
        // Assigned on every resume, so only the latest listener object is kept in the static
        // field.
        NetworkMonitor.listener = new NetworkMonitor.NetworkListener() {
            @Override
            public void onNetworkAvailable() {
                BookSdkManager2.getInstance().setUserInfoListener((BookUserInfoListener) null);
            }
        };
        BatteryMonitor.run(context);

        // Each open-app notification builds a request to "ev/open/v1" on the base string returned
        // by getVersionName, with the install source looked up by package name. The call is stored
        // in requests so destroyTiming can cancel it.
        TimeOfferService.OfferServiceCallback.getInstance().setOpenAppListener(new TimeStore.TimeChangeListener() {
            @Override
            public void onTimeChanged(String offer_id, String tid, String name, String package_name) {
                DefaultHttpCall request = new DefaultHttpCall();
                request.url = BookSdkManager2.getInstance().getVersionName() + "ev/open/v1";
                HttpCall httpCall = request.putParam("offId", offer_id)
                        .putParam("packageName", package_name)
                        .putParam("appInsSource", CachePackageDao.getInstallSource(BookSDk.getInstance().loadContext(), package_name))
                        .setCallback(new StringCallback() {
                            @Override
                            public void onFailure(int code, String message, Exception e) {
                                SdkLogger.error("report the failure to open the app，code:" + code + ",msg:" + message, e);
                                // Concatenating with "" stores the text "null" when code or
                                // message data is absent. The exception text is added only when an
                                // exception was passed.
                                ArrayMap<String, String> params = new ArrayMap<>();
                                params.put("code", code + "");
                                params.put("msg", message + "");
                                if (e != null) {
                                    params.put("exception", e.getLocalizedMessage() + "");
                                }
                                EventManager.event(EventManager.report_server_open_app_error, params);
                            }

                            @Override
                            public void onResult(String data) {
                                SdkLogger.debug("上报打开app成功");
                                // The stored record is marked as reported only when it is found.
                                // Otherwise only the success event is sent.
                                BookTimeData timeData = TimeOfferService.OfferServiceCallback.getInstance().getTimeData(BookSDk.getInstance().loadContext(), tid, offer_id, name);
                                if (timeData != null) {
                                    timeData.setReportOpenOfferApp(1);
                                    TimeOfferService.OfferServiceCallback.getInstance().updateTimeData(BookSDk.getInstance().loadContext(), timeData);
                                }
                                EventManager.event(EventManager.report_server_open_app_success);
                            }
                        });
                requests.add(new WeakReference<HttpCall>(httpCall));
            }
        });

        // Builds the reward report for one TimeRecord: it sends request events, posts the steps,
        // parses the award, shows it, records it, sends result events and returns a TimeStatus
        // whose success flag follows the HTTP outcome.
        TimeOfferService.OfferServiceCallback.getInstance().setTimeTaskFactory(new TimeStore.TimeTaskFactory() {
            @Override
            public TimeStatus createTimeTask(long current, TimeRecord timeRecord) {
                boolean hasFirstTime = false;
                // Steps are copied in order, so steps [1, 2] become "[1,2]". The same text is used
                // as the event parameter and as the "steps" request parameter.
                JSONArray stepArray = new JSONArray();
                for (int i = 0; i < timeRecord.getSteps().size(); i++) {
                    stepArray.put(timeRecord.getSteps().get(i));

                }
                ArrayMap<String, String> params = new ArrayMap<>();
                params.put(EventManager.offer_step_key, stepArray.toString());
                // Step 1 marks a first report. It fires the first-report event and later adds the
                // current download speed as "ds" to the request.
                if (timeRecord.getSteps().contains(1)) {
                    EventManager.event(EventManager.af_time_report_first, params);
                    hasFirstTime = true;
                }

                // Fires af_time_report at most once, and only if some step other than 1 exists.
                // Steps [1, 3] fire both events, [1] fires only the first-report event, and [2, 3]
                // fires af_time_report once because of the break.
                for (int i = 0; i < timeRecord.getSteps().size(); i++) {
                    if (timeRecord.getSteps().get(i) != 1) {
                        EventManager.event(EventManager.af_time_report, params);
                        break;
                    }
                }

                DefaultHttpCall request = new DefaultHttpCall();
                request.url = BookSdkManager2.getInstance().getVersionName() + "gx/otr/v2";
                HttpCall httpCall = request.putParam("tid", timeRecord.getTid())
                        .putParam("oid", timeRecord.getOfferId())
                        .putParam("appInsSource", CachePackageDao.getInstallSource(BookSDk.getInstance().loadContext(), timeRecord.getPackageName()))
                        .putParam("steps", stepArray);
                if (hasFirstTime) {
                    httpCall.putParam("ds", NetSpeedMonitor.InstanceHolder.getInstance().getDownloadSpeed() + "");
                }

                // The request runs on the calling thread, so isSuccess and the response body below
                // describe the finished call.
                httpCall.executeSync();
                requests.add(new WeakReference<HttpCall>(httpCall));
                if (httpCall.isSuccess()) {
                    BookBaseReceiveAwardTimeData awardTimeData = BookJsonUtils.parseAwardTime(httpCall.getResponseBody());
                    long gold = 0;
                    long mgold = 0;

                    // gold and mgold are parsed separately so that a bad value in one does not
                    // reset the other. A value that fails to parse, including null, leaves that
                    // amount at 0.
                    try {
                        gold = Long.parseLong(awardTimeData.data.gold);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        mgold = Long.parseLong(awardTimeData.data.mgold);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String multiple = awardTimeData.data.multiple;
                    int offerNum = awardTimeData.data.offerNum;
                    // An award is shown only when gold is positive, and mgold is preferred for
                    // display when it is nonzero. For example, gold 100 with mgold 0 shows "100",
                    // while gold 100 with mgold 250 shows "250".
                    if (gold > 0) {
                        String goldStr = mgold == 0 ? (gold + "") : (mgold + "");

                        BookSdkService.showAward(BookSDk.getInstance().loadContext(), goldStr, timeRecord.getAvatar());

                        // The recorded step is the last element of steps, so steps [1, 2, 3]
                        // record "3". This read requires steps to be non-empty.
                        DataCacheManager.recordMoneyEvent(timeRecord.getName(),
                                awardTimeData.data.gold,
                                awardTimeData.data.mgold,
                                timeRecord.getOfferId(),
                                timeRecord.getTid(),
                                (timeRecord.getSteps().get(timeRecord.getSteps().size() - 1) + ""),
                                multiple,
                                (awardTimeData.data.fistReward + ""),
                                (offerNum + ""),
                                awardTimeData.data.cashCoupon);
                    }
                    // Result events reuse params with the parsed response added. They follow the
                    // same first and non-first step split as the request events.
                    params.put(EventManager.offer_result_key, awardTimeData.toString());

                    if (timeRecord.getSteps().contains(1)) {
                        EventManager.event(EventManager.af_time_report_first_result, params);
                    }

                    for (int i = 0; i < timeRecord.getSteps().size(); i++) {
                        if (timeRecord.getSteps().get(i) != 1) {
                            EventManager.event(EventManager.af_time_report_result, params);
                            break;
                        }
                    }
                    TimeStatus status = new TimeStatus();
                    status.success = true;
                    // On success the status carries the server's code and the string form of the
                    // response data.
                    status.code = awardTimeData.code;
                    status.message = awardTimeData.data.toString();
                    return status;
                } else {
                    int errorCode = httpCall.getErrorCode();
                    String errorMsg = httpCall.getErrorMessage();
                    Throwable throwable = httpCall.getException();
                    if (throwable != null) {
                        // The message joins the call's error text with the exception text, for
                        // example "timeout,Read timed out". A null error message becomes "null,"
                        // at the front.
                        errorMsg = errorMsg + "," + throwable.getLocalizedMessage();
                    }
                    params.put(EventManager.offer_result_key, errorMsg);

                    if (timeRecord.getSteps().contains(1)) {
                        EventManager.event(EventManager.af_time_report_first_result_error, params);
                    }

                    for (int i = 0; i < timeRecord.getSteps().size(); i++) {
                        if (timeRecord.getSteps().get(i) != 1) {
                            EventManager.event(EventManager.af_time_report_result_error, params);
                            break;
                        }
                    }
                    TimeStatus status = new TimeStatus();
                    status.success = false;
                    status.code = errorCode;
                    // Appending "" keeps message non-null even when no error text was available.
                    status.message = errorMsg + "";
                    return status;
                }
            }
        });

        // Runs last, after both callbacks are installed on the singleton.
        startTiming();
    }

    @Override
    public void releaseTiming(Context context) {
    }

    @Override
    public void destroyTiming(Context context) {
        // Each loop sees the cleared flag only at its next check, after its current sleep of 5 s,
        // 3 s or 500 ms.
        running = false;
        NetworkMonitor.stop(context);
        BatteryMonitor.stop(context);
        FullWindowManager.Holder.getInstance().dismissAll(context);
        for (int i = 0; i < requests.size(); i++) {
            Reference<HttpCall> httpCallReference = requests.get(i);
            // References whose call was already collected are skipped. Live calls are cancelled
            // and their reference cleared before the list is emptied.
            if (httpCallReference != null && httpCallReference.get() != null) {
                httpCallReference.get().cancel();
                httpCallReference.clear();
            }
        }
        requests.clear();
    }

    @Override
    public void handleStartIntent(Intent intent, Context context) {
        // Extras are read on the executor thread. offerId, packageName, tid and days are required,
        // avatar may be empty, and firstTime defaults to -1 when absent.
        NetSpeedMonitor.InstanceHolder.getInstance().getExecutor().execute(new TaskRunnable() {
            @Override
            public void execute() throws Exception {
                String offerId = intent.getStringExtra("offerId_key");
                String tid = intent.getStringExtra("tid_key");
                String packageName = intent.getStringExtra("packageName_key");
                String days = intent.getStringExtra("days_key");
                String avatar = intent.getStringExtra("avatar_key");
                long firstTime = intent.getLongExtra("firstTime_key", -1);
                boolean cache = intent.getBooleanExtra("key_task_cache", false);
                if (TextUtils.isEmpty(offerId) || TextUtils.isEmpty(packageName)
                        || TextUtils.isEmpty(tid) || TextUtils.isEmpty(days)) {
                    return;
                }
                ArrayList<BookTimeData.TimeDays> timeDaysList = new ArrayList<>();
                OfferTaskDao.parseTimeDays(days, timeDaysList);

                // A days string that parses into no TimeDays entries stops the task before
                // anything is stored.
                if (timeDaysList.isEmpty()) {
                    return;
                }

                String uid = SdkPreferences.getUid();
                TimeOfferService.OfferServiceCallback.getInstance().addTimeTask(context, uid, offerId, tid, avatar, packageName, timeDaysList, firstTime, cache);

                // 预先按图标尺寸缓存头像
                int size = (int) ((double) ScreenUtils2.getScreenWidth(BookSDk.getInstance().loadContext()) * 0.068);
                // For a screen width of 1080 px, the size is 1080 × 0.068 = 73.44, cast down to a
                // 73 × 73 image.
                ImageCache.ImageCacheHolder.getInstance().downloadImage(avatar, size, size);

            }
        });
    }

    @Override
    public void handleReportIntent(Intent intent, Context context) {
        NetSpeedMonitor.InstanceHolder.getInstance().getExecutor().execute(new TaskRunnable() {
            @Override
            public void execute() throws Exception {
                // The offer id is read from extra key "5", while the start handler uses
                // "offerId_key". The report is sent only when offerId, tid and a stored uid are
                // all non-empty.
                String offerId = intent.getStringExtra("5");
                String tid = intent.getStringExtra("tid_key");
                if (TextUtils.isEmpty(offerId) || TextUtils.isEmpty(tid)) {
                    return;
                }
                String uid = SdkPreferences.getUid();
                if (TextUtils.isEmpty(uid)) {
                    return;
                }
                TimeOfferService.OfferServiceCallback.getInstance().reportTimeTask(context, uid, offerId, tid);
            }
        });
    }

    @Override
    public void startTiming() {
        // Repeated resumes do not stack loops while an earlier poll is still running.
        if (pollTask != null && !pollTask.isDone()) {
            return;
        }
        pollTask = new CancelableTask<Object>(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                // Every 5 seconds, waits until user info is stored. If puid is already set, it
                // breaks at once. Otherwise it needs a non-empty id from AdjustManager and a
                // successful "gx/upu/v1" call. Only then are puid saved and the token reset, and
                // the loop ends. Any failure or exception leads to another pass.
                while (running) {
                    try {
                        Thread.sleep(5000);
                        BookSdkUserInfoData userInfoData = SdkPreferences.getUserInfo();
                        if (userInfoData == null) {
                            continue;
                        }

                        if (TextUtils.isEmpty(userInfoData.getPuid())) {
                            String newUid = AdjustManager.getInstance().getUserId();
                            if (TextUtils.isEmpty(newUid)) {
                                continue;
                            }
                            DefaultHttpCall request = new DefaultHttpCall();
                            request.url = BookSdkManager2.getInstance().getVersionName() +  "gx/upu/v1";
                            HttpCall httpCall = request.putParam("puid", newUid).executeSync();

                            if (!httpCall.isSuccess()) {
                                continue;
                            }
                            userInfoData.setPuid(newUid);
                            SdkPreferences.saveUserInfo(userInfoData);
                            AdjustManager.getInstance().setToken("");
                        }
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }
        });
        NetSpeedMonitor.InstanceHolder.getInstance().getExecutor().execute(pollTask);
    }

    @Override
    public void finishTiming(final long startTime) {
        // A newer call replaces an unfinished watcher, so the latest startTime is the one that
        // gets watched.
        if (openAppTask != null && !openAppTask.isDone()) {
            openAppTask.cancel(true);
        }
        openAppTask = new CancelableTask<Object>(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                boolean reporting = false;
                String uid = SdkPreferences.getUid();
                if (TextUtils.isEmpty(uid)) {
                    return null;
                }
                BookTimeData timeData = TimeOfferService.OfferServiceCallback.getInstance().getTimeDataByUid(BookSDk.getInstance().loadContext(), uid);
                // The watcher ends at once when there is no uid or no stored record with package
                // names.
                if (TextUtils.isEmpty(timeData != null ? timeData.getPackageNames() : null)) {
                    return null;
                }
                long beginTime = startTime;
                long endTime = System.currentTimeMillis();
                // 起始时间早于一小时前则从当前时间开始统计
                if (beginTime < endTime - 3600000) {
                    // With one hour being 3,600,000 ms, a start two hours ago is moved up to now,
                    // while a start ten minutes ago is kept.
                    beginTime = endTime;
                }

                // Every 3 seconds, asks whether an offer app was opened in the window from
                // beginTime to now, and the window's end moves forward on each pass. If running is
                // cleared first, the loop exits without reporting.
                while (running) {
                    endTime = System.currentTimeMillis();
                    if (TimeOfferService.OfferServiceCallback.getInstance().isOfferAppOpened(BookSDk.getInstance().loadContext(), beginTime, endTime, uid)) {
                        reporting = true;
                        break;
                    }
                    Thread.sleep(3000L);
                }

                if (reporting) {
                    EventManager.event(EventManager.af_open_offer_app);
                    BookSdkService.onOfferAppOpened(BookSDk.getInstance().loadContext());
                }

                return null;
            }
        });
        NetSpeedMonitor.InstanceHolder.getInstance().getExecutor().execute(openAppTask);
    }

    @Override
    public void startTimingWithTid(final Context context, final String tid) {
        // A null context returns without touching any waitTask already running.
        if(context == null){
            return;
        }
        if (waitTask != null && !waitTask.isDone()) {
            waitTask.cancel(true);
        }
        // Polls up to 50 times at 500 ms, about 25 seconds, for the permission tied to tid. "8"
        // checks overlay drawing and "6" checks usage access. Any other tid never passes the
        // check, so the loop waits out the full count unless running is cleared.
        waitTask = new CancelableTask<>(new TaskRunnable() {
            @Override
            public void execute() throws Exception {
                int count = 0;
                while (running && count < 50) {
                    boolean isShow = false;
                    if (TextUtils.equals("8", tid)) {
                        isShow = FullWindowManager.canDrawOverlays(BookSDk.getInstance().loadContext());
                    } else if (TextUtils.equals("6", tid)) {
                        isShow = UsageStatsHelper.hasUsageAccess(context);
                    }

                    if (isShow) {
                        break;
                    }

                    count++;
                    Thread.sleep(500);
                }

                // Runs after the loop whether or not the permission was granted, handing an
                // empty-activity intent to the notification manager.
                PlayNotificationManager.SingletonHolder.get().handleIntent(BookEmptyActivity.createEmptyIntent());
            }
        }, "");
        NetSpeedMonitor.InstanceHolder.getInstance().getExecutor().execute(waitTask);
    }
}
