/*
 * Shared SDK constants for charset, manifest meta-data, version and shared-preference names;
 * interface fields are implicitly public static final.
 */
package ai.solsavia.common;

import androidx.annotation.Keep;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

@Keep
public interface BaseConstants {
    Charset UTF_8 = StandardCharsets.UTF_8;
    String PKG_GP = "com.android.vending";

    /**
     * EmProvider reads this meta-data key to initialize AnalyticsManager.
     */
    String META_APP_KEY = "ai.solsavia.sdk.APP_KEY";
    String SDK_VERSION_NAME = "1.0.0";

    String INFO_SP_NAME = "EmConfig";

    /**
     * Key under which SDKConfiguration stores and reads the user id.
     */
    String SP_KEY_CDID = "cdid";
    String SP_KEY_SS_ID = "ssid";

    String SP_KEY_EM_INIT_CONFIG = "em_init_config";
}
