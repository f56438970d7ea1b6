/*
 * Static facade over SharedPrefsHelper. Init data and user info are stored as JSON strings built
 * by BookJsonUtils and parsed back on each read, while tokens, ids and flags are stored as plain
 * values under the key constants below. Per-user values use keys made by prefixing the uid from
 * getUserInfo, so they follow whichever user info was saved last. Many accessors catch every
 * exception and return false, null or 0 instead, so callers cannot tell a failure from an absent
 * value.
 */
package com.callevex.book.sdk.manager;

import android.text.TextUtils;

import com.callevex.book.sdk.entity.BookInitData;
import com.callevex.book.sdk.entity.BookSdkUserInfoData;
import com.callevex.book.sdk.utils.BookJsonUtils;
import com.callevex.book.sdk.utils.SharedPrefsHelper;

import java.util.List;

import org.json.JSONObject;

public class SdkPreferences {

    public static final String INIT_DATA_KEY = "init_data";
    public static final String USER_INFO_KEY = "user_info_key";
    public static final String FCM_TOKEN_KEY = "fcm_token";
    public static final String GAID_KEY = "gaid";
    public static final String GAID_SD_KEY = "gaid_SD";
    public static final String NOTIFICATION_CHANNEL_ID_KEY = "notificationchannelid";
    public static final String LOGIN_OPERATION_SDAID_KEY = "LOGIN_OPERATION_SDAID";
    public static final String SETTING_GAID_NEW_KEY = "SETTING_GAID_NEW";
    public static final String AF_MANAGER_KEY = "AfManager_string";
    public static final String ADJUST_KEY = "Adjust_string";
    public static final String FIRST_LOGIN_KEY = "whetherToLogInToTheDeviceForTheFirstTime";
    public static final String GUIDE_PAGES_KEY = "guidePages";


    /**
     * There is no null check or try block here, so any exception from serialization or storage
     * propagates to the caller.
     */
    public static void saveInitData(BookInitData bookInitData) {
        SharedPrefsHelper.putString2(INIT_DATA_KEY, BookJsonUtils.initDataToJson(bookInitData));
    }

