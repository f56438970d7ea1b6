// Stand-in for IronSource's SupersonicConfig (SDK not served): keeps the offerwall's custom parameters.
package com.ironsource.adapters.supersonicads;

import java.util.HashMap;
import java.util.Map;

public class SupersonicConfig {
    private static final SupersonicConfig INSTANCE = new SupersonicConfig();
    private final Map<String, String> offerwallCustomParams = new HashMap<>();

    public static SupersonicConfig getConfigObj() {
        return INSTANCE;
    }

    public void setOfferwallCustomParams(Map<String, String> params) {
        offerwallCustomParams.clear();
        if (params != null) offerwallCustomParams.putAll(params);
    }
}
