/*
 * Abstract value for an auth token together with its creation and expiration timestamps, stored as
 * longs.
 */
package app.installations;

import androidx.annotation.NonNull;

public abstract class TokenResult {
    @NonNull
    public abstract String getToken();

    @NonNull
    public abstract long getTokenCreationTimestamp();

    @NonNull
    public abstract long getTokenExpirationTimestamp();
}
