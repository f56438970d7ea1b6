package com.callevex.book.sdk.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.callevex.book.sdk.dialog.NotificationPermissionDialog;
import com.callevex.book.sdk.manager.BookSdkManager2;
import com.callevex.book.sdk.manager.PlayNotificationManager;

/**
 * Asks for the notification permission (the system request on Android 13+, else the SDK's
 * dialog that leads to the settings), then hands the outcome to the waiting callback.
 */
public class BookEmptyNotificationActivity extends BookActivity implements NotificationPermissionDialog.DialogListener {

    public static final int REQUEST_CODE = 1001;

    public static void start(Context context) {
        Intent intent = new Intent(context, BookEmptyNotificationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, REQUEST_CODE);
        } else {
            new NotificationPermissionDialog(this, this).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        done(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
    }

    @Override
    public void onConfirm() {
        PlayNotificationManager.SingletonHolder.get().isEnabled(this);
        done(false);
    }

    @Override
    public void onCancel() {
        done(false);
    }

    public void done(boolean granted) {
        BookSdkManager2.getInstance().setDebug(granted);
        finish();
    }
}
