/*
 * Bridges calls from page JavaScript into the SDK's event analysis manager. Most methods take a
 * JSON string, reject empty input or an empty container, reshape the values where needed and pass
 * them to the user-attribute or event part of EventEmSdkManager. Each of them reports true only
 * when the manager call returns normally and false for empty input, a parse failure or any
 * exception. handOpen and openEm go straight to the manager without this guard.
 */
package com.callevex.book.sdk.webview;

import android.text.TextUtils;
import android.util.ArrayMap;
import android.webkit.JavascriptInterface;

import com.callevex.book.sdk.manager.event.em.EventEmSdkManager;
import com.callevex.book.sdk.utils.SdkLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 事件分析 JS 接口
 */
public class BookJavaScriptEventInterface {
    /**
     * 设置用户属性
     */
    @android.webkit.JavascriptInterface
    public boolean userSet(String props) {
        // Every failure, including malformed JSON from the page or an exception thrown by the
        // manager, ends in the catch, so the page gets false; true only means the manager call
        // returned.
        try {
            SdkLogger.debug("KashgoJavaScriptEventInterface-userSet:" + props);
            if (TextUtils.isEmpty(props)) {
                return false;
            }
            JSONObject propsJson = new JSONObject(props);
            // An empty object such as {} is rejected here, so the page gets false and no empty
            // update reaches the manager.
            if (propsJson.length() < 1) {
                return false;
            }
            // The parsed object goes to the manager as it is; userSetOnce below sends the same
            // shape to userSetOnce instead.
            EventEmSdkManager.getInstance().userAttribute().userSet(propsJson);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 设置用户属性-不覆盖
     */
    @android.webkit.JavascriptInterface
    public boolean userSetOnce(String props) {
        try {
            SdkLogger.debug("KashgoJavaScriptEventInterface-userSetOnce:" + props);
            if (TextUtils.isEmpty(props)) {
                return false;
            }
            JSONObject propsJson = new JSONObject(props);
            if (propsJson.length() < 1) {
                return false;
            }
            EventEmSdkManager.getInstance().userAttribute().userSetOnce(propsJson);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 追加用户属性
     */
    @android.webkit.JavascriptInterface
    public boolean userAppend(String props) {
        try {
            SdkLogger.debug("KashgoJavaScriptEventInterface-userAppend:" + props);
            if (TextUtils.isEmpty(props)) {
                return false;
            }
            JSONObject propsJson = new JSONObject(props);
            if (propsJson.length() < 1) {
                return false;
            }
            // Builds a map from each key to a list of strings, so every value must be a JSON
            // array; for example {"tags":["a",1]} becomes tags → ["a","1"] because optString
            // converts elements that are not strings.
            ArrayMap<String, List<String>> map = new ArrayMap();
            Iterator<String> retKey = propsJson.keys();
            while (retKey.hasNext()) {
                String key = retKey.next();
                // optJSONArray returns null when a value is not an array; the length call below
                // then throws, and the catch returns false, so one bad key discards the whole
                // call.
                JSONArray vatList = propsJson.optJSONArray(key);
                List<String> ll = new ArrayList<String>();
                for (int i = 0; i < vatList.length(); i++) {
                    ll.add(vatList.optString(i, ""));
                }
                map.put(key, ll);
            }
            EventEmSdkManager.getInstance().userAttribute().userAppend(map);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 追加并且去重用户属性
     */
    @android.webkit.JavascriptInterface
    public boolean userUniqAppend(String props) {
        try {
            SdkLogger.debug("KashgoJavaScriptEventInterface-userUniqAppend:" + props);
            if (TextUtils.isEmpty(props)) {
                return false;
            }
            JSONObject propsJson = new JSONObject(props);
            if (propsJson.length() < 1) {
                return false;
            }
            // Same conversion as userAppend, so every value must again be an array; only the
            // manager method at the end differs.
            ArrayMap<String, List<String>> map = new ArrayMap();
            Iterator<String> retKey = propsJson.keys();
            while (retKey.hasNext()) {
                String key = retKey.next();
                JSONArray vatList = propsJson.optJSONArray(key);
                List<String> ll = new ArrayList<String>();
                for (int i = 0; i < vatList.length(); i++) {
                    ll.add(vatList.optString(i, ""));
                }
                map.put(key, ll);
            }
            EventEmSdkManager.getInstance().userAttribute().userUniqAppend(map);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 自动累加用户数值型属性
     */
    @android.webkit.JavascriptInterface
    public boolean userAddInt(String props) {
        try {
            SdkLogger.debug("KashgoJavaScriptEventInterface-userAddInt:" + props);
            if (TextUtils.isEmpty(props)) {
                return false;
            }
            JSONObject propsJson = new JSONObject(props);
            if (propsJson.length() < 1) {
                return false;
            }
            // -1 doubles as the "missing" marker, so values that optInt cannot coerce are dropped,
            // and so is a real increment of -1.
            ArrayMap<String, Number> map = new ArrayMap();
            Iterator it = propsJson.keys();
            while (it.hasNext()) {
                String key = (String) it.next();
                // optInt truncates numbers and parses numeric strings, so
                // {"a":2.7,"b":"3","c":"x"} gives a → 2 and b → 3, while c falls back to -1 and is
                // skipped.
                int value = propsJson.optInt(key, -1);
                if (value != -1) {
                    map.put(key, value);
                }
            }
            // If every key was skipped, userAdd still runs with an empty map and the page still
            // gets true.
            EventEmSdkManager.getInstance().userAttribute().userAdd(map);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 自动累加用户数值型属性
     */
    @android.webkit.JavascriptInterface
    public boolean userAddDouble(String props) {
        try {
            SdkLogger.debug("KashgoJavaScriptEventInterface-userAddDouble:" + props);
            if (TextUtils.isEmpty(props)) {
                return false;
            }
            JSONObject propsJson = new JSONObject(props);
            if (propsJson.length() < 1) {
                return false;
            }
            ArrayMap<String, Number> map = new ArrayMap();
            Iterator it = propsJson.keys();
            while (it.hasNext()) {
                String key = (String) it.next();
                // optDouble keeps fractions, so {"a":2.5,"b":"x"} gives a → 2.5, and b falls back
                // to -1 and is skipped.
                double value = propsJson.optDouble(key, -1);
                if (value != -1) {
                    map.put(key, value);
                }
            }
            EventEmSdkManager.getInstance().userAttribute().userAdd(map);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 自动累加用户数值型属性
     */
    @android.webkit.JavascriptInterface
    public boolean userAddLong(String props) {
        try {
            SdkLogger.debug("KashgoJavaScriptEventInterface-userAddLong:" + props);
            if (TextUtils.isEmpty(props)) {
                return false;
            }
            JSONObject propsJson = new JSONObject(props);
            if (propsJson.length() < 1) {
                return false;
            }
            ArrayMap<String, Number> map = new ArrayMap();
            Iterator it = propsJson.keys();
            while (it.hasNext()) {
                String key = (String) it.next();
                // optLong handles values beyond the int range and truncates fractions; -1 is again
                // treated as missing.
                long value = propsJson.optLong(key, -1);
                if (value != -1) {
                    map.put(key, value);
                }
            }
            EventEmSdkManager.getInstance().userAttribute().userAdd(map);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 删除用户属性
     */
    @android.webkit.JavascriptInterface
    public boolean userUnset(String props) {
        try {
            SdkLogger.debug("KashgoJavaScriptEventInterface-userUnset:" + props);
            if (TextUtils.isEmpty(props)) {
                return false;
            }
            // Expects a JSON array of attribute names such as ["vip","level"]; an object or plain
            // text throws here and the page gets false.
            JSONArray vatList = new JSONArray(props);
            if (vatList.length() < 1) {
                return false;
            }
            // The array keeps the input length, and positions whose element is empty stay null, so
            // ["a",""] is passed on as {"a", null}.
            String[] ll = new String[vatList.length()];
            for (int i = 0; i < vatList.length(); i++) {
                String vat = vatList.optString(i, "");
                if (!TextUtils.isEmpty(vat)) {
                    ll[i] = vat;
                }
            }
            EventEmSdkManager.getInstance().userAttribute().userUnset(ll);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 删除用户
     */
    @android.webkit.JavascriptInterface
    public boolean userDelete() {
        // Takes no input; it returns false only when the manager throws.
        try {
            SdkLogger.debug("KashgoJavaScriptEventInterface-logOut:");
            EventEmSdkManager.getInstance().userAttribute().userDelete();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 注销用户
     */
    @android.webkit.JavascriptInterface
    public boolean logOut() {
        try {
            SdkLogger.debug("KashgoJavaScriptEventInterface-logOut:");
            EventEmSdkManager.getInstance().userAttribute().logOut();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 上传用户操作行为数据
     *
     * @param eventName       事件名称
     * @param eventProperties 事件的属性
     */
    @android.webkit.JavascriptInterface
    public boolean event(String eventName, String eventProperties) {
        try {
            SdkLogger.debug("KashgoJavaScriptEventInterface-event-eventName:" + eventName + ",json:" + eventProperties);
            // Both the name and the properties are required, and {} is refused too, so an event
            // without properties is never sent.
            if (TextUtils.isEmpty(eventProperties)) {
                return false;
            }
            if (TextUtils.isEmpty(eventName)) {
                return false;
            }
            JSONObject propsJson = new JSONObject(eventProperties);
            if (propsJson.length() < 1) {
                return false;
            }
            EventEmSdkManager.getInstance().eventAttribute().event(eventName, propsJson);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 判断是否开启事件分析
     */
    @android.webkit.JavascriptInterface
    public boolean handOpen() {
        // Not wrapped in try/catch, so an exception from the manager propagates out of this call,
        // as it does in openEm.
        return EventEmSdkManager.getInstance().whetherIsEnabled();
    }

    /**
     * 打开事件分析
     */
    @android.webkit.JavascriptInterface
    public void openEm(String vatUrl) {
        // The URL from the page goes to init with no check for an empty value.
        EventEmSdkManager.getInstance().init(vatUrl);
    }
}
