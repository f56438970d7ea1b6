/*
 * Turns input into hex digests with MessageDigest. The String overloads hash str.getBytes(), so
 * results depend on the platform default charset. They write each byte as two lowercase hex digits
 * and return "" if anything fails. md5(byte[], boolean) instead hands formatting to toHexString
 * and rethrows a missing algorithm as a RuntimeException.
 */
package com.callevex.book.sdk.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class HashUtils {

    /**
     * Always returns "", whatever is passed, null included.
     */
    public static String blank(String str) {
        return "";
    }

    public static String md5(String str) {
        try {
            MessageDigest localMessageDigest = MessageDigest.getInstance("MD5");
            localMessageDigest.reset();
            // A null str throws inside the try, so the method returns "" rather than propagating.
            // Byte 0x05 gives "5", padded to "05"; byte -1 masks to 255 and gives "ff". The 16 MD5
            // bytes become 32 characters.
            byte[] result = localMessageDigest.digest(str.getBytes());
            StringBuffer sb = new StringBuffer();
            for (byte b : result) {
                //算出来的是负数所以 与 255 变成正数
                int item = 0xFF & b;
                //不足两位 前补 0
                String hex = Integer.toHexString(item);
                if (hex.length() < 2) {
                    hex = "0" + hex;
                }
                sb.append(hex);
            }

            String md5String = sb.toString();
            return md5String;

        } catch (Exception e) {
            e.printStackTrace();

        }
        return "";
    }

    public static String sha1(String str) {
        try {
            MessageDigest localMessageDigest = MessageDigest.getInstance("SHA-1");
            localMessageDigest.reset();
            // SHA-1 yields 20 bytes, so a successful result is 40 hex characters.
            byte[] result = localMessageDigest.digest(str.getBytes());
            StringBuffer sb = new StringBuffer();
            for (byte b : result) {
                //算出来的是负数所以 与 255 变成正数
                int item = 0xFF & b;
                //不足两位 前补 0
                String hex = Integer.toHexString(item);
                if (hex.length() < 2) {
                    hex = "0" + hex;
                }
                sb.append(hex);
            }

            String sha1String = sb.toString();
            return sha1String;

        } catch (Exception e) {
            e.printStackTrace();

        }
        return "";
    }

    public static String sha256(String str) {
        try {
            MessageDigest localMessageDigest = MessageDigest.getInstance("SHA-256");
            localMessageDigest.reset();
            // SHA-256 yields 32 bytes, so a successful result is 64 hex characters; the byte[]
            // overload below gives the same form.
            byte[] result = localMessageDigest.digest(str.getBytes());
            StringBuffer sb = new StringBuffer();
            for (byte b : result) {
                //算出来的是负数所以 与 255 变成正数
                int item = 0xFF & b;
                //不足两位 前补 0
                String hex = Integer.toHexString(item);
                if (hex.length() < 2) {
                    hex = "0" + hex;
                }
                sb.append(hex);
            }
            String sha256String = sb.toString();

            return sha256String;

        } catch (Exception e) {
            e.printStackTrace();

        }
        return "";
    }

    public static String sha512(String str) {
        try {
            MessageDigest localMessageDigest = MessageDigest.getInstance("SHA-512");
            localMessageDigest.reset();
            // SHA-512 yields 64 bytes, so a successful result is 128 hex characters.
            byte[] result = localMessageDigest.digest(str.getBytes());
            StringBuffer sb = new StringBuffer();
            for (byte b : result) {
                //算出来的是负数所以 与 255 变成正数
                int item = 0xFF & b;
                //不足两位 前补 0
                String hex = Integer.toHexString(item);
                if (hex.length() < 2) {
                    hex = "0" + hex;
                }
                sb.append(hex);
            }
            String sha512String = sb.toString();

            return sha512String;

        } catch (Exception e) {
            e.printStackTrace();

        }
        return "";
    }

    public static String sha256(byte[] source) {
        try {
            MessageDigest localMessageDigest = MessageDigest.getInstance("SHA-256");
            localMessageDigest.reset();
            // Hashes the bytes exactly as given, with no charset involved; a null array makes
            // digest throw, and the method returns "".
            byte[] result = localMessageDigest.digest(source);
            StringBuffer sb = new StringBuffer();
            for (byte b : result) {
                //算出来的是负数所以 与 255 变成正数
                int item = 0xFF & b;
                //不足两位 前补 0
                String hex = Integer.toHexString(item);
                if (hex.length() < 2) {
                    hex = "0" + hex;
                }
                sb.append(hex);
            }
            String sha256String = sb.toString();

            return sha256String;

        } catch (Exception e) {
            e.printStackTrace();

        }
        return "";
    }

    public static String md5(byte[] data, boolean toUpperCase) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            // Unlike the String overloads, a null array throws a NullPointerException here that
            // this method does not catch.
            messageDigest.update(data);
            return toHexString(messageDigest.digest(), "", toUpperCase);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The separator follows every byte, the last included: {0x0A, (byte) 0xFF} with ":" gives
     * "0a:ff:", or "0A:FF:" with isUpperCase. Padding adds only the digit "0", so casing does not
     * affect it.
     */
    public static String toHexString(byte[] bytes, String separator, boolean isUpperCase) {
        StringBuilder hexString = new StringBuilder();
        for (byte b : bytes) {
            String toHexString = Integer.toHexString(0xFF & b);
            if (isUpperCase) {
                toHexString = toHexString.toUpperCase(Locale.US);
            }
            if (toHexString.length() == 1) {
                hexString.append("0");
            }
            hexString.append(toHexString).append(separator);
        }
        return hexString.toString();
    }
}
