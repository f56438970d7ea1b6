package com.callevex.book.sdk.utils;

import java.util.UUID;

/**
 * Per-start values of the common request parameters.
 */
public class CommonUtils {

    public static final String FIRST_LAUNCH_TIME_KEY = "first_launch_time";
    public static volatile String sessionId = "";

    /**
     * Starts a new session id and records the first launch time once.
     */
    public static void prepare() {
        sessionId = UUID.randomUUID().toString();
        Long first = SharedPrefsHelper.getLong2(FIRST_LAUNCH_TIME_KEY);
        if (first == null || first <= 0) {
            SharedPrefsHelper.putLong2(FIRST_LAUNCH_TIME_KEY, System.currentTimeMillis());
        }
    }
}
