/*
 * Static SDK settings. The SDK key and init flag live only in memory for the life of the process,
 * the debug switch is forwarded to LogSettings, and the user id is stored through SPUtil under
 * SP_KEY_CDID against the application context.
 */
package ai.solsavia.common;

import ai.solsavia.common.util.ContextUtils;
import ai.solsavia.common.util.SPUtil;
import ai.solsavia.common.util.log.LogSettings;

import androidx.annotation.Keep;

@Keep
public class SDKConfiguration {
    /**
     * Kept only in memory, so it is null again after the process restarts until set.
     */
    private static String sSdkKey;
    private static boolean sIsInit = false;

    private SDKConfiguration() {
    }

    public static String getSdkKey() {
        return sSdkKey;
    }

    public static void setSdkKey(String value) {
        sSdkKey = value;
    }

    public static boolean isInit() {
        return sIsInit;
    }

    public static void setInit(boolean init) {
        sIsInit = init;
    }

    public static void setDebug(boolean debug) {
        LogSettings.setDebugEnabled(debug);
    }

    public static void setHost(String host) {
        // do nothing
    }

    public static void setUserId(String userId) {
        // Written under the same key getUserId reads, so the value set here is what getUserId
        // returns.
        SPUtil.putString(ContextUtils.getApplication(), BaseConstants.SP_KEY_CDID, userId);
    }

    public static String getUserId() {
        return SPUtil.getString(ContextUtils.getApplication(), BaseConstants.SP_KEY_CDID);
    }
}
