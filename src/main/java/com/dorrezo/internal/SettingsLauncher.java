package com.dorrezo.internal;

import android.content.Context;
import android.content.Intent;

/**
 * Opens MIUI's per-app permission editor, or the app's system settings when it is missing.
 */
public final class SettingsLauncher {

    public static void launch(Context context) {
        try {
            Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("extra_pkgname", context.getPackageName());
            context.startActivity(intent);
        } catch (Exception e) {
            AppUtils2.openAppSettings(context);
        }
    }
}
