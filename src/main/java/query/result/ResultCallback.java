/*
 * Receives batches of LoadResult and forwards each non-null entry to owner.handleResults, along
 * with the cache flag and start time fixed at construction.
 */
package query.result;

import java.util.List;
import listener.ResultListener;

public final class ResultCallback implements ResultListener {

    public final boolean fromCache;
    public final long timestamp;
    public final DataLoader owner;

    public ResultCallback(DataLoader parent, boolean cache, long start) {
        fromCache = cache;
        timestamp = start;
        owner = parent;
    }

    @Override
    public void onResults(List<LoadResult> results) {
        try {
            // Counted down before any checks, so a null or empty batch still lowers
            // owner.pendingLoads.
            owner.pendingLoads.decrementAndGet();
            if (results == null || results.size() == 0) return;
            for (int i = 0, len = results.size(); i < len; i++) {
                LoadResult entry = results.get(i);
                if (entry == null) continue;
                owner.handleResults(fromCache, entry.options, entry.items, timestamp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
