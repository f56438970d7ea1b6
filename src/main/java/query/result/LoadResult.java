/*
 * Immutable pair of the LoadOptions and DataItem list for one load; the list is kept as passed.
 */
package query.result;

import java.util.List;
import data.DataItem;

public final class LoadResult {

    public final LoadOptions options;
    public final List<DataItem> items;

    public LoadResult(LoadOptions options, List<DataItem> items) {
        this.options = options;
        this.items = items;
    }
}
