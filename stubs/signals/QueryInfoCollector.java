// Stand-in for Unity Ads' SCAR internal (the signals collector that stores query info in the adapter's holder) (outside SDK not served; called members only).
package signals;

import reader.sections.TypedHolder;

public class QueryInfoCollector {
    public final TypedHolder holder;

    public QueryInfoCollector(TypedHolder holder, int type) {
        this.holder = holder;
    }
}
