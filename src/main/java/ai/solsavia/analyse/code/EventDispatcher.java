package ai.solsavia.analyse.code;

import ai.solsavia.common.util.log.DevLog;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import org.json.JSONArray;

/**
 * Uploads the queued events on its own thread. Message 2 sends everything queued, in batches,
 * deleting each batch once the server took it; a flush is also scheduled every
 * flushBulkInterval ms.
 */
public class EventDispatcher {
    public static final int MAX_BATCH = 50;

    public static final class SingletonHolder {
        public static final EventDispatcher INSTANCE = new EventDispatcher();
    }

    public final Worker worker = new Worker();

    public static final class Worker {
        public final Handler handler;

        public Worker() {
            HandlerThread thread = new HandlerThread("em-event-dispatcher");
            thread.start();
            handler = new Handler(thread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 2) {
                        removeMessages(2);
                        sendQueued();
                        sendEmptyMessageDelayed(2, AnalyticsSettings.Holder.INSTANCE.flushBulkInterval);
                    }
                }
            };
            handler.sendEmptyMessageDelayed(2, AnalyticsSettings.Holder.INSTANCE.flushBulkInterval);
        }

        public void sendQueued() {
            EventStore store = StorageHelper.Holder.INSTANCE.getStore();
            try {
                while (true) {
                    String[] batch = store.pullEvents(1, MAX_BATCH);
                    if (batch == null || !EventReporter.Holder.INSTANCE.reportEvents(new JSONArray(batch[1]))) {
                        return;
                    }
                    if (store.deleteEventsUpTo(batch[0], 1) <= 0) {
                        return;
                    }
                }
            } catch (Exception e) {
                DevLog.logW("send events failed: " + e.getMessage());
            }
        }
    }
}
