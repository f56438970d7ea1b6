/*
 * Starts activities for the SDK: its own screens, share sheets, deep links and non-web URL schemes
 * coming from a web view. Every launch ends in one of two wrappers that log the call and then
 * invoke startActivity. launchIntent prefers the activity currently tracked by
 * SdkContext.Singleton and falls back to the Application context, which is why intents carry
 * FLAG_ACTIVITY_NEW_TASK. Intents parsed from URI text have their component and selector cleared
 * and the BROWSABLE category added, so they resolve like a link click rather than to an explicit
 * class.
 */
package com.dorrezo.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrezo.space.component.DorrezoActivity;
import com.dorrezo.space.component.DorrezoWebActivity;
import com.safedk.android.utils.Logger;

public class IntentLauncher {
    public static final int NONE = 0;

    /**
     * Always launched from the Application context, hence NEW_TASK. The packageName argument
     * travels under the "PlacementId" extra key, and "newWv" is always true.
     */
    public static void startDorrezoActivity(int from, String packageName,String url){
        Application application = SdkContext.Singleton.getApplication();
        Intent intent = new Intent(application, DorrezoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("newWv",true);
        intent.putExtra("Url",url);
        intent.putExtra("from",from);
        intent.putExtra("PlacementId",packageName);
        safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(application, intent);
    }
    
    /**
     * Using the foreground activity keeps the new screen in the host app's task. With no tracked
     * activity the Application context is used, which needs the NEW_TASK flag that every caller
     * here sets.
     */
    private static void launchIntent(Intent intent) {
        SdkContext sdkContext = SdkContext.Singleton;
        if(sdkContext.getCurrentActivity() != null){
            safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(sdkContext.getCurrentActivity(),intent);
            return;
        }
        safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(sdkContext.getApplication(),intent);
    }

    /**
     * NEW_TASK is set in both branches, so the intent stays valid for the Application-context
     * fallback in launchIntent. "PlacementId" carries the installer package taken from appInfo.
     */
    public static void openWebActivity(AppInfo appInfo) {
        SdkContext sdkContext = SdkContext.Singleton;
        Intent intent ;
        if(sdkContext.getCurrentActivity() != null){
            intent = new Intent(sdkContext.getCurrentActivity(), DorrezoWebActivity.class);
        } else {
            intent = new Intent(sdkContext.getApplication(), DorrezoWebActivity.class);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("PlacementId",appInfo.getInstallerPackage());
        launchIntent(intent);
    }
    
    /**
     * A null or empty subject or text is skipped through TextUtils.isEmpty. The intent is not
     * wrapped in a chooser, so the system resolver decides how the target app is picked.
     */
    public static void shareContent(String type, @Nullable Uri imageUri, @Nullable String subject, @Nullable String text) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType(type);
        if(imageUri != null){
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        }
        if(!TextUtils.isEmpty(subject)) {
            shareIntent.putExtra(Intent.EXTRA_SUBJECT,subject);
        }
        if(!TextUtils.isEmpty(text)) {
            shareIntent.putExtra(Intent.EXTRA_TEXT,text);
        }
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Application application = SdkContext.Singleton.getApplication();
        safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(application, shareIntent);
    }

    /**
     * Only URLs beginning with "intent" are parsed as intent URIs; anything else becomes an
     * ACTION_VIEW for the parsed Uri. A null url, a parse error or a launch failure such as
     * ActivityNotFoundException is all caught and dropped without a trace.
     */
    public static void openDeepLink(String url) {
        try {
            Intent intent = null;
            if(url.startsWith("intent")){
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            }
            if(intent != null){
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // Clearing component and selector stops the URI text from naming an explicit class
                // to start.
                intent.setComponent(null);
                intent.setSelector(null);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if(intent != null){
                launchIntent(intent);
                return;
            }
            Uri uri = Uri.parse(url);
            intent = new Intent(Intent.ACTION_VIEW,uri);
            final String maker = Build.MANUFACTURER;
            // When the manufacturer string equals "huawei", ignoring case, the view intent gets
            // neither the BROWSABLE category nor the component reset. Everywhere else it is
            // limited to activities that accept browsable links.
            if(!"huawei".equalsIgnoreCase(maker)){
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            launchIntent(intent);
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * handle native schemes, Google Play links and other non-web schemes
     * @param url target
     * @return true if the url was handled here, false if the web view should load it
     */
    public static boolean handleUrlScheme(@NonNull WebJsBridge bridge,@NonNull Uri url) {
        String scheme =url.getScheme();
        // A relative Uri has no scheme and is left to the web view. Lowercasing makes the switches
        // case-insensitive, so "HTTPS" matches "https".
        if(scheme == null) return false;
        scheme = scheme.toLowerCase();
        switch (scheme){
            // The web view renders these schemes itself, so they are never intercepted.
            case "about":
            case "file":
            case "blob":
            case "data":
            case "javascript":
            case "chrome":
                return false;
            // The target comes from the "url" query parameter, which getQueryParameter returns
            // decoded. If the parameter is missing, false is returned. An exception is logged and
            // falls through to the host and scheme checks below.
            case "nativebrowser":
            case "nativewebview":
                try {
                    String u = url.getQueryParameter("url");
                    if(TextUtils.isEmpty(u)){
                        return false;
                    }
                    if("nativebrowser".equals(scheme)){
                        bridge.openBrowser(u);
                    } else {
                        bridge.openWebview(u);
                    }
                    return true;
                } catch (Exception e) {
                    DorrezoLog.error("\u02bc\u02bd\u02c8 nativebrowser error",e);
                }
                break;
            default:
                break;
        }
        // Any scheme with host play.google.com, https included, is sent to the Play Store app by
        // package. True is returned even if the launch throws, so the web view never loads that
        // page.
        if(url.getHost() != null){
            if("play.google.com".equalsIgnoreCase(url.getHost())){
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setPackage("com.android.vending");
                    intent.setData(url);
                    launchIntent(intent);
                } catch (Exception ignored) { }
                return true;
            }
        }
        // Remaining http and https URLs are ordinary pages for the web view. Every other scheme
        // past this point is consumed and returns true, whether or not an app opened it.
        switch (scheme){
            case "http":
            case "https":
                return false;
        }
        try {
            String urlString = url.toString();
            Intent intent;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1){
                if(urlString.startsWith("android-app://")){
                    intent = Intent.parseUri(urlString, Intent.URI_ANDROID_APP_SCHEME);
                } else {
                    intent = parseGpIntent(urlString);
                }
                if(intent == null){
                    return true;
                } else {
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
            } else {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(null);
                intent.setData(url);
            }
            // market: links are pinned to the Play Store package. getScheme cannot be null here
            // because of the early return at the top.
            if(url.getScheme().toLowerCase().equals("market")) {
                intent.setPackage("com.android.vending");
            }
            launchIntent(intent);
        } catch (Exception e) {
            ErrorUtils.appendErrorMessage(e,TextBuilder.concat("\u02bc\u02bd\u02c8", " openIntentByUri error: "));
        }
        return true;
    }

    public static Intent parseGpIntent(String url) {
        try {
            int index = url.indexOf("%23Intent&");
            if(index != -1){
                String one = url.substring(0,index);
                String two = url.substring(index + 3);
                two = two.replace('&',';');
                url = one + "#" + two;
            }
            return Intent.parseUri(url,Intent.URI_INTENT_SCHEME);
        } catch (Exception e) {
            ErrorUtils.appendErrorMessage(e,TextBuilder.concat("\u02bc\u02bd\u02c8", " parseGPIntent error: "));
        }
        return null;
    }

    /**
     * Logs the call, ignores a null intent and otherwise starts it on the given activity. A null
     * activity throws.
     */
    public static void safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        
        activity.startActivity(intent);
    }

    /**
     * Same as the activity wrapper but for any Context. Callers here pass the Application, so the
     * intent must already carry NEW_TASK.
     */
    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        
        context.startActivity(intent);
    }
}
