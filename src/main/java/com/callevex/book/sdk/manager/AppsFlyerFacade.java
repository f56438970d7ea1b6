package com.callevex.book.sdk.manager;

import android.content.Context;

import com.callevex.book.sdk.utils.SharedPrefsHelper;

import java.util.Map;

/**
 * The attribution calls the SDK makes, answered by Adjust through AdjustManager.
 */
public class AppsFlyerFacade {

    public static final String CUSTOMER_USER_ID_KEY = "AF_CUSTOMER_USER_ID";

    /**
     * Tracks the event under the name the host maps it to; the parameters go to the analytics log
     * beside it.
     */
    public static void logAdjustEvent(String name, Map<String, Object> params) {
        try {
            AdjustManager.getInstance().setExtra(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the logged-in user as the attribution customer id; a new user also sends its event.
     */
    public static void setUserId(String uid, boolean isNewUser) {
        SharedPrefsHelper.putString2(CUSTOMER_USER_ID_KEY, uid);
        if (isNewUser) logAdjustEvent("af_new_user", null);
    }

    public static String getAdjustUid(Context context) {
        try {
            return AdjustManager.getInstance().getChannel(context);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
