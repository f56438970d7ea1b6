/*
 * Reads settings for the book SDK from two sources. One is the init data cached by SdkPreferences,
 * whose pubApp section carries a colour, feature flags and third-party ids. The other is the host
 * app's manifest, reached through the SDK context's PackageManager. Each pubApp lookup null-checks
 * both the init data and pubApp, so before init data exists they yield the default colour, null or
 * false. The icon and label getters throw NullPointerException when the manifest lacks the value.
 */
package book;

import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.text.TextUtils;

import com.callevex.book.sdk.BookSDk;
import com.callevex.book.sdk.entity.BookInitData;
import com.callevex.book.sdk.manager.BookSdkManager2;
import com.callevex.book.sdk.manager.SdkPreferences;

public final class BookConfig {
    public static String getSdkColor() {
        BookInitData book = SdkPreferences.getInitData();
        // The colour falls back to #FFF4F2 when init data, pubApp or sdkColor is missing or empty.
        return book != null && book.pubApp != null && !TextUtils.isEmpty(book.pubApp.sdkColor) ? book.pubApp.sdkColor : "#FFF4F2";
    }

    public static final int getNotificationIcon() {
        int icon = 0;
        try {
            PackageManager packageManager = BookSDk.getInstance().loadContext().getPackageManager();
            if (packageManager != null) {
                // The notification icon is taken from the firebase messaging
                // default_notification_icon meta-data key, if set.
                BaseBundle metaData = packageManager.getApplicationInfo(BookSDk.getInstance().loadContext().getPackageName(), PackageManager.GET_META_DATA).metaData;
                if (metaData != null) {
                    int configured = metaData.getInt("com.google.firebase.messaging.default_notification_icon", 0);
                    if (configured != 0) {
                        icon = configured;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing key, missing meta-data or any caught exception leaves icon at 0, so the app
        // icon is used. That call throws in turn if the manifest sets no icon.
        if (icon == 0) {
            icon = BookConfig.getAppIcon();
        }
        return icon;
    }

    public static String getInitUrl() {
        return androidx.fragment.app.a_2.l(new StringBuilder(), "init/v1");
    }

    public static final String getAppLabel() {
        CharSequence l = null;
        try {
            l = BookSDk.getInstance().loadContext().getApplicationInfo().loadLabel(BookSDk.getInstance().loadContext().getPackageManager()).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failed lookup leaves l null, so an exception and an empty label both end in the
        // NullPointerException.
        if (TextUtils.isEmpty(l)) {
            throw new NullPointerException("<application  android:label--  not set");
        }
        // The cast holds because l was produced by toString.
        return (String) l;
    }

    public static boolean isFbEnabled() {
        // The in-memory initFlagB wins outright; otherwise only a cached fbState of exactly "1"
        // enables it. For example, "0", "true" or a missing value gives false.
        if (BookSdkManager2.getInstance().initFlagB) {
            return true;
        }
        BookInitData book = SdkPreferences.getInitData();
        return book != null && book.pubApp != null && TextUtils.equals("1", book.pubApp.fbState);
    }

    /**
     * An empty id is normalised to null. getPrivonorKey does not do this and may return an empty
     * string.
     */
    public static String getOksAdId() {
        BookInitData book = SdkPreferences.getInitData();
        return (book == null || book.pubApp == null || TextUtils.isEmpty(book.pubApp.oksAdId)) ? null : book.pubApp.oksAdId;
    }

    public static boolean hasTwitterClientId() {
        BookInitData book = SdkPreferences.getInitData();
        if (book == null) return false;
        if (book.pubApp == null) return false;
        return !TextUtils.isEmpty(book.pubApp.twitterClientId);
    }

    public static String getPrivonorKey() {
        BookInitData book = SdkPreferences.getInitData();
        // No empty check here, unlike the ad id getters, so an empty privonorKey is returned as
        // is.
        return book == null ? null : (book.pubApp == null ? null : book.pubApp.privonorKey);
    }

    /**
     * Both the client id and the secret must be non-empty; either one alone gives false.
     */
    public static boolean hasTiktokCredentials() {
        BookInitData book = SdkPreferences.getInitData();
        if (book == null) return false;
        if (book.pubApp == null) return false;
        return !TextUtils.isEmpty(book.pubApp.tiktokClientId) && !TextUtils.isEmpty(book.pubApp.tiktokClientSecret);
    }

    public static String getOkGsAdid() {
        BookInitData book = SdkPreferences.getInitData();
        // Follows the same empty-to-null rule as getOksAdId.
        return (book == null || book.pubApp == null || TextUtils.isEmpty(book.pubApp.okGsAdid)) ? null : book.pubApp.okGsAdid;
    }

    public static boolean hasTelegramToken() {
        BookInitData book = SdkPreferences.getInitData();
        if (book == null) return false;
        if (book.pubApp == null) return false;
        return !TextUtils.isEmpty(book.pubApp.telegramToken);
    }

    public static final int getAppIcon() {
        // An icon value of 0 means the manifest declares no application icon.
        int n = BookSDk.getInstance().loadContext().getApplicationInfo().icon;
        if (n != 0) return n;
        throw new NullPointerException("<application  android:icon  not set");
    }
}
