package com.callevex.book.sdk.manager;

import android.app.Activity;
import android.app.AlertDialog;

import com.callevex.book.sdk.BookSDk;
import com.callevex.book.sdk.utils.AppUtils2;

/**
 * The update prompt: the server's message and an Update button that opens the app's store page.
 * A forced update can't be dismissed, and leaving it quits the app.
 */
public class UpdateHelper {

    public static final String STORE_PACKAGE = "com.android.vending";

    public static void showUpdateActivity(final boolean isForce, final String content, boolean update) {
        if (!update) return;
        BookSdkManager2.getInstance().getHandler().post(new TaskRunnable() {
            @Override
            public void execute() throws Exception {
                final Activity activity = ActivityLifecycleTracker.SingletonHolder.getInstance().getCurrentActivity();
                if (activity == null || activity.isFinishing()) return;
                AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                        .setMessage(content)
                        .setCancelable(!isForce)
                        .setPositiveButton("Update", (dialog, which) -> {
                            AppUtils2.openMarket(activity, STORE_PACKAGE, activity.getPackageName());
                            if (isForce) BookSDk.getInstance().onQuitApp();
                        });
                if (isForce) {
                    builder.setNegativeButton("Quit", (dialog, which) -> BookSDk.getInstance().onQuitApp());
                } else {
                    builder.setNegativeButton("Later", null);
                }
                builder.show();
            }
        });
    }
}
