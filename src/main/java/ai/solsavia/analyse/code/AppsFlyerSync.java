/*
 * Passes the inherited params map to the AppsFlyer SDK's additional-data setter through
 * reflection. A first attempt looks up setAdditionalData(Map). If that signature is missing, it
 * retries with a HashMap parameter type. Every other failure is logged as a warning and never
 * propagates to the caller.
 */
package ai.solsavia.analyse.code;

import ai.solsavia.common.util.log.DevLog;

import com.appsflyer.AppsFlyerLib;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class AppsFlyerSync extends ConversionMapHandler {

    public AppsFlyerSync(Map<String, Object> conversionData) {
        super(conversionData);
    }

    @Override
    public void syncThirdPartyData() {
        try {
            Class<?> aClass = AppsFlyerLib.class;
            Method getInstance = aClass.getMethod("getInstance");
            Object afInstance = getInstance.invoke(null);
            Method setAdditionalData = aClass.getMethod("setAdditionalData", Map.class);
            setAdditionalData.invoke(afInstance, params);
            DevLog.logD(tag + "appsflyer data synchronization success");
        } catch (NoSuchMethodException e) {
            DevLog.logW(tag + "appsflyer data synchronization NoSuchMethodException:" + e.getMessage());
            try {
                Class<?> aClass = AppsFlyerLib.class;
                Method getInstance = aClass.getMethod("getInstance");
                Object afInstance = getInstance.invoke(null);
                // The lookup only changes the declared parameter type. The same params object is
                // passed, so it must be a HashMap at runtime for this invoke to succeed.
                Method setAdditionalData = aClass.getMethod("setAdditionalData", HashMap.class);
                setAdditionalData.invoke(afInstance, params);
                DevLog.logD(tag + "appsflyer data synchronization success");
            } catch (Throwable ex) {
                DevLog.logW(tag + "appsflyer data synchronization error: " + ex.getMessage());
            }
        } catch (Throwable e) {
            DevLog.logW(tag + "appsflyer data synchronization error:" + e.getMessage());
        }
    }
}
