/*
 * Decides whether a persisted installation entry's auth token must be refreshed, by comparing its
 * expiry with the current time plus one hour.
 */
package app.installations;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.clock.Clock;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public final class TokenValidator {
    public static TokenValidator sInstance;
    /**
     * The refresh margin is 3600 seconds.
     */
    public static final long EXPIRATION_BUFFER_SECONDS = TimeUnit.HOURS.toSeconds(1);
    public static final Pattern FID_PATTERN = Pattern.compile("\\AA[\\w-]{38}\\z");

    public final Clock store;

    public TokenValidator(@NonNull Clock store) {
        this.store = store;
    }


    /**
     * An empty or null d always means a refresh is needed.
     */
    public final boolean needsRefresh(@NonNull com.google.firebase.installations.local.a_2 persistedInstallationEntry) {
        if (TextUtils.isEmpty(persistedInstallationEntry.d)) {
            return true;
        }
        // Sums the entry's f and g as seconds and reads the current time from the system clock,
        // not from the store field. Example: f=1000 and g=3600 give 4600. At now=1000, 4600 < 4600
        // is false; at now=1001 it is true.
        long expirationSeconds = persistedInstallationEntry.f + persistedInstallationEntry.g;
        long nowSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        return expirationSeconds < (nowSeconds + EXPIRATION_BUFFER_SECONDS);
    }
}
