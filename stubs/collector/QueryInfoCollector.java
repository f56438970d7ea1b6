// Stand-in for Unity Ads' SCAR internal (the same signals collector under its other package) (outside SDK not served; called members only).
package collector;

import reader.sections.TypedHolder;

public class QueryInfoCollector extends signals.QueryInfoCollector {
    public QueryInfoCollector(TypedHolder holder, int type) {
        super(holder, type);
    }
}
