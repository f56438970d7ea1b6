// Stand-in for InMobi's InMobiUnifiedIdInterface (outside SDK not served; called members only).
package com.inmobi.unifiedId;

import org.json.JSONObject;

public interface InMobiUnifiedIdInterface {
    void onFetchCompleted(JSONObject response, Error error);
}
