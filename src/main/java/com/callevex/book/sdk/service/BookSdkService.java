package com.callevex.book.sdk.service;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import com.callevex.book.sdk.entity.BookTimeData;
import com.callevex.book.sdk.manager.ActivityLifecycleTracker;
import com.callevex.book.sdk.manager.PlayNotificationManager;
import com.callevex.book.sdk.manager.fullwindow.FullWindowManager;
import com.callevex.book.sdk.time.TimeOfferService;
import com.callevex.book.sdk.time.TimeTaskController;
import com.callevex.book.sdk.utils.BookJsonUtils;
import com.callevex.book.sdk.utils.SdkLogger;

import java.util.ArrayList;

/**
 * The SDK's foreground service: it keeps offer play-time tracking (TimeTaskController) alive
 * while the user plays an offer app, and takes the page's timing commands as intents.
 */
public class BookSdkService extends Service implements ActivityLifecycleTracker.ActivityStateListener {

    public static final int NOTIFICATION_ID = 1000;
    public static final String ACTION_START_TIMING = "com.callevex.book.sdk.action.START_TIMING";
    public static final String ACTION_REPORT = "com.callevex.book.sdk.action.REPORT";
    public static final String ACTION_PAUSE = "com.callevex.book.sdk.action.PAUSE";
    public static final String ACTION_STOP = "com.callevex.book.sdk.action.STOP";

    public final TimeTaskController controller = new TimeTaskController();

    public static void start(Context context) {
        send(context, new Intent(context, BookSdkService.class));
    }

    public static void stopTimingService(Context context) {
        if (context == null) return;
        context.stopService(new Intent(context, BookSdkService.class));
    }

    public static void sendStartTiming(Context context, String offerId, String tid, String avatar, String packageName,
                                       ArrayList<BookTimeData.TimeDays> days, long firstTime, boolean cache) {
        Intent intent = new Intent(context, BookSdkService.class).setAction(ACTION_START_TIMING);
        intent.putExtra("offerId_key", offerId);
        intent.putExtra("tid_key", tid);
        intent.putExtra("packageName_key", packageName);
        intent.putExtra("days_key", BookJsonUtils.timeDaysToJson(days));
        intent.putExtra("avatar_key", avatar);
        intent.putExtra("firstTime_key", firstTime);
        intent.putExtra("key_task_cache", cache);
        send(context, intent);
    }

    public static void sendReport(Context context, String offerId, String tid) {
        Intent intent = new Intent(context, BookSdkService.class).setAction(ACTION_REPORT);
        // TimeTaskController.handleReportIntent reads the offer id under "5".
        intent.putExtra("5", offerId);
        intent.putExtra("tid_key", tid);
        send(context, intent);
    }

    /**
     * The page leaves for the usage access settings: wait for that permission (tid "6").
     */
    public static void sendPauseTiming(Context context) {
        send(context, new Intent(context, BookSdkService.class).setAction(ACTION_PAUSE));
    }

    /**
     * The page leaves for the overlay settings: wait for that permission (tid "8").
     */
    public static void sendStopTiming(Context context) {
        send(context, new Intent(context, BookSdkService.class).setAction(ACTION_STOP));
    }

    public static void showAward(Context context, String gold, String avatar) {
        FullWindowManager.Holder.getInstance().showReward(context, gold, avatar);
    }

    public static void postShowWindow(Context context, String money, String icon) {
        FullWindowManager.Holder.getInstance().showReward(context, money, icon);
    }

    /**
     * Called by the page's openStartFull after the user left for the offer app: shows the notice
     * that timing has started.
     */
    public static void postHideWindow(Context context) {
        FullWindowManager.Holder.getInstance().showStart(context);
    }

    public static void onOfferAppOpened(Context context) {
        FullWindowManager.Holder.getInstance().showStart(context);
    }

    public static void send(Context context, Intent intent) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception e) {
            SdkLogger.error("BookSdkService start error", e);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        controller.initTiming(this);
        controller.resumeTiming(this);
        ActivityLifecycleTracker.SingletonHolder.getInstance().addListener(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Notification notification = PlayNotificationManager.SingletonHolder.get().buildDefaultNotification(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
        } else {
            startForeground(NOTIFICATION_ID, notification);
        }
        String action = intent == null ? null : intent.getAction();
        if (ACTION_START_TIMING.equals(action)) {
            controller.handleStartIntent(intent, this);
        } else if (ACTION_REPORT.equals(action)) {
            controller.handleReportIntent(intent, this);
        } else if (ACTION_PAUSE.equals(action)) {
            controller.startTimingWithTid(this, "6");
        } else if (ACTION_STOP.equals(action)) {
            controller.startTimingWithTid(this, "8");
        }
        TimeOfferService.OfferServiceCallback.getInstance().start(this);
        return START_STICKY;
    }

    /**
     * The app went to the background, e.g. to the offer app: watch for the offer app opening.
     */
    @Override
    public void onStop() {
        controller.finishTiming(System.currentTimeMillis());
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onDestroy() {
        ActivityLifecycleTracker.SingletonHolder.getInstance().listeners.remove(this);
        TimeOfferService.OfferServiceCallback.getInstance().stop();
        controller.destroyTiming(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
