/*
 * Wraps the platform Base64 codec for standard and URL-safe text, with no line breaks in either.
 * Every method returns null instead of throwing when encoding or decoding fails.
 */
package com.callevex.book.sdk.utils;

import android.util.Base64;

public class Base64Utils {
    public static byte[] decodeBase64(String info){
        try {
            return  Base64.decode(info,Base64.NO_WRAP);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Reached when decode throws, for example on malformed input, so callers must check for
        // null.
        return null;
    }

    /**
     * URL-safe mode uses '-' and '_' and expects no '=' padding.
     */
    public static byte[] decodeUrlSafe(String info){
        try {
            return  Base64.decode(info,Base64.URL_SAFE|Base64.NO_PADDING|Base64.NO_WRAP);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public static String encodeBase64(byte[] info){
        try {
            return  Base64.encodeToString(info,Base64.NO_WRAP);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public static String encodeUrlSafe(byte[] info){
        try {
            return  Base64.encodeToString(info,Base64.URL_SAFE|Base64.NO_PADDING|Base64.NO_WRAP);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
}
