package query.result;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import data.DataItem;

/**
 * Collects the items of its loads. State 2 means released: results arriving later are dropped.
 */
public class DataLoader {
    public final AtomicInteger pendingLoads = new AtomicInteger();
    public final List<DataItem> items = new ArrayList<>();
    public volatile int state;

    public void setState(int state) {
        this.state = state;
        if (state == 2) {
            synchronized (items) {
                items.clear();
            }
        }
    }

    /** Keeps up to options.limit of the items of an enabled load (all when limit is not positive). */
    public void handleResults(boolean fromCache, LoadOptions options, List<DataItem> results, long startTime) {
        if (state == 2 || results == null || options == null || !options.enabled) {
            return;
        }
        synchronized (items) {
            int count = options.limit > 0 ? Math.min(options.limit, results.size()) : results.size();
            items.addAll(results.subList(0, count));
        }
    }
}
