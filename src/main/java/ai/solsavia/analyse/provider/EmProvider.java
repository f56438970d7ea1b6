/*
 * Uses a ContentProvider as a startup hook, since Android creates providers while the app process
 * starts. onCreate registers the shared activity lifecycle tracker, queues an InitRunnable on a
 * background executor, and initializes AnalyticsManager with the app key read from manifest
 * meta-data. The provider serves no data: getType, query and insert return null, and update and
 * delete return zero. prepareDeviceIds hands off to DeviceIdsManager.
 */
package ai.solsavia.analyse.provider;

import ai.solsavia.analyse.code.AnalyticsManager;
import ai.solsavia.common.BaseConstants;
import ai.solsavia.common.DeviceIdsManager;
import ai.solsavia.common.LifeCycleManager;
import ai.solsavia.common.util.AppUtils;
import ai.solsavia.common.util.ContextUtils;
import ai.solsavia.common.util.ExecutorUtils;
import ai.solsavia.common.util.log.DevLog;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import startup.InitRunnable;

public class EmProvider
        extends ContentProvider {

    @Override
    public boolean onCreate() {
        Context context = getContext();
        // Returning false reports failed creation, and none of the init below runs.
        if (context == null) {
            DevLog.logE("EmProvider, Could not add uri match because context is null");
            return false;
        }

        // A failure to register the tracker is swallowed so the executor task and AnalyticsManager
        // init still run.
        try {
            LifeCycleManager.registerLifecycleCallback(
                    ContextUtils.getApplication());
        } catch (Exception e) {
            // DO NOTHING
        }

        // Queued rather than run here, so onCreate does not wait on it.
        ExecutorUtils.execute(new InitRunnable(context, 2));

        // Runs on the calling thread right after the task is queued, so it may start before that
        // task finishes.
        AnalyticsManager.Holder.INSTANCE.init(
                AppUtils.getMetaData(context, BaseConstants.META_APP_KEY)
        );

        return true;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Cursor query(
            @NonNull Uri uri,
            @Nullable String[] projection,
            @Nullable String selection,
            @Nullable String[] selectionArgs,
            @Nullable String sortOrder
    ) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(
            @NonNull Uri uri,
            @Nullable ContentValues values
    ) {
        return null;
    }

    @Override
    public int update(
            @NonNull Uri uri,
            @Nullable ContentValues values,
            @Nullable String selection,
            @Nullable String[] selectionArgs
    ) {
        return 0;
    }

    @Override
    public int delete(
            @NonNull Uri uri,
            @Nullable String selection,
            @Nullable String[] selectionArgs
    ) {
        return 0;
    }

    /**
     * Resets and restarts device ID collection; see DeviceIdsManager.prepareIds.
     */
    public static void prepareDeviceIds(Context context) {
        DeviceIdsManager.prepareIds(context);
    }
}
