package com.callevex.book.sdk.manager.fullwindow;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.callevex.book.sdk.manager.BookSdkManager2;

import java.util.ArrayList;
import java.util.List;

/**
 * The reward and start notices shown over the offer app while it is played: a window over other
 * apps when that permission is granted, else a toast. Each notice goes away after SHOW_MILLIS.
 */
public class FullWindowManager {

    public static final long SHOW_MILLIS = 3000;

    public static final class Holder {
        public static final FullWindowManager INSTANCE = new FullWindowManager();

        public static FullWindowManager getInstance() {
            return INSTANCE;
        }
    }

    public final List<View> shown = new ArrayList<>();

    public static boolean canDrawOverlays(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public static void openOverlaySettings(Context context) {
        try {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showStart(Context context) {
        if (canDrawOverlays(context)) {
            BookSdkManager2.getInstance().getHandler().post(() -> show(context, FullWindowToast.INSTANCE.buildStartView(context)));
        } else {
            FullWindowToast.INSTANCE.postStartToast(context);
        }
    }

    public void showReward(Context context, String money, String icon) {
        if (canDrawOverlays(context)) {
            BookSdkManager2.getInstance().getHandler().post(() -> show(context, FullWindowToast.INSTANCE.buildRewardView(context, money, icon)));
        } else {
            FullWindowToast.INSTANCE.postRewardToast(context, money, icon);
        }
    }

    /**
     * Adds the view at the top of the screen, over other apps; main thread only.
     */
    public void show(Context context, final View view) {
        try {
            final WindowManager manager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, type,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            manager.addView(view, params);
            shown.add(view);
            view.postDelayed(() -> remove(manager, view), SHOW_MILLIS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void remove(WindowManager manager, View view) {
        if (!shown.remove(view)) return;
        try {
            manager.removeView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissAll(Context context) {
        BookSdkManager2.getInstance().getHandler().post(() -> {
            WindowManager manager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            for (View view : new ArrayList<>(shown)) remove(manager, view);
        });
    }
}
