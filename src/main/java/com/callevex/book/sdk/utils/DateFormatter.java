/*
 * Formats a millisecond epoch timestamp as "yyyy-MM-dd HH:mm:ss" in the device's default time
 * zone.
 */
package com.callevex.book.sdk.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateFormatter {

    public static final String formatTime(long time) {
        String timeStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(time);
        return timeStr;
    }
}
