/*
 * Mutable record describing one installed package: label, package name, version, installer,
 * install and update times, application flags and whether a launch intent exists. Each setter
 * returns this so calls chain, as buildAppInfo in AppUtils2 does when it fills one from
 * PackageManager data, and getPackageInfoJson reads the getters back into JSON. No setter checks
 * or copies its argument, and unset fields keep Java defaults: null strings, zero numbers, false
 * booleans.
 */
package com.dorrezo.internal;

import java.util.LinkedList;

public class AppInfo {

    private String appName;
    private String packageName;
    private String versionName;
    /**
     * Version code is int; the two time fields are long, so millisecond timestamps fit.
     */
    private int versionCode;
    private String installerPackage;
    /**
     * Already the boolean default; buildAppInfo does not call setEnabled, so isEnabled stays false
     * unless some other caller sets it.
     */
    private boolean enabled = false;
    private boolean launchable;
    private long firstInstallTime;
    private long lastUpdateTime;
    private int targetSdkVersion;
    /**
     * Raw LinkedList with no element type; setEntries keeps the caller's list object itself, so
     * later changes made through either reference show through getEntries.
     */
    private LinkedList entries;
    private String installLocation;
    private int uid;
    private int flags;

    /**
     * Stores the ApplicationInfo flags bit set exactly as given; no bit is interpreted here.
     */
    public AppInfo setFlags(int flags) {
        this.flags = flags;
        return this;
    }

    public int getFlags() {
        return flags;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public AppInfo setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
        return this;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public AppInfo setFirstInstallTime(long firstInstallTime) {
        this.firstInstallTime = firstInstallTime;
        return this;
    }

    public AppInfo setTargetSdkVersion(int targetSdkVersion) {
        this.targetSdkVersion = targetSdkVersion;
        return this;
    }

    /**
     * buildAppInfo narrows the long version code with an int cast before calling this, so values
     * above Integer.MAX_VALUE arrive wrapped.
     */
    public AppInfo setVersionCode(int versionCode) {
        this.versionCode = versionCode;
        return this;
    }

    public AppInfo setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public AppInfo setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public AppInfo setUid(int uid) {
        this.uid = uid;
        return this;
    }

    public AppInfo setInstallLocation(String installLocation) {
        this.installLocation = installLocation;
        return this;
    }

    public AppInfo setInstallerPackage(String installerPackage) {
        this.installerPackage = installerPackage;
        return this;
    }

    public String getInstallerPackage() {
        return installerPackage;
    }

    public AppInfo setVersionName(String versionName) {
        this.versionName = versionName;
        return this;
    }

    public AppInfo setLaunchable(boolean launchable) {
        this.launchable = launchable;
        return this;
    }

    public AppInfo setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public AppInfo setEntries(LinkedList entries) {
        this.entries = entries;
        return this;
    }

    public LinkedList getEntries() {
        return entries;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public String getVersionName() {
        return versionName;
    }

    public boolean isLaunchable() {
        return launchable;
    }

    public long getFirstInstallTime() {
        return firstInstallTime;
    }

    public String getInstallLocation() {
        return installLocation;
    }

    public int getUid() {
        return uid;
    }

    public int getTargetSdkVersion() {
        return targetSdkVersion;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
