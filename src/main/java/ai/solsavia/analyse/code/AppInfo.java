/*
 * Holds the app name and version as mutable static fields, null until assigned.
 */
package ai.solsavia.analyse.code;

public class AppInfo {
    public static  String appName;
    public static  String appVersion;
}
