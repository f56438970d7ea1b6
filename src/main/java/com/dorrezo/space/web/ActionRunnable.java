/*
 * Runs one of four deferred actions, chosen by kind, on two stored objects and a boolean. Kind 0
 * reports a finished task to WebJsBridge through a JsBridge. Kind 1 sets or clears the
 * notification delegate and then completes a TaskCompletionSource. Kind 2 passes the objects to
 * InMobiBanner.a, and every other kind passes them to y3_2.a. The casts in run() decide what first
 * and second must hold for each kind, so a constructor call has to pair its objects with the
 * matching kind or run() throws ClassCastException. The two constructors differ only in the order
 * of their arguments.
 */
package com.dorrezo.space.web;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Binder;
import android.util.Log;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.controllers.PublisherCallbacks;
import com.inmobi.media.eb_2;
import com.inmobi.media.y3_2;

public final class ActionRunnable implements Runnable {

    /**
     * Selector for run(): 0, 1 and 2 pick their own cases, and any other value falls through to
     * the y3_2 routine.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final boolean flag;

    public ActionRunnable(Object first, boolean flag, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.flag = flag;
        this.second = second;
    }

    public ActionRunnable(Object first, Object second, boolean flag, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                WebJsBridge.reportTaskComplete((String) first, flag, (JsBridge) second);
                break;
            case 1:
                Context ctx = (Context) first;
                TaskCompletionSource<Void> source = (TaskCompletionSource<Void>) second;
                try {
                    // Continues only when the calling uid is the app's own uid; otherwise it logs
                    // and returns, and the finally block still completes the source.
                    boolean valid = Binder.getCallingUid() == ctx.getApplicationInfo().uid;
                    if (!valid) {
                        Log.e("FirebaseMessaging", "error configuring notification delegate for package " + ctx.getPackageName());
                        return;
                    }
                    Context appCtx = ctx.getApplicationContext();
                    if (appCtx == null) {
                        appCtx = ctx;
                    }
                    SharedPreferences sp = appCtx.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    // Records that proxy notification setup ran, in the messaging preferences
                    // file, before the delegate is changed.
                    editor.putBoolean("proxy_notification_initialized", true);
                    editor.apply();
                    NotificationManager nm = ctx.getSystemService(NotificationManager.class);
                    // When flag is true, the Google Play services package becomes the delegate.
                    // When it is false, the delegate is cleared only if that package holds it now,
                    // so a delegate set by anything else is kept.
                    if (flag) {
                        nm.setNotificationDelegate("com.google.android.gms");
                        return;
                    }

                    if ("com.google.android.gms".equals(nm.getNotificationDelegate())) {

                        nm.setNotificationDelegate(null);
                    }
                } finally {
                    // Runs on every exit, including the early returns and any exception, so
                    // callers waiting on the task always get a null result.
                    source.trySetResult(null);
                }
                break;
            case 2:
                InMobiBanner.a((InMobiBanner) first, (PublisherCallbacks) second, flag);
                break;
            default:
                y3_2.a((y3_2) first, (eb_2) second, flag);
                break;
        }


    }
}
