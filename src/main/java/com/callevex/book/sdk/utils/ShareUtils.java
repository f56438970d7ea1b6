/*
 * Shares text through Android send intents, either a system chooser or one named app, or through
 * the Facebook share dialog, and also starts a user-based share request on a background executor.
 * Each share path first posts a clipboard copy of the text to the handler from BookSdkManager2, so
 * the copy runs apart from the intent launch. The singleton instance is also an activity lifecycle
 * listener. When a chooser share is started with lifecycle set, register marks a share as pending.
 * The next onStop then logs success, or the next onStart logs a cancel.
 */
package com.callevex.book.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.analytics.ShareCallback;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.callevex.book.sdk.BookSDk;
import com.callevex.book.sdk.entity.BookSdkUserInfoData;
import com.callevex.book.sdk.manager.ActivityLifecycleTracker;
import com.callevex.book.sdk.manager.AdjustManager;
import com.callevex.book.sdk.manager.BookSdkManager2;
import com.callevex.book.sdk.manager.NetSpeedMonitor;
import com.callevex.book.sdk.manager.SdkCallbackApi;
import com.callevex.book.sdk.manager.SdkPreferences;
import com.callevex.book.sdk.manager.SdkViewManager;
import com.callevex.book.sdk.manager.TaskRunnable;
import com.safedk.android.utils.Logger;

public class ShareUtils implements ActivityLifecycleTracker.ActivityStateListener {

    /**
     * Returns the one instance built when InstanceHolder is first loaded, so every caller shares
     * the same pending flag.
     */
    public static ShareUtils getInstance() {
        return ShareUtils.InstanceHolder.getInstance();
    }

    // Set while a chooser-based share is in progress; resolved by the next lifecycle callback.
    public volatile boolean sharePending = false;

    public void register() {
        // The listener is added before the flag is set, and callers invoke this only after the
        // chooser has started, so the next lifecycle callbacks are read as the outcome of that
        // share.
        ActivityLifecycleTracker tracker = ActivityLifecycleTracker.SingletonHolder.getInstance();
        tracker.addListener(this);
        sharePending = true;
    }

    @Override
    public void onStop() {
        // A stop while pending is taken as the chooser or target app having opened; clearing the
        // flag keeps later stops from logging again.
        if (sharePending) {
            sharePending = false;
            SdkLogger.debug("shareSuccess");
        }
    }

    @Override
    public void onStart() {
        // A start that still sees the flag means no stop came first, so it is logged as a cancel;
        // the flag is cleared in both cases.
        if (sharePending) {
            SdkLogger.debug("shareCancel");
        }
        sharePending = false;
    }

    public static final class InstanceHolder {
        public static final ShareUtils INSTANCE = new ShareUtils();

        public static ShareUtils getInstance() {
            return INSTANCE;
        }
    }

    public static void shareWithUser(final String text) {
        // Runs off the calling thread; the result is reported only through broadcastConfig, never
        // returned.
        NetSpeedMonitor.InstanceHolder.getInstance().getExecutor().execute(new TaskRunnable() {
            @Override
            public void execute() throws Exception {
                BookSdkUserInfoData userInfo = SdkPreferences.getUserInfo();
                // With stored user info, the uid and name go to the AdjustManager request, and its
                // success flag and message are broadcast together with the original text. Without
                // user info, false and a null message are broadcast at once.
                if (userInfo != null) {
                    Context context = BookSDk.getInstance().loadContext();
                    String uid = userInfo.getUid();
                    String name = userInfo.getName();

                    SdkCallbackApi.ResultCallback resultCallback = new SdkCallbackApi.ResultCallback() {
                        @Override
                        public void onResult(boolean success, String message) {
                            SdkViewManager.broadcastConfig(success, message, text);
                        }
                    };
                    AdjustManager.getInstance().requestWithCallback(context, uid, name, resultCallback);
                } else {
                    SdkViewManager.broadcastConfig(false, null, text);
                }
            }
        });
    }

