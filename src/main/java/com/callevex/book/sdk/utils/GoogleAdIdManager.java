package com.callevex.book.sdk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.callevex.book.sdk.entity.GoogleError;
import com.callevex.book.sdk.listener.BookGoogleServiceCallback;
import com.callevex.book.sdk.manager.NetSpeedMonitor;
import com.callevex.book.sdk.manager.SdkPreferences;
import com.callevex.book.sdk.manager.TaskRunnable;

/**
 * The Google advertising id (fetched from Play services and cached in preferences, or set by
 * hand on the debug screen) and the Play services check.
 */
public class GoogleAdIdManager {

    public static final String GMS_PACKAGE = "com.google.android.gms";
    /** Play services status codes, as Google's ConnectionResult numbers them. */
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
    public static final int SERVICE_DISABLED = 3;

    public static final GoogleAdIdManager INSTANCE = new GoogleAdIdManager();

    public static GoogleAdIdManager getInstance() {
        return INSTANCE;
    }

    /**
     * The cached id: one set by hand wins over the fetched one.
     */
    public static String getGaid() {
        String setting = SdkPreferences.getSettingGaid();
        return TextUtils.isEmpty(setting) ? SdkPreferences.getGaid() : setting;
    }

    public static String getGoogleId() {
        return getGaid();
    }

    public static void saveGaid(String gaid) {
        SdkPreferences.setSettingGaid(gaid);
    }

    /**
     * Asks Play services for the id (blocking, off the main thread) and caches it; the cached id
     * is returned when the fetch fails.
     */
    public static String fetchGaid(Context context) {
        return fetchAdvertisingId(context, true);
    }

    public static String fetchAdvertisingId(Context context, boolean save) {
        String setting = SdkPreferences.getSettingGaid();
        if (!TextUtils.isEmpty(setting)) return setting;
        try {
            String id = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
            if (!TextUtils.isEmpty(id)) {
                if (save) SdkPreferences.setGaid(id);
                return id;
            }
        } catch (Exception e) {
            SdkLogger.error("gaid load error", e);
        }
        return SdkPreferences.getGaid();
    }

    public static void refreshGaidAsync(final Context context) {
        NetSpeedMonitor.InstanceHolder.getInstance().getExecutor().execute(new TaskRunnable() {
            @Override
            public void execute() throws Exception {
                fetchGaid(context);
            }
        });
    }

    /**
     * Keeps the id the user logged in with under its own key.
     */
    public static void migrateGaid() {
        String gaid = getGaid();
        if (!TextUtils.isEmpty(gaid)) SdkPreferences.setGaidSd(gaid);
    }

    public static int getPlayServicesStatus(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(GMS_PACKAGE, 0);
            return info.enabled ? SUCCESS : SERVICE_DISABLED;
        } catch (PackageManager.NameNotFoundException e) {
            return SERVICE_MISSING;
        }
    }

    /**
     * Null when Play services are usable.
     */
    public static GoogleError getPlayServicesError(Context context) {
        int status = getPlayServicesStatus(context);
        if (status == SUCCESS) return null;
        GoogleError error = new GoogleError();
        error.stats = status;
        error.msg = status == SERVICE_MISSING ? "Google Play services are missing" : "Google Play services are disabled";
        return error;
    }

    public static void checkGooglePlay(Activity activity, BookGoogleServiceCallback callback) {
        GoogleError error = getPlayServicesError(activity);
        if (error == null) {
            callback.onSuccess();
        } else if (isResolvableError(error.stats)) {
            callback.onShowGoogleDialog(error.stats);
        } else {
            callback.onError(error.stats, error.msg);
        }
    }

    public static boolean isResolvableError(int status) {
        return status == SERVICE_MISSING || status == SERVICE_DISABLED;
    }

    /**
     * Offers to install (or enable) Play services; the answer comes back to the activity with
     * requestCode.
     */
    public static Dialog getErrorDialog2(final Activity activity, int status, final int requestCode) {
        final Intent intent = status == SERVICE_MISSING
                ? new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + GMS_PACKAGE))
                : new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", GMS_PACKAGE, null));
        return new AlertDialog.Builder(activity)
                .setMessage(status == SERVICE_MISSING ? "This app needs Google Play services." : "Please enable Google Play services.")
                .setPositiveButton(status == SERVICE_MISSING ? "Install" : "Enable", (dialog, which) -> {
                    try {
                        activity.startActivityForResult(intent, requestCode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                })
                .create();
    }
}
