package com.dorrezo.space.component;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.dorrezo.internal.DorrezoLog;
import com.dorrezo.internal.OfferTaskManager;

/**
 * Reports the usage of saved offer tasks (rewards for time played in partner apps) when a task
 * is saved by a page.
 */
public class DorrezoService extends Service {

    public static void start(Context context) {
        try {
            context.startService(new Intent(context, DorrezoService.class));
        } catch (Exception e) {
            DorrezoLog.warn("DorrezoService start error: " + e.getMessage());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        OfferTaskManager.startReporting(this);
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
