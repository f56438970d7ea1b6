package ai.solsavia.analyse.code;

import ai.solsavia.common.util.ContextUtils;
import ai.solsavia.common.util.log.DevLog;

import android.os.Message;

/**
 * Writes events to the SQLite queue and asks the dispatcher to upload once a batch is full.
 */
public class StorageHelper {
    public static final String eventQueueKey = EventNameResolver.getEventCategory(1);

    public static final class Holder {
        public static final StorageHelper INSTANCE = new StorageHelper();
    }

    public EventStore store;

    public synchronized EventStore getStore() {
        if (store == null) {
            store = new EventStore(ContextUtils.getApplication());
        }
        return store;
    }

    public void enqueue(EventRecord record) {
        try {
            int count = getStore().insertEvent(record.toJson(), 1);
            if (count >= AnalyticsSettings.Holder.INSTANCE.flushBulkSize) {
                Message message = Message.obtain();
                message.what = 2;
                message.obj = "";
                EventDispatcher.SingletonHolder.INSTANCE.worker.handler.sendMessage(message);
            }
        } catch (Exception e) {
            DevLog.logW("enqueue event failed: " + e.getMessage());
        }
    }
}
