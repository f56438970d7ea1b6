/*
 * Exposes native SDK operations to JavaScript in a placement's WebView through
 * @JavascriptInterface methods that act on the responder and permissionChecker inherited from
 * JsBridge. Lifecycle signals from the page are forwarded to the responder and, when present, the
 * permission checker. Launcher methods start activities from the application context. Query
 * methods read device or SDK state and answer with JSON strings, swallowing errors and returning
 * empty or partial results. WebView work is posted to the main thread and offer-task saving to the
 * SDK helper.
 */
package com.dorrezo.internal;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.dorrezo.space.component.DorrezoService;
import com.dorrezo.space.component.DorrezoWebActivity;
import com.dorrezo.space.web.JsBridge;
import com.dorrezo.space.web.PlacementView;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JS bridge for web page communication with native SDK.
 * Provides methods accessible from JavaScript running in the WebView.
 *
 * <p>Available JS methods:
 * <ul>
 *   <li>{@code jsLoaded()} - Called when the web page is loaded and ready</li>
 *   <li>{@code close()} - Close the current placement</li>
 *   <li>{@code grantPermission(jsonStr)} - Handle permission grant result</li>
 *   <li>{@code openBrowser(url)} - Open URL in external browser</li>
 *   <li>{@code openInteractive()} - Open the SDK's interactive activity</li>
 *   <li>{@code openApp(packageName)} - Open another installed app</li>
 *   <li>{@code getInstalledApp(packages)} - Get info of installed apps</li>
 *   <li>{@code getHostApp()} - Get the host app info</li>
 *   <li>{@code checkPermissions(permissions)} - Check which permissions are not granted</li>
 *   <li>{@code onUserInteraction(type)} - Notify user interaction event</li>
 *   <li>{@code setCloseVisible(bool)} - Enable/disable back button</li>
 *   <li>{@code pageError(msg)} - Report page loading error</li>
 *   <li>{@code getOfferWallPid()} - Get offer wall placement ID from config</li>
 *   <li>{@code pushEvent(str)} - Report analytics event</li>
 *   <li>{@code getAppUsage(pkg)} - Get app usage stats (seconds, last 7 days)</li>
 *   <li>{@code getConfigs(keys)} - Get config values from preferences</li>
 *   <li>{@code setConfigs(str)} - Set config values into preferences</li>
 *   <li>{@code openWebview(url)} - Open the SDK's webview activity with a url</li>
 *   <li>{@code openPermissionSettings()} - Open permission settings of the app</li>
 *   <li>{@code getPlacement()} - Get the placement data</li>
 *   <li>{@code onOwTaskCreated(data)} - Save an offer task config</li>
 *   <li>{@code isResumed()} - Whether the placement is resumed</li>
 *   <li>{@code getBasicFields()} - Get the SDK's basic fields</li>
 * </ul>
 */
public class WebJsBridge extends JsBridge {

    /**
     * Creates a new WebJsBridge for the given placement view.
     *
     * @param placement the placement view that owns this bridge
     */
    public WebJsBridge(PlacementView placement) {
        super(placement);
    }

    /**
     * Called when the web page has loaded and is ready for interaction.
     */
    @JavascriptInterface
    public void jsLoaded() {
        DorrezoLog.info(TextBuilder.concat("\u02bb\u02bc\u02bd\u02c8", " jsLoaded: ").append(responder.getPlacementId()).toString());
        responder.setForeground(true);
        responder.onShown();
        // JavaScript interface methods run on a WebView background thread while WebView methods
        // must be called on the UI thread, so clearing history is posted to main.
        SdkContext.Singleton.postOnMain(() -> clearWebHistory());
        // The checker is optional; each lifecycle method here null-checks it and does nothing more
        // when it is absent.
        if (permissionChecker != null) {
            permissionChecker.onClose();
        }
    }

    /**
     * Closes the current placement view.
     */
    @JavascriptInterface
    public void close() {
        DorrezoLog.info("\u02bb\u02bc\u02bd\u02c8 close");
        if (permissionChecker != null) {
            permissionChecker.onDone();
        }
    }

