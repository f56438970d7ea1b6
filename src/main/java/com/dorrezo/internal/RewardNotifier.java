/*
 * Shows the user a reward message for a partner app, with an amount, a unit name and optional
 * text. On API 30 and above it posts a high-priority notification. On older versions it fills an
 * inflated layout with the partner and host app icons and hands it to ToastRunnable on the main
 * thread. The icon helpers turn an app's icon into a Bitmap, returning null for drawables they
 * cannot convert. Failures in showReward and getPackageIcon are logged rather than thrown.
 */
package com.dorrezo.internal;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.dorrezo.space.R;

import java.util.Locale;

public class RewardNotifier {
    public static void showReward(
            Context context,
            String partnerPackageName,
            long amount,
            String unitName,
            String content) {
        // Only API 30 and above take the notification path; 29 and below get the custom toast
        // view.
        if (Build.VERSION.SDK_INT > 29) {
            try {
                String str_CHANNEL = "playtime_default";
                // Always true inside this branch; creating a channel whose id already exists only
                // updates it, so repeating this on each call does not add channels.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel mChannel = new NotificationChannel(str_CHANNEL, "Rewards", NotificationManager.IMPORTANCE_HIGH);
                    mChannel.setShowBadge(false);
                    ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                            .createNotificationChannel(mChannel);
                }
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, str_CHANNEL);
                if (content != null) {
                    builder.setContentText(content);
                    builder.setTicker(content);
                }
                // Example: amount 50 and unit "coins" give the title "+ 50 coins"; a null unitName
                // prints as "null".
                builder.setContentTitle("+ " + amount + " " + unitName);
                builder.setSmallIcon(R.drawable.dorrezo_icon_notifitation);

                Bitmap bitmap = getPackageIcon(context, partnerPackageName);
                if (bitmap != null) {
                    RoundedBitmapDrawable drawable =
                            RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
                    drawable.setCircular(true);
                    // RoundedBitmapDrawable is not a BitmapDrawable, so drawableToBitmap renders
                    // it onto a new bitmap, which bakes in the circular crop.
                    builder.setLargeIcon(drawableToBitmap(drawable));
                }

                builder.setPriority(NotificationCompat.PRIORITY_MAX);
                // The notification is removed after 5000 ms, or when tapped because of
                // auto-cancel.
                builder.setTimeoutAfter(5000L);
                builder.setOngoing(false);
                builder.setAutoCancel(true);
                NotificationManagerCompat manager = NotificationManagerCompat.from(context);

                // With a fixed tag and id, each new reward replaces the previous notification
                // instead of stacking.
                String tag = "tag";
                int id = 84751;
                manager.notify(tag, id, builder.build());
            } catch (Exception ex) {
                // Exceptions are logged with a prefixed message and swallowed, so the caller never
                // sees the failure.
                ErrorUtils.appendErrorMessage(ex, TextBuilder.concat("\u02bb\u02bc\u02bf\u02c8", " showNotification error: "));
            }
        } else {
            try {
                Bitmap bitmap = getPackageIcon(context, partnerPackageName);
                Bitmap publisherBitmap = getAppIcon(context);
                View view = LayoutInflater.from(context).inflate(R.layout.dorrezo_reward_toast, null);
                View rightView = view.findViewById(R.id.dorrezo_reward_right_layout);
                if (bitmap != null) {
                    RoundedBitmapDrawable drawable =
                            RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
                    drawable.setCircular(true);
                    ImageView imageView = view.findViewById(R.id.dorrezo_partner_icon_view);
                    imageView.setImageDrawable(drawable);
                } else {
                    // Without a partner icon the whole right-hand layout is hidden; a missing host
                    // icon only leaves that image view as the layout defines it.
                    rightView.setVisibility(View.GONE);
                }

                if (publisherBitmap != null) {
                    RoundedBitmapDrawable drawable =
                            RoundedBitmapDrawableFactory.create(context.getResources(), publisherBitmap);
                    drawable.setCircular(true);
                    ImageView imageView = view.findViewById(R.id.dorrezo_publisher_icon_view);
                    imageView.setImageDrawable(drawable);
                }

                TextView textView = view.findViewById(R.id.dorrezo_reward_amount_view);
                // Formatted with the device locale, so an amount of 50 becomes "+50" in that
                // locale's digits.
                textView.setText(String.format(Locale.getDefault(), "+%d", amount));
                textView = view.findViewById(R.id.dorrezo_currency_view);
                textView.setText(unitName);
                // For null or empty content the content view is left untouched; it is made visible
                // only when there is text.
                if (!TextUtils.isEmpty(content)) {
                    textView = view.findViewById(R.id.dorrezo_reward_content);
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(content);
                }

                // Posting to the main looper lets showReward be called from any thread while the
                // view is still shown on the UI thread.
                Handler handler = new Handler(context.getMainLooper());
                handler.post(new ToastRunnable(context, view, 55));
            } catch (Exception ex) {
                ErrorUtils.appendErrorMessage(ex, TextBuilder.concat("\u02bb\u02bc\u02bf\u02c8", " showToast error: "));
            }
        }
    }

    public static Bitmap getPackageIcon(
            Context context,
            String partnerPackageName) {
        try {
            PackageManager pm = context.getPackageManager();
            // An uninstalled package throws NameNotFoundException here, which is caught below and
            // turns into null.
            PackageInfo packInfo = pm.getPackageInfo(partnerPackageName, 0);
            Drawable d = packInfo.applicationInfo.loadIcon(pm);
            // Icons that are neither bitmaps nor adaptive icons, such as vector drawables, also
            // end as null.
            return toBitmapOrNull(d);
        } catch (Exception ex) {
            ErrorUtils.appendErrorMessage(ex, TextBuilder.concat("\u02bb\u02bc\u02bf\u02c8", " getBitmap error: "));
        }
        return null;
    }

    public static Bitmap getAppIcon(Context context) {
        Bitmap bitmap = null;
        try {
            PackageManager packageManager = context.getApplicationContext().getPackageManager();
            // Only NameNotFoundException is caught here; any other exception reaches the caller.
            Drawable appIcon = packageManager.getApplicationIcon(context.getPackageName());
            bitmap = toBitmapOrNull(appIcon);
        } catch(PackageManager.NameNotFoundException ex) {
            DorrezoLog.warn(TextBuilder.concat("\u02bb\u02bc\u02bf\u02c8",
                    " getAppBitmap PackageManager.NameNotFoundException: ").append(ex.getMessage()).toString());
        }
        return bitmap;
    }

    /**
     * 获取图片
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable that holds a bitmap is returned as is; any other drawable is drawn onto
        // a new ARGB_8888 bitmap.
        if (drawable instanceof BitmapDrawable && (((BitmapDrawable) drawable).getBitmap() != null)) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap;
        // Drawables with no intrinsic size, such as a ColorDrawable reporting -1, get a 1×1
        // bitmap, so createBitmap never receives a zero or negative dimension.
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        // setBounds changes the drawable's own bounds, and they stay set after this method
        // returns.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap toBitmapOrNull(Drawable d) {
        if (d == null) return null;

        // getBitmap can still return null here, and that null is passed through.
        if (d instanceof android.graphics.drawable.BitmapDrawable) {
            return ((android.graphics.drawable.BitmapDrawable) d).getBitmap();
        }

        // AdaptiveIconDrawable exists only from API 26, so the version check comes before the
        // instanceof; the icon is rendered at its intrinsic size, clamped to at least 1×1.
        if (Build.VERSION.SDK_INT >= 26
                && d instanceof android.graphics.drawable.AdaptiveIconDrawable) {
            int w = d.getIntrinsicWidth();
            int h = d.getIntrinsicHeight();
            if (w <= 0) w = 1;
            if (h <= 0) h = 1;

            Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            d.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            d.draw(canvas);
            return bmp;
        }

        // Any other drawable type returns null rather than being drawn.
        return null;
    }
}
