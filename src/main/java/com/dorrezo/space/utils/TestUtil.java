/*
 * Wipes app state: stored preferences, cached files and web data. It also has helpers to show a
 * toast, kill the process and read or write the DorrezoInfo shared preferences. Work that touches
 * WebView or Toast is posted to the main thread through SdkContext, while file deletion runs on
 * the calling thread. clear runs clearAppInfo and then clearData. clearData posts the web cache
 * clear, then deletes cache folders and WebView databases directly.
 */
package com.dorrezo.space.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.Toast;

import com.dorrezo.internal.DorrezoPreferences;
import com.dorrezo.internal.SdkContext;

import java.io.File;
import java.util.ArrayList;

public class TestUtil {
   private static final String SP_NAME = "DorrezoInfo";

   // Deletes files older than maxLastModified and returns how many were deleted
   private static int clearCacheFolder(File dir, long maxLastModified) {
      int deletedCount = 0;
      if(dir != null && dir.isDirectory()) {
         try {
            for(File child : dir.listFiles()) {
               if(child.isDirectory()) {
                  deletedCount += clearCacheFolder(child, maxLastModified);
               }

               if(child.lastModified() < maxLastModified && child.delete()) {
                  ++deletedCount;
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      return deletedCount;
   }

   private static void doClearWebCache(Context context) {
      try {
         CookieManager.getInstance().removeAllCookies(null);
         (new WebView(context)).clearCache(true);
         // Passing the current time makes every file last changed before now eligible for
         // deletion.
         clearCacheFolder(new File(context.getCacheDir().getParent() + "/app_webview"), System.currentTimeMillis());
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   private static void doShowToast(Context context, String text) {
      Toast.makeText(context, text, Toast.LENGTH_LONG).show();
   }

   /**
    * Depth-first removal that stops and returns false at the first child that cannot be deleted. A
    * plain file is deleted directly.
    */
   private static boolean deleteDir(File dir) {
      if(dir != null && dir.isDirectory()) {
         String[] children = dir.list();
         int count = children.length;

         for(int i = 0; i < count; ++i) {
            if(!deleteDir(new File(dir, children[i]))) {
               return false;
            }
         }
      }

      return dir.delete();
   }

   // 静态入口，供回调类调用私有方法
   public static void callClearWebCache(Context context) {
      doClearWebCache(context);
   }

   public static void showToast(Context context, String text) {
      // Posted to the main thread because Toast needs a thread with a Looper, and callers may be
      // on any thread.
      SdkContext.Singleton.postOnMain(() -> doShowToast(context, text));
   }

   public static void clear(Context context) {
      clearAppInfo();
      clearData(context);
   }

   public static void clearAllCache(Context context) {
      deleteDir(context.getCacheDir());
      deleteDir(new File(SdkContext.Singleton.getFilesDirPath()));
      SdkContext.Singleton.getCacheTimePrefs().edit().clear().apply();
      // The external cache is touched only when external storage reports the mounted state.
      if(Environment.getExternalStorageState().equals("mounted")) {
         deleteDir(context.getExternalCacheDir());
      }

   }

   public static void clearAppInfo() {
      // Removes each stored key one at a time; nothing happens when there are none.
      ArrayList keys = (ArrayList)DorrezoPreferences.getInstance().keys();
      if(!keys.isEmpty()) {
         for(String key : (ArrayList<String>)keys) {
            DorrezoPreferences.getInstance().removeValue(key);
         }
      }

   }

   public static void clearCache(Context context) {
      SdkContext.Singleton.postOnMain(() -> doClearWebCache(context));
   }

   public static void clearData(Context context) {
      clearCache(context);
      // Runs immediately on this thread, so it can complete before the posted web cache clear has
      // run.
      clearAllCache(context);
      context.deleteDatabase("webview.db");
      context.deleteDatabase("webviewCache.db");
   }

   public static void exitApp() {
      android.os.Process.killProcess(android.os.Process.myPid());
   }

   public static int getInt(Context context, String key) {
      // Uses the same DorrezoInfo file as SP_NAME in private mode; missing keys read as 0 or an
      // empty string.
      return context.getSharedPreferences("DorrezoInfo", 0).getInt(key, 0);
   }

   public static String getString(Context context, String key) {
      return context.getSharedPreferences("DorrezoInfo", 0).getString(key, "");
   }

   public static void putInt(Context context, String key, int value) {
      SharedPreferences prefs = context.getSharedPreferences("DorrezoInfo", 0);
      // apply writes to disk asynchronously, so readers see the value at once but it may not be
      // saved yet.
      prefs.edit().putInt(key, value).apply();
   }

   public static void putString(Context context, String key, String value) {
      SharedPreferences prefs = context.getSharedPreferences("DorrezoInfo", 0);
      prefs.edit().putString(key, value).apply();
   }
}