    /**
     * Forwards a permission grant request with additional data to the view listener.
     *
     * @param jsonStr JSON string containing permission grant details
     */
    @JavascriptInterface
    public void grantPermission(String jsonStr) {
        DorrezoLog.info("\u02bb\u02bc\u02bd\u02c8 grantPermission");
        if (permissionChecker != null) {
            permissionChecker.onCloseWithReason(jsonStr);
        }
    }

    /**
     * Opens the given URL in an external browser.
     *
     * @param url the URL to open
     */
    @JavascriptInterface
    public void openBrowser(String url) {
        DorrezoLog.info("\u02bb\u02bc\u02bd\u02c8 openBrowser");
        IntentLauncher.openDeepLink(url);
    }

    /**
     * Opens the SDK's interactive activity for the current placement.
     */
    @JavascriptInterface
    public void openInteractive() {
        DorrezoLog.info("\u02bb\u02bc\u02bd\u02c8 openInteractive");
        // The icon click is reported only for fallback-URL placements, before the activity starts.
        if(responder.isFallbackUrl()){
            DorrezoEventBridge.reportIconClick(responder.getPlacementId());
        }
        String placementId = responder.getPlacementId();
        Application context = SdkContext.Singleton.getApplication();
        Intent intent = new Intent(context, DorrezoWebActivity.class);
        // Starting an activity from the application context requires FLAG_ACTIVITY_NEW_TASK;
        // without it startActivity throws.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // DorrezoWebActivity receives the placement under the extra key "PlacementId".
        intent.putExtra("PlacementId", placementId);
        context.startActivity(intent);
    }

    /**
     * Opens the given package name.
     *
     * @param packageName the packageName
     */
    @JavascriptInterface
    public void openApp(String packageName) {
        DorrezoLog.info("\u02bb\u02bc\u02bd\u02c8 openApp: " + packageName);
        // Null or empty package names return without launching anything.
        if (TextUtils.isEmpty(packageName)) return;
        Context context = SdkContext.Singleton.getApplication();
        Intent intent = null;
        try {
            PackageManager pm = context.getPackageManager();
            // 方法1：标准方法（适用于普通应用）
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.R){
                intent = pm.getLaunchIntentForPackage(packageName);
            }
            if (intent == null) {
                // getPackageInfo throws NameNotFoundException for packages that are not installed
                // or not visible; the catch logs it and intent stays null, so nothing launches.
                PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
                Intent intentToResolve = new Intent(Intent.ACTION_MAIN, null);
                intentToResolve.addCategory(Intent.CATEGORY_LAUNCHER);
                intentToResolve.setPackage(packageInfo.packageName);

                PackageManager packageManager = context.getPackageManager();
                List<ResolveInfo> ris = packageManager.queryIntentActivities(intentToResolve, 0);

                // An empty query result makes next() throw, which is caught below and leaves
                // intent null; otherwise the first launcher activity returned is used.
                ResolveInfo resolveInfo = ris.iterator().next();
                if (resolveInfo != null) {
                    Intent main = new Intent(Intent.ACTION_MAIN);
                    String className = resolveInfo.activityInfo.name;
                    main.addCategory(Intent.CATEGORY_LAUNCHER);
                    main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ComponentName componentName = new ComponentName(packageName, className);
                    main.setComponent(componentName);
                    intent = main;
                }
            } else {
                // The intent from getLaunchIntentForPackage also needs NEW_TASK because it is
                // started from the application context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        } catch (Exception e) {
            ErrorUtils.appendErrorMessage(e, TextBuilder.concat("\u02bb\u02bd", " getAppOpenIntentByPackageName error: "));
        }
        if(intent == null) return;
        // Launch failures are logged rather than thrown back to JavaScript.
        try {
            SdkContext.Singleton.getApplication().startActivity(intent);
        } catch (Throwable t) {
            DorrezoLog.error(TextBuilder.concat("\u02bb\u02bc\u02bd\u02c8", " openApp startActivity error: ").append(t.getMessage()).toString());
        }
    }

