// Stand-in for Google Mobile Ads' QueryInfo (an ad query's signal) (outside SDK not served; called members only).
package com.google.android.gms.ads.query;

public class QueryInfo {
    private final String query;

    public QueryInfo(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }
}
