// Stand-in for the Unity Ads SCAR ad metadata (ScarAdMetadata), under the name the code gives it (outside SDK not served; called members only).
package adapter;

public class AdRequestInfo {
    private final String queryId;

    public AdRequestInfo(String queryId) {
        this.queryId = queryId;
    }

    public String getQueryId() {
        return queryId;
    }
}