    /**
     * Opens the SDK's webview activity with a url.
     * @param url the url that the Activity load.
     */
    @JavascriptInterface
    public void openWebview(String url) {
        DorrezoLog.info("\u02bb\u02bc\u02bd\u02c8 openWebview");
        // Passes 0, the placement ID and the URL to the launcher; the icon click is reported
        // afterwards, only for fallback-URL placements.
        IntentLauncher.startDorrezoActivity(0, responder.getPlacementId(), url);
        if(responder.isFallbackUrl()){
            DorrezoEventBridge.reportIconClick(responder.getPlacementId());
        }
    }

    /**
     * Opens the permission settings of the app.
     */
    @JavascriptInterface
    public void openPermissionSettings() {
        Context context = SdkContext.Singleton.getApplication();
        try {
            // On recognised vendor ROMs a vendor permission-manager component is started with the
            // host package under the extra "packageName"; if that component is missing the
            // exception falls back to the standard app-settings screen.
            if (RomChecker.isHuaweiRom()) {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("packageName", context.getPackageName());
                intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity"));
                context.startActivity(intent);
            } else if (RomChecker.isColorOsRom()) {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("packageName", context.getPackageName());
                intent.setComponent(new ComponentName("com.color.safecenter", "com.color.safecenter.permission.PermissionManagerActivity"));
                context.startActivity(intent);
            } else if (RomChecker.isMiuiRom()) {
                SettingsLauncher.launch(context);
            } else {
                AppUtils2.openAppSettings(context);
            }
        } catch (Exception e) {
            AppUtils2.openAppSettings(context);
        }
    }

    /**
     * Returns information about the given apps, keyed by package name.
     *
     * @param packages JSON array string of package names
     * @return JSON object string with one entry per package
     */
    @JavascriptInterface
    public String getInstalledApp(String packages) {
        DorrezoLog.info("\u02bb\u02bc\u02bd\u02c8 getInstalledApp");
        // Result object maps each package name to getLastUpdateTime from AppUtils2.buildAppInfo,
        // e.g. input ["a.b"] gives {"a.b": that value}.
        JSONObject array = new JSONObject();
        try {
            ArrayList<String> packageList = new ArrayList<>();
            // For a null or empty argument the list stays empty, so the method returns "{}".
            if (TextUtils.isEmpty(packages)) {
                JSONArray jsonArray = new JSONArray();
                int i = 0;
                int length = jsonArray.length();
                if (length > 0) {
                    while (i < length) {
                        packageList.add(jsonArray.optString(i));
                        i++;
                    }
                }
            } else {
                // Malformed JSON throws here and the empty catch returns "{}"; a failure partway
                // through the lookup loop returns the entries added so far.
                JSONArray jsonArray = new JSONArray(packages);
                int i = 0;
                int length = jsonArray.length();
                while (i < length) {
                    packageList.add(jsonArray.optString(i));
                    i++;
                }
            }

            if (!packageList.isEmpty()) {
                Application application = SdkContext.Singleton.getApplication();
                PackageManager pm = application.getPackageManager();
                for (String packageName : packageList) {
                    // Empty entries are skipped rather than looked up.
                    if (TextUtils.isEmpty(packageName)) continue;
                    array.put(packageName, AppUtils2.buildAppInfo(pm, packageName).getLastUpdateTime());
                }
            }
        } catch (Exception e) {
        }
        return array.toString();
    }

    /**
     * Returns the offer wall placement ID contained in the SDK config.
     *
     * @return the placement ID, or an empty string if none
     */
    @JavascriptInterface
    public String getOfferWallPid() {
        DorrezoLog.info("\u02bb\u02bc\u02bd\u02c8 getOfferWallPid");
        // The config is read into a local once, so the null check and the lookup use the same
        // object.
        PayloadHolder config = SdkContext.Singleton.config;
        if (config == null) return "";
        AppInfo preferredApp = config.getActiveAppInfo();
        if (preferredApp != null) {
            // Returns the active app info's installer package value; a missing config or a missing
            // active app both give "".
            return preferredApp.getInstallerPackage();
        }
        return "";
    }

