/*
 * Describes how the current activity was launched as a JSON string, with the intent's data URI
 * under "url" and its extras under "data", or "" when there is nothing to report. getPackageInfo2
 * separately looks up this app's own PackageInfo.
 */
package ai.solsavia.analyse.code;

import ai.solsavia.common.LifeCycleManager;
import ai.solsavia.common.util.ContextUtils;
import ai.solsavia.common.util.ConvertUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.text.TextUtils;

import java.util.Set;

import org.json.JSONObject;

public class AppLaunchInfo {

  /**
   * Flags 0 request only basic package info; NameNotFoundException is passed on to the caller.
   */
  public static PackageInfo getPackageInfo2() throws PackageManager.NameNotFoundException {

    final Context ctx= ContextUtils.getApplication();
    final PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(
        ctx.getPackageName(), 0);
    return packageInfo;
  }

    public static String getLaunchIntentJson() {
        JSONObject result = new JSONObject();
        Activity activity = LifeCycleManager.getActivity();
        try {

            if (activity != null){
                Intent intent = activity.getIntent();
                if (intent == null) {
                    // An activity with no intent returns "" immediately.
                    return "";
                }

                String url = intent.getDataString();
                if (TextUtils.isEmpty(url)) {
                    // 为空的时候置为空
                    url = "";
                }

                if (!TextUtils.isEmpty(url)) {
                    result.put("url", url);
                }

                BaseBundle bundle = intent.getExtras();
                JSONObject data = null;
                if (bundle != null) {
                    Set<String> ks =  bundle.keySet(); //获取所有key
                    data = new JSONObject();
                    for (String k : ks) {
                        Object v = bundle.get(k);
                        // Each extra is converted with ConvertUtils.wrap, and values that wrap to
                        // null or JSONObject.NULL are left out, so an empty bundle adds no "data"
                        // key.
                        Object wrapped = ConvertUtils.wrap(v);
                        if (wrapped != null && wrapped != JSONObject.NULL) {
                            data.put(k, ConvertUtils.wrap(v));
                        }
                    }
                }
                if (data!= null && data.length() > 0) {
                    result.put("data", data);
                }
            }
        } catch (Exception e) {
        }

        // No activity, no URL, no usable extras, or a caught exception all give "" instead of
        // "{}".
        if (result.length() == 0) {
            return "";
        }
        return result.toString();
    }
}
