/*
 * Splits a query string into a map from decoded parameter names to decoded values.
 */
package com.dorrezo.internal;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class UrlQueryParser {

    public static Map parse(String query){
        // Limit -1 keeps trailing empty pieces, so "a=1&" also gives an entry with the key "" and
        // a null value.
        String strs[] = query.split("&",-1);
        Map result = new HashMap();
        for(int i = 0; i < strs.length; i++) {
            int pos = strs[i].indexOf('=');
            String paramName;
            String paramValue = null;
            // A piece without '=' maps to null, so "flag" gives flag→null while "flag=" gives an
            // empty string.
            if (pos == -1) {
                paramName = strs[i];
            } else {
                paramName = strs[i].substring(0, pos);
                paramValue = strs[i].substring(pos + 1);
            }
            try {
                paramName = URLDecoder.decode(paramName, "utf-8");
                if (paramValue != null) {
                    paramValue = URLDecoder.decode(paramValue, "utf-8");
                }
                // Duplicate names keep the last value, so "a=1&a=2" gives a→2.
                result.put(paramName, paramValue);
            } catch (UnsupportedEncodingException e) {
                DorrezoLog.warn("\u02BC\u02BE\u02BF\u02C8" + " parse error: " + e.getMessage());
            }
        }
        return result;
    }
}