    /**
     * Returns the host app's info.
     *
     * @return host app info string
     */
    @JavascriptInterface
    public String getHostApp() {
        DorrezoLog.info("\u02bb\u02bc\u02bd\u02c8 getHostApp");
        return AppUtils2.getHostAppInfo(SdkContext.Singleton.getApplication());
    }

    /**
     * Checks which of the given permissions are not yet granted.
     *
     * @param permissions JSON array string of permission names
     * @return JSON array string of permissions not yet granted
     */
    @JavascriptInterface
    public String checkPermissions(String permissions) {
        DorrezoLog.info("\u02bb\u02bc\u02bd\u02c8 checkPermissions");
        JSONArray array = new JSONArray();
        try {
            if (TextUtils.isEmpty(permissions)) {
                return array.toString();
            }
            JSONArray jsonArray = new JSONArray(permissions);
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                String key = jsonArray.optString(i);
                boolean granted;
                // Usage access is granted through app-ops rather than as a runtime permission, so
                // it needs its own check; every other name goes through the normal permission
                // check.
                if (TextUtils.equals(key, "android.permission.PACKAGE_USAGE_STATS")) {
                    granted = PermissionUtil.hasUsageStatsPermission(SdkContext.Singleton.getApplication());
                } else {
                    granted = PermissionUtil.hasPermission(SdkContext.Singleton.getApplication(), key);
                }
                // Only missing permissions are returned, e.g. input [A, B] with only A granted
                // gives ["B"]; empty input gives "[]", and a parse failure returns what was
                // collected so far.
                if (!granted) {
                    array.put(key);
                }
            }
        } catch (Exception ignored) {
        }
        return array.toString();
    }

    /**
     * Notifies a user interaction event with the given URL.
     *
     * @param url the interaction URL or event identifier
     */
    @JavascriptInterface
    public void onUserInteraction(String url) {
        DorrezoLog.info("\u02bb\u02bc\u02bd\u02c8 onUserInteraction: " + url);
        if (permissionChecker != null) {
            permissionChecker.onOpenUrl(url);
        }
    }

    /**
     * Enables or disables the back/close button on the placement view.
     *
     * @param visible true to show the close button, false to hide it
     */
    @JavascriptInterface
    public void setCloseVisible(boolean visible) {
        DorrezoLog.info("\u02bb\u02bc\u02bd\u02c8 setCloseVisible: " + visible);
        responder.setBackEnabled(visible);
        if (permissionChecker != null) {
            permissionChecker.onError();
        }
    }

    /**
     * Reports a page loading error from the web page.
     *
     * @param msg error message from the page
     */
    @JavascriptInterface
    public void pageError(String msg) {
        DorrezoLog.info("\u02bb\u02bc\u02bd\u02c8 pageError: " + msg);
        // Moves the responder to state 4 and out of the foreground before the checker is told the
        // page's message.
        responder.setState(4);
        responder.setForeground(false);
        if (permissionChecker != null) {
            permissionChecker.onErrorMessage(msg);
        }
    }

    /**
     * Pushes an analytics event from the web page to the SDK.
     *
     * @param events event data
     */
    @JavascriptInterface
    public void pushEvent(String events) {
        DorrezoLog.info("\u02bb\u02bc\u02bd\u02c8 pushEvent");
        try {
            // The event string is passed on unparsed together with the placement ID; any exception
            // from tracking is dropped.
            DorrezoApi.trackEvent(responder.getPlacementId(), events);
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns usage time of the given app package in seconds (last 7 days).
     *
     * @param packageName target package name
     * @return usage time in seconds
     */
    @JavascriptInterface
    public long getAppUsage(String packageName) {
        DorrezoLog.info("\u02bb\u02bc\u02bd\u02c8 getAppUsage");
        long length = 0L;
        if (TextUtils.isEmpty(packageName)) return length;
        try {
            // 使用滑动窗口 最近7天
            long now = System.currentTimeMillis();
            // The window is the 7 days before now: 7×24×60×60×1000 = 604,800,000 ms, with the long
            // literal keeping the arithmetic in long.
            long start = now - 7 * 24 * 60 * 60 * 1000L;
            long end = now;
            UsageTimeTracker.UsageResult ret = UsageTimeTracker.queryForegroundTime(SdkContext.Singleton.getApplication(), start, end, packageName);
            // Milliseconds become whole seconds by truncation, e.g. 90,500 ms gives 90; any
            // failure leaves the result at 0.
            length = ret.duration / 1000L;
        } catch (Throwable t) {
            DorrezoLog.error(TextBuilder.concat("\u02bb\u02bc\u02bd\u02c8", " getAppUsage error: ").append(t.getMessage()).toString());
        }
        return length;
    }

    /**
     * Returns the SDK's basic fields as a string.
     *
     * @return the basic fields, or null on failure
     */
    @JavascriptInterface
    public String getBasicFields() {
        String fields = null;
        try {
            // Returns null, not an empty string, when building the base body fails, so the page
            // must handle a null answer.
            fields = DorrezoApi.buildBaseBody().toString();
        } catch (Exception ignored) {
        }
        return fields;
    }

    /**
     * Returns whether the placement is currently resumed.
     *
     * @return true if resumed
     */
    @JavascriptInterface
    public boolean isResumed() {
        boolean resumed = responder.isResumed();
        DorrezoLog.info("\u02bb\u02bc\u02bd\u02c8 isResumed: " + resumed);
        return resumed;
    }

    /**
     * Saves task configuration from the web page and starts the offer task service.
     *
     * @param data JSON string containing offer task config
     */
    @JavascriptInterface
    public void onOwTaskCreated(String data) {
        DorrezoLog.info("\u02bb\u02bc\u02bd\u02c8 onOwTaskCreated");
        if (TextUtils.isEmpty(data)) return;
        // Both data and a placement ID are required, because saveOfferTask stamps the ID into the
        // saved record.
        if (responder == null || TextUtils.isEmpty(responder.getPlacementId())) return;
        TaskExecutor localHelper = SdkContext.Singleton.getHelper();
        // Parsing and storage run on the SDK helper rather than the JavaScript bridge thread, so
        // this call returns before saving completes.
        localHelper.post(() -> saveOfferTask(data));
    }

    /**
     * Retrieves the placement data (tml, crs, other) as a JSON object,
     * replacing cached resource URLs with local file URIs.
     *
     * @return placement data
     */
    @JavascriptInterface
    public String getPlacement() {
        DorrezoLog.info("\u02bb\u02bc\u02bd\u02c8 getPlacement");
        try {
            // Empty placement data and any parse failure both answer "{}".
            String placeData = responder.getPlacementData();
            if (TextUtils.isEmpty(placeData)) {
                return "{}";
            }
            JSONObject object = new JSONObject(placeData);
            String tmlUrl = object.optString("tml");
            // When the template URL's cached file exists it is replaced with its file URI so the
            // page loads the local copy; otherwise the remote URL stays.
            if (!TextUtils.isEmpty(tmlUrl)) {
                File tmlFile = CacheFileResolver.resolveCacheFile(tmlUrl);
                if (tmlFile.exists()) {
                    object.put("tml", Uri.fromFile(tmlFile).toString());
                }
            }
            JSONArray adList = object.optJSONArray("crs");
            if (adList != null) {
                int size = adList.length();
                for (int i = 0; i < size; i++) {
                    // Non-object entries and entries without an img object are left untouched.
                    JSONObject adObj = adList.optJSONObject(i);
                    if (adObj == null) continue;
                    JSONObject imgObj = adObj.optJSONObject("img");
                    if (imgObj == null) continue;
                    // Each img entry is copied into a new object: a URL whose cached file exists
                    // becomes its file URI, others are copied unchanged, and the new object
                    // replaces img.
                    JSONObject imgObj1 = new JSONObject();
                    Iterator<String> keys = imgObj.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        String url = imgObj.optString(key);
                        File file = CacheFileResolver.resolveCacheFile(url);
                        if (file.exists()) {
                            url = Uri.fromFile(file).toString();
                        }
                        imgObj1.put(key, url);
                    }
                    adObj.put("img", imgObj1);
                }
            }
            return object.toString();
        } catch (Exception e) {
            DorrezoLog.warn(" getPlacement error", e);
        }
        return "{}";
    }

    /**
     * Retrieves configuration values for the specified keys.
     *
     * @param keys JSON array string of preference keys
     * @return JSON object string with matching key-value pairs
     */
    @JavascriptInterface
    public String getConfigs(String keys) {
        DorrezoLog.info("\u02bb\u02bc\u02bd\u02c8 getConfigs");
        JSONObject result = new JSONObject();
        try {
            if (TextUtils.isEmpty(keys)) {
                return result.toString();
            }
            JSONArray jsonArray = new JSONArray(keys);
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                String key = jsonArray.optString(i);
                // Only keys with a non-empty string value appear in the result, e.g. ["a","b"]
                // with only a stored gives {"a": its value}.
                String value = (String) DorrezoPreferences.getInstance().getTypedValue(key, String.class);
                if (!TextUtils.isEmpty(value)) {
                    result.put(key, value);
                }
            }
        } catch (Exception ignored) {
        }
        return result.toString();
    }

    /**
     * Saves configuration values from a JSON string to preferences.
     *
     * @param config JSON object string of key-value pairs to save
     */
    @JavascriptInterface
    public void setConfigs(String config) {
        try {
            DorrezoLog.info("\u02bb\u02bc\u02bd\u02c8 setConfigs");
            if (TextUtils.isEmpty(config)) {
                return;
            }
            JSONObject jsonObject = new JSONObject(config);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // Every value is stored as its string form, so {"n": 5} saves "5"; invalid JSON
                // saves nothing, while a failure partway keeps the keys already written.
                DorrezoPreferences.getInstance().putValue(key, jsonObject.optString(key));
            }
        } catch (Exception ignored) {
        }
    }

    private void clearWebHistory() {
        // Runs on the main thread via the post in jsLoaded, as WebView methods require.
        responder.getWebView().clearHistory();
    }

    private void saveOfferTask(String data) {
        boolean result = false;
        String placementId = responder.getPlacementId();
        try {
            JSONObject object = new JSONObject(data);
            // The responder's placement ID is stamped into the record under "pid" before it is
            // parsed and stored.
            object.put("pid", placementId);
            OfferInfo model = OfferInfo.fromJson(object);
            if (model != null) {
                String json = object.toString();
                // The JSON is URL-encoded as UTF-8 and stored under "<appId>_task_config"; the
                // parsed OfferInfo is cached under "<appId>_task_config_object", and the app ID is
                // added to the task list.
                String encoded = URLEncoder.encode(json, "UTF-8");
                DorrezoPreferences.getInstance().putValue(model.getAppId() + "_task_config", encoded);
                DorrezoPreferences.getInstance().putCached(model.getAppId() + "_task_config_object", model);
                OfferTaskManager.saveTaskToList(model.getAppId());
                result = true;
            }
        } catch (Exception e) {
            ErrorUtils.appendErrorMessage(e, TextBuilder.concat("\u02bc\u02bd\u02bf\u02c8", " save OfferTask error: "));
        }
        // The service starts only after every store step succeeded; a null model or any exception
        // skips it.
        if (result) {
            DorrezoService.start(SdkContext.Singleton.getApplication());
        }
    }

}
