/*
 * Holds the short parameter names used as keys for request data about the device, battery,
 * network, install attribution, app build, display settings and user session. Many values are
 * abbreviated, so the constant name is the readable form and the string is what goes into a
 * request.
 */
package com.callevex.book.sdk.utils;

public interface RequestKeys {

    String CARRIER = "carrier";
    String MCC_MNC = "mccmnc";
    String FREE_MEMORY = "fm";  //可用内存
    String BATTERY = "battery";
    String BATTERY_CHARGING = "btch";
    String LOW_POWER = "lowp";
    String BATTERY_TIME = "btime";
    String RAM = "ram";//内存大小

    String ORGANIC = "organic";
    String VPN = "vpn";
    String WIFI_PROXY = "wfp";  //wifi代理
    String HOOK = "hook";
    String DEBUG = "debug";

    /**
     * Attribution and source identifiers, grouped with channel, H5 version, platform, request id
     * and timestamp.
     */
    String AF_ID = "afid";
    String AF_MS = "afms";
    String FB_ID = "fbid";
    String CHANNEL = "cnl";              //渠道号
    String H5_VERSION = "h5v";  //h5版本
    String PLATFORM = "plat";
    String REQUEST_ID = "reqid";
    String TIMESTAMP = "ts";

    String FILTER = "flt";
    String FIT_MODE = "fit";
    String ZOOM = "zo";
    String TIMEZONE = "tz";
    String SESSION = "session";

    String USER_ID = "uid";
    String DEVICE_ID = "did";
    String DEVICE_TYPE = "dtype";
    String JAILBROKEN = "jb";
    String LANGUAGE = "lang";
    String LANGUAGE_NAME = "langname";
    String LOCALE_COUNTRY = "lcountry";

    String BUNDLE = "bundle";
    String MAKE = "make";
    String BRAND = "brand";
    String MODEL = "model";
    String OS_VERSION = "osv";
    String BUILD = "build";
    String APP_VERSION = "appv";
    String WIDTH = "width";
    String HEIGHT = "height";
    String LOCAL_IP = "lip";

    String CONNECTION_TYPE = "contype";
}
