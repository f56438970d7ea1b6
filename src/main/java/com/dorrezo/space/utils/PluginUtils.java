package com.dorrezo.space.utils;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dorrezo.internal.ErrorUtils;
import com.dorrezo.internal.DorrezoLog;
import com.dorrezo.internal.UrlQueryParser;

import java.net.URLDecoder;
import java.util.HashMap;

public class PluginUtils {
   private static final String TAG = "PluginUtils";

   /**
    * Prefers the met_url query parameter of the intent's data URI; falls back to the
    * market_referrer extra. Any failure, including missing data, is logged and gives null.
    */
   public static String getUrl(Intent intent) {
      try {
         String queryUrl = intent.getData().getQueryParameter("met_url");
         DorrezoLog.debug(TAG + " getUrl getQueryParameter met_url: " + queryUrl);
         String url = queryUrl;
         if(TextUtils.isEmpty(queryUrl)) {
            String marketReferrer = intent.getStringExtra("market_referrer");
            DorrezoLog.debug(TAG + " marketReferrer: " + marketReferrer);
            url = queryUrl;
            if(!TextUtils.isEmpty(marketReferrer)) {
               // The referrer arrives URL-encoded and must be decoded before UrlQueryParser can split
               // it into parameters.
               url = URLDecoder.decode(marketReferrer, "UTF-8");
               // Assumes UrlQueryParser returns a HashMap; any other type throws and ends in the null
               // result.
               queryUrl = (String)((HashMap)UrlQueryParser.parse(url)).get("met_url");
               url = queryUrl;
            }
         }

         DorrezoLog.debug(TAG + " getUrl url: " + url);
         return url;
      } catch (Exception e) {
         ErrorUtils.appendErrorMessage(e, new StringBuilder().append(TAG).append(" getUrl error: "));
         return null;
      }
   }

   /**
    * True only for a non-null intent whose data URI uses the dorrezo scheme.
    */
   public static boolean isIntent(Intent intent) {
      boolean defaultResult = false;
      boolean result = defaultResult;
      if(intent != null) {
         Uri data = intent.getData();
         DorrezoLog.debug(TAG + " isIntent data: " + data);
         result = defaultResult;
         if(data != null) {
            result = "dorrezo".equals(data.getScheme());
         }
      }

      return result;
   }
}