    public static void shareText(final Context context, final String text, boolean lifecycle) {

        // The clipboard copy is posted rather than run inline, so it may finish after the chooser
        // is already shown.
        BookSdkManager2.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                ClipboardUtils.copyText(text, context.getApplicationContext());
            }
        });

        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        // FLAG_ACTIVITY_NEW_TASK is needed because the context may be an application context
        // rather than an Activity.
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        sendIntent.setType("text/*");
        try {

            Intent agendIntent = Intent.createChooser(sendIntent, "Choose an application");
            agendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivitySafely(context, agendIntent);

            // Registration comes after the start inside the try, so a launch that throws leaves no
            // pending share.
            if (lifecycle) {
                ShareUtils.getInstance().register();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean shareToFacebook(final String text, final String shat_url) {

        // Returns false at once when the Facebook app is missing; otherwise the method returns
        // true as soon as the work is posted, even if no dialog is shown later.
        if (!AppUtils2.isAppInstalled(BookSDk.getInstance().loadContext(), "com.facebook.katana")) {
            SdkLogger.logError("fb share not install facebook");
            return false;
        }

        BookSdkManager2.getInstance().getHandler().post(new TaskRunnable() {
            @Override
            public void execute() throws Exception {
                ClipboardUtils.copyText(text, BookSDk.getInstance().loadContext());
                ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
                builder.contentUrl = Uri.parse(shat_url);
                builder.g = text;
                ShareLinkContent content = new ShareLinkContent(builder);
                // The dialog needs a live activity; a null, finishing or destroyed current
                // activity is logged and the share is dropped.
                Activity recentlyResumedActivity = ActivityLifecycleTracker.SingletonHolder.getInstance().getCurrentActivity();
                if (recentlyResumedActivity == null) {
                    SdkLogger.logError("fb share not load TopActivity");
                } else if (recentlyResumedActivity.isFinishing() || recentlyResumedActivity.isDestroyed()) {
                    SdkLogger.logError("fb share the TopActivity is finishing or destroyed");
                } else {
                    ShareDialog shareDialog = new ShareDialog(recentlyResumedActivity);
                    shareDialog.show(content, ShareCallback.SHARE_MODE);
                }
            }
        });
        return true;
    }

    /**
     * With an empty or null packagName the send intent goes to a chooser. For example, "" fails
     * TextUtils.isEmpty and reaches the chooser at the end.
     */
    public static boolean shareToPackage(final Context context, final String text, final String packagName) {

        BookSdkManager2.getInstance().getHandler().post(new TaskRunnable() {
            @Override
            public void execute() throws Exception {
                ClipboardUtils.copyText(text, context.getApplicationContext());
            }
        });

        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        sendIntent.setType("text/*");

        if (!TextUtils.isEmpty(packagName)) {
            try {
                sendIntent.setPackage(packagName);
                // If the named app has no activity that takes this send intent, the start throws,
                // and the code falls back to the app's launch intent. That path returns false when
                // the package has no launch intent or the launch throws.
                startActivitySafely(context, sendIntent);
                return true;
            } catch (Exception ignored) {
                ignored.printStackTrace();
                SdkLogger.debug("shareUtils the specified package name was not found activity");
                try {
                    Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packagName);
                    if (launchIntent != null) {
                        startActivitySafely(context, launchIntent);
                        return true;
                    }
                    return false;
                } catch (Exception ignored2) {
                    ignored2.printStackTrace();
                    return false;
                }
            }
        }

        try {
            Intent agendIntent = Intent.createChooser(sendIntent, "Choose an application");
            agendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivitySafely(context, agendIntent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // Logs the call and starts the activity, skipping a null intent.
    public static void startActivitySafely(Context context, Intent intent) {
        // The log line runs before the null check, so a null intent is still logged but not
        // started.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