    /**
     * Returns false for null input or any exception; otherwise returns whatever putString2
     * reports.
     */
    public static boolean saveUserInfo(BookSdkUserInfoData bookUserInfoData) {
        if (bookUserInfoData == null)
            return false;
        try {
            return SharedPrefsHelper.putString2(USER_INFO_KEY,
                    BookJsonUtils.userInfoToJson(bookUserInfoData));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static JSONObject getJsonCache(){
        return SharedPrefsHelper.getAllAsJson();
    }

    public static List<String> getKeyList(){
        return SharedPrefsHelper.getAllEntries();
    }

    public static String getFcmToken(){
        try {
            // Reads the literal key "fcm_token", the same value as FCM_TOKEN_KEY that saveFcmToken
            // writes.
            return SharedPrefsHelper.getString2("fcm_token");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // Stores the current time under a key scoped to the logged-in user
    public static boolean saveUserTimestamp(String key) {
        // Stores the boxed current epoch milliseconds; getUserLong with the same suffix reads it
        // back.
        return SharedPrefsHelper.putLong2(getUid()+key, Long.valueOf(System.currentTimeMillis()));
    }

    public static String getGaid() {
        return SharedPrefsHelper.getString2(GAID_KEY);
    }

    public static void setGaidSd(String string) {
        SharedPrefsHelper.putString2(GAID_SD_KEY, string);
    }

    /**
     * Returns null when nothing or an empty string is stored; otherwise parsing is left to
     * BookJsonUtils.
     */
    public static BookInitData getInitData() {
        String json = SharedPrefsHelper.getString2(INIT_DATA_KEY);
        if (TextUtils.isEmpty(json))
            return null;
        return BookJsonUtils.parseInitData(json);
    }

    /**
     * Returns false if storing throws; otherwise returns the result from putLong2.
     */
    public static boolean saveNotificationChannelId(long id) {
        try {
            return SharedPrefsHelper.putLong2(NOTIFICATION_CHANNEL_ID_KEY, Long.valueOf(id));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Any exception while reading the flag is reported as false.
     */
    public static boolean isLoginOperated() {
        try {
            return SharedPrefsHelper.getBoolean2(LOGIN_OPERATION_SDAID_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void setSettingGaid(String gaid) {
        SharedPrefsHelper.putString2(SETTING_GAID_NEW_KEY, gaid);
    }

    /**
     * Yields 0 if reading throws; what an absent key returns depends on SharedPrefsHelper.
     */
    public static long getNotificationChannelId() {
        try {
            return SharedPrefsHelper.getLong2(NOTIFICATION_CHANNEL_ID_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String getSettingGaid() {
        return SharedPrefsHelper.getString2(SETTING_GAID_NEW_KEY);
    }

    public static void setGaid(String gaid) {
        SharedPrefsHelper.putString2(GAID_KEY, gaid);
    }

    /**
     * Null when no valid user info is stored. Callers that build per-user keys concatenate this
     * value, so with no user the prefix becomes the text "null": suffix "_daily" gives
     * "null_daily", while uid "42" gives "42_daily".
     */
    public static String getUid() {
        BookSdkUserInfoData userInfoData = getUserInfo();
        if (userInfoData == null)
            return null;
        if (TextUtils.isEmpty(userInfoData.getUid()))
            return null;
        return userInfoData.getUid();
    }

    /**
     * Treats an empty stored string, parsed info with an empty uid, or any parse exception as no
     * user and returns null, so a non-null result always has a non-empty uid.
     */
    public static BookSdkUserInfoData getUserInfo() {
        try {
            String json = SharedPrefsHelper.getString2(USER_INFO_KEY);
            if (TextUtils.isEmpty(json))
                return null;
            BookSdkUserInfoData bookUserInfoData = BookJsonUtils.parseUserInfo(json);
            if (TextUtils.isEmpty(bookUserInfoData.getUid()))
                return null;
            return bookUserInfoData;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void clearUserInfo() {
        try {
            // Writes an empty string rather than removing the key; getUserInfo then reads it as no
            // user.
            SharedPrefsHelper.putString2(USER_INFO_KEY, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean shouldShowGuidePages(){
        return SharedPrefsHelper.putBoolean2(GUIDE_PAGES_KEY, true);
    }

    public static void markLoginOperation() {
        SharedPrefsHelper.putBoolean2(LOGIN_OPERATION_SDAID_KEY, true);
    }

    public static String getStoredString(String from) {
        return SharedPrefsHelper.getH5String(from);
    }

    public static void setAdjustString(String adjustId) {
        SharedPrefsHelper.putString2(ADJUST_KEY, adjustId);
    }

    public static boolean isFirstLogin() {
        return SharedPrefsHelper.getBoolean2(FIRST_LOGIN_KEY);
    }

    /**
     * Empty or null tokens are rejected with false and leave the stored token unchanged.
     */
    public static boolean saveFcmToken(String token) {
        try {
            if (TextUtils.isEmpty(token))
                return false;
            return SharedPrefsHelper.putString2(FCM_TOKEN_KEY, token);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String getGaidSd() {
        return SharedPrefsHelper.getString2(GAID_SD_KEY);
    }

    public static boolean isGuidePagesShown() {
        return SharedPrefsHelper.getBoolean2(GUIDE_PAGES_KEY);
    }

    /**
     * Falls back to 0 when no init data is stored.
     */
    public static int getFirstOks() {
        BookInitData initData = getInitData();
        if (initData == null)
            return 0;
        return initData.firstOks;
    }

    /**
     * The boolean from saveUserInfo is dropped, so a null or failed update is silent.
     */
    public static void updateUserInfo(BookSdkUserInfoData targetInfo) {
        saveUserInfo(targetInfo);
    }

    public static void setAfManagerString(String androidId) {
        SharedPrefsHelper.putString2(AF_MANAGER_KEY, androidId);
    }

    public static boolean hasUserFlag(String suffix) {
        return SharedPrefsHelper.getBoolean2(getUid()+suffix);
    }

    public static long getUserLong(String suffix) {
        return SharedPrefsHelper.getLong2(getUid() + suffix);
    }

    public static String getAfManagerString() {
        return SharedPrefsHelper.getString2(AF_MANAGER_KEY);
    }

    /**
     * Like the other per-user accessors, the key depends on the user info stored at call time.
     */
    public static void setUserFlag(String suffix, boolean dailyFlag) {
        SharedPrefsHelper.putBoolean2(getUid() + suffix, dailyFlag);
    }

    public static String getAdjustString() {
        return SharedPrefsHelper.getString2(ADJUST_KEY);
    }

    public static void setFirstLogin(boolean b) {
        SharedPrefsHelper.putBoolean2(FIRST_LOGIN_KEY, b);
    }

    public static Boolean getCachedBoolean(String key, String value) {
        return SharedPrefsHelper.putH5String(key, value);
    }
}
