package com.callevex.book.sdk.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class AppUninstaller {

    /**
     * Opens the system screen that asks to uninstall the package.
     */
    public static boolean uninstall(Context context, String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
