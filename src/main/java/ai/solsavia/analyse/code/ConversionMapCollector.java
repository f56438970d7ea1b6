/*
 * Copies the params map into Adjust session callback parameters by looking up
 * Adjust.addSessionCallbackParameter(String, String) through reflection and invoking it statically
 * once for each entry whose key is non-empty. Any failure, such as the method being absent, stops
 * the loop and is logged as a warning without being rethrown, so entries applied before it stay
 * applied.
 */
package ai.solsavia.analyse.code;

import ai.solsavia.common.util.log.DevLog;

import android.text.TextUtils;

import com.adjust.sdk.Adjust;

import java.lang.reflect.Method;
import java.util.Map;

public class ConversionMapCollector extends ConversionMapHandler{

    public ConversionMapCollector(Map<String, Object> params) {
        super(params);
    }

    @Override
    public void syncThirdPartyData() {
        try {
            DevLog.logW(tag + "adjust data synchronization syncThirdPartyData");

            Method addSessionCallbackParameter = Adjust.class.getMethod("addSessionCallbackParameter"
                    , String.class
                    , String.class);

            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry != null) {
                    String key = entry.getKey();
                    Object value = entry.getValue();

                    if (!TextUtils.isEmpty(key)) {
                        // 调用方法并传递参数
                        addSessionCallbackParameter.invoke(null, key, String.valueOf(value));
                    }
                }
            }
            DevLog.logD(tag + "adjust data synchronization success");
        } catch (Throwable e) {
            DevLog.logW(tag + "adjust data synchronization error:" + e.getMessage());
        }
    }
}
