package io.privonor.sdk;

import android.content.Context;

/**
 * Receiver of download progress: NetworkClient.download sends the
 * "io.privonor.sdk.DOWNLOAD_PROGRESS" broadcasts through this context.
 */
public class DownloadProgressBroadcaster {
    public final Context context;

    public DownloadProgressBroadcaster(Context context) {
        this.context = context;
    }
}
