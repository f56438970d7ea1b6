// Stand-in for InMobi's InMobiUnifiedIdService (obfuscated members a, b): no id service here, fetches complete with an error (outside SDK not served; called members only).
package com.inmobi.unifiedId;

public class InMobiUnifiedIdService {
    public static void a(InMobiUserDataModel model) {
    }

    public static void b(InMobiUnifiedIdInterface callback) {
        callback.onFetchCompleted(null, new Error("Unified id service unavailable"));
    }
}
