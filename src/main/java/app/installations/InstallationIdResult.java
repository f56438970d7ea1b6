/*
 * Exposes the installation ID and the auth token as Play services tasks.
 */
package app.installations;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;

public interface InstallationIdResult {

    @NonNull
    Task<String> getId();

    @NonNull
    Task getToken();
}
