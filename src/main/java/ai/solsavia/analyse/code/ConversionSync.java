/*
 * Routes attribution conversion data to a handler chosen by third-party type. A Map goes to a
 * ConversionMapHandler whose syncThirdPartyData runs; any other object is logged and passed to a
 * PageEventCallback. Types other than APPS_FLYER and ADJUST leave the handler null, so nothing
 * happens.
 */
package ai.solsavia.analyse.code;

import ai.solsavia.analyse.thirdparty.ThirdPartyShareType;
import ai.solsavia.common.util.log.DevLog;

import java.util.Map;

import app.runnables.StringUtils;

public class ConversionSync {
    /**
     * Prefix put in front of this class's log lines.
     */
    public static final String logPrefix = StringUtils.formatClassName(ConversionSync.class, ": ");

    /**
     * 同步转化数据（Map 形式）
     * @param type 第三方类型，见 ThirdPartyShareType
     * */
    public static void syncConversionData(int type, Map<String, Object> conversionData){
        ConversionMapHandler sync = null;
        // Example: type 2 (ADJUST) wraps the map in a ConversionMapCollector; type 3 matches no
        // case, so sync stays null and the call ends quietly.
        switch (type) {
            case ThirdPartyShareType.APPS_FLYER:
                sync = new AppsFlyerSync(conversionData);
                break;
            case ThirdPartyShareType.ADJUST:
                sync = new ConversionMapCollector(conversionData);
                break;
        }
        if (sync != null) {
            sync.syncThirdPartyData();
        }
    }

    /**
     * 同步转化数据（Object 形式）
     */
    public static void syncConversionData(int type, Object conversionData) {
        // Logs before dispatch, so calls with an unmatched type still show up in the log.
        DevLog.logD(logPrefix + "syncConversionData:" + type + "\ndata: " + conversionData);
        PageEventCallback sync = null;
        switch (type) {
            case ThirdPartyShareType.APPS_FLYER:
                sync = new AppsFlyerConversionSync();
                break;
            case ThirdPartyShareType.ADJUST:
                sync = new AdjustAttributionReceiver();
                break;
        }
        if (null != sync) {
            sync.onScreenEvent(conversionData);
        }
    }
}
