/*
 * Creates the SDK's web-based views and keeps a static registry of them so that native events can
 * be pushed into every open page. createSdkView picks a SdkView subclass from an integer type code
 * and registers the result; the Activity and Fragment entry points only resolve a usable Context
 * first. Each broadcast method walks the registry, skips entries whose view was collected, and
 * runs a script built by WebViewHelper on the rest, catching errors per view so one failure does
 * not stop the loop. removeSdkView only matches live views, so entries whose view was collected
 * are not removed here.
 */
package com.callevex.book.sdk.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.fragment.app.Fragment;

import com.callevex.book.sdk.BookSDk;
import com.callevex.book.sdk.activity.interfaces.IBookWebLoginListener;
import com.callevex.book.sdk.sdkview.GoldCoinRecordView;
import com.callevex.book.sdk.sdkview.InviteView;
import com.callevex.book.sdk.sdkview.LoginWebView;
import com.callevex.book.sdk.sdkview.MineView;
import com.callevex.book.sdk.sdkview.OfferView;
import com.callevex.book.sdk.sdkview.SdkView;
import com.callevex.book.sdk.sdkview.ShareView;
import com.callevex.book.sdk.sdkview.ShopView;
import com.callevex.book.sdk.sdkview.WallView;
import com.callevex.book.sdk.sdkview.WebPageView;
import com.callevex.book.sdk.utils.SdkLogger;
import com.callevex.book.sdk.webview.WebViewHelper;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SdkViewManager {

    // Created views, held softly so they can still be collected
    public static List<Reference<SdkView>> sdkViews = new ArrayList<>();

    /**
     * Compares by identity, so the same instance registered twice is stored once, while equal but
     * distinct views are each kept.
     */
    public static void addSdkView(SdkView sdkView) {
        boolean have = false;
        try {
            for (int i = 0; i < sdkViews.size(); i++) {
                Reference<SdkView> view = sdkViews.get(i);
                if (view != null && view.get() != null) {
                    if (view.get() == sdkView) {
                        have = true;
                    }
                }
            }
            // Logged before the add, so the verbose log shows the result of the duplicate check.
            SdkLogger.verbose("addSdkView-sdkView:" + sdkView + ",have:" + have);
            if (!have)
                sdkViews.add(new SoftReference<>(sdkView));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void removeSdkView(SdkView sdkView) {
        // Stays -1 when the view is not registered, in which case nothing is removed.
        int index = -1;
        try {
            for (int i = 0; i < sdkViews.size(); i++) {
                Reference<SdkView> view = sdkViews.get(i);
                if (view != null && view.get() != null) {
                    if (view.get() == sdkView) {
                        // Scanning continues, so the last match wins; because addSdkView prevents
                        // duplicates, there is at most one live match.
                        index = i;
                    }
                }
            }
            SdkLogger.verbose("removeSdkView-sdkView:" + sdkView + ",index:" + index);
            if (index >= 0) {
                sdkViews.remove(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static SdkView createViewForActivity(Activity context, int sdkType, IBookWebLoginListener mIBookLoginListener) {
        // A finishing or destroyed Activity gets no view and the caller receives null, so nothing
        // is registered.
        if (context == null || context.isFinishing())
            return null;
        if (context.isDestroyed())
            return null;
        return createSdkView(context, sdkType, mIBookLoginListener);
    }

    /**
     * Wraps msg with buildNoticeScript and runs it in each live view; an empty registry returns at
     * once.
     */
    public static void broadcastMessage(final String msg) {
        if (sdkViews == null || sdkViews.isEmpty())
            return;
        for (int i = 0; i < sdkViews.size(); i++) {
            try {
                Reference<SdkView> view = sdkViews.get(i);
                if (view != null && view.get() != null) {
                    view.get().runScript(WebViewHelper.buildNoticeScript(msg));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static SdkView createViewForFragment(Fragment fragment, int sdkType) {
        if (fragment == null)
            return null;
        // An androidx Fragment that is not yet attached has no context, so the SDK's own context
        // from BookSDk is used instead.
        Context context = fragment.getContext();
        if (context == null)
            context = BookSDk.getInstance().loadContext();
        return createSdkView(context, sdkType, null);
    }

    public static SdkView createViewForFragment(android.app.Fragment fragment, int sdkType) {
        if (fragment == null)
            return null;
        Context context;
        // android.app.Fragment.getContext exists only from API 23, so older versions use the host
        // Activity as the context.
        if (Build.VERSION.SDK_INT >= 23) {
            context = fragment.getContext();
        } else
            context = fragment.getActivity();

        if (context == null)
            context = BookSDk.getInstance().loadContext();
        return createSdkView(context, sdkType, null);
    }

    public static SdkView createSdkView(Context context, int sdkType, IBookWebLoginListener mIBookLoginListener) {
        SdkView view = null;
        // Codes 0 to 7 and -1 select a view; any other code leaves view null, which is returned to
        // the caller. Only code 7, LoginWebView, receives the login listener; the others get null.
        switch (sdkType) {
            case 0:
                view = new OfferView(context, null);
                break;
            case 1:
                view = new WallView(context, null);
                break;
            case 2:
                view = new ShopView(context, null);
                break;
            case 3:
                view = new InviteView(context, null);
                break;
            case 4:
                view = new MineView(context, null);
                break;
            case 5:
                view = new ShareView(context, null);
                break;
            case 6:
                view = new GoldCoinRecordView(context, null);
                break;
            case 7:
                view = new LoginWebView(context, mIBookLoginListener);
                break;
            case -1:
                view = new WebPageView(context, null);
                break;
        }
        // Every created view is registered here, so it receives later broadcasts.
        addSdkView(view);
        return view;
    }

    /**
     * When isEnabled is true, sends a JSON object with key and base, e.g. key "k" and base "b"
     * give {"key":"k","base":"b"}; when false, sends an empty string instead. Both go through
     * buildShareResultScript.
     */
    public static void broadcastConfig(boolean isEnabled, final String base, final String key) {
        if (sdkViews == null || sdkViews.isEmpty())
            return;
        for (int i = 0; i < sdkViews.size(); i++) {
            try {
                Reference<SdkView> view = sdkViews.get(i);
                if (view != null && view.get() != null) {
                    SdkView sdk = view.get();
                    if (isEnabled) {
                        JSONObject object = new JSONObject();
                        object.put("key", key);
                        object.put("base", base);
                        sdk.runScript(WebViewHelper.buildShareResultScript(object.toString()));
                    } else {
                        sdk.runScript(WebViewHelper.buildShareResultScript(""));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void broadcastParams(final Map<String, String> all) {
        if (sdkViews == null || sdkViews.isEmpty())
            return;
        for (int i = 0; i < sdkViews.size(); i++) {
            try {
                Reference<SdkView> view = sdkViews.get(i);
                if (view != null && view.get() != null) {
                    SdkView sdk = view.get();
                    // A fresh object is built for each view; a null map produces "{}".
                    JSONObject object = new JSONObject();
                    if (all != null) {
                        // Each map entry becomes a top-level string field, so a map of id to "7"
                        // is passed as the JSON text {"id":"7"}.
                        for (Map.Entry<String, String> entry : all.entrySet()) {
                            object.put(entry.getKey(), entry.getValue());
                        }
                    }
                    sdk.runScript(WebViewHelper.buildPushMsgScript(object.toString()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends msg unchanged through buildImageResultScript to each live view.
     */
    public static void broadcastData(final String msg) {
        if (sdkViews == null || sdkViews.isEmpty())
            return;
        for (int i = 0; i < sdkViews.size(); i++) {
            try {
                Reference<SdkView> view = sdkViews.get(i);
                if (view != null && view.get() != null) {
                    view.get().runScript(WebViewHelper.buildImageResultScript(msg));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
