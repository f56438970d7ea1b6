/*
 * Sets up and tears down the SDK's WebViews. initWebView applies the settings, installs the SDK's
 * view, chrome and download clients, and registers two JavaScript bridges. It also enables content
 * debugging from initFlagB, turns on popups when a login listener is given, and registers the view
 * for event bridging. The build*Script helpers wrap a message as a quoted JS string in a
 * "javascript:" call for evaluateScript to run. destroyWebView detaches and destroys a view, but
 * only on the main thread.
 */
package com.callevex.book.sdk.webview;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.callevex.book.sdk.BookSDk;
import com.callevex.book.sdk.activity.LogHelper;
import com.callevex.book.sdk.activity.interfaces.IBookWebLoginListener;
import com.callevex.book.sdk.manager.BookSdkManager2;
import com.callevex.book.sdk.manager.event.em.EventEmSdkManager;
import com.callevex.book.sdk.sdkview.SdkViewHost;
import com.callevex.book.sdk.sdkview.WebViewListener;

import org.json.JSONObject;

/**
 * webview help manager
 *
 */
public class WebViewHelper {
    //webview cache dir name
    public static final String CACHE_DIR_NAME = "webView_sdk_cache";
    //webview js load key
    public static final String JS_BRIDGE_NAME = "playSdk";
    /**
     * Name under which BookJavaScriptEventInterface is exposed to page scripts.
     */
    public static final String JS_EVENT_BRIDGE_NAME = "playSdkEvent";
    //restart visible js
    public static final String RESTART_VISIBLE_SCRIPT = "javascript:onRestartVisible()";

    /**
     * 构建回调给js的通知消息脚本
     */
    public static final String buildNoticeScript(String msg) {
        // JSONObject.quote escapes and double-quotes the message, so a message of a"b becomes
        // javascript:noticeMsg("a\"b") and cannot break out of the argument.
        return "javascript:noticeMsg(" + JSONObject.quote(msg) + ")";
    }

    /**
     * 构建分享后回调给web的数据
     */
    public static final String buildShareResultScript(String msg) {
        return "javascript:resultShareBase(" + JSONObject.quote(msg) + ")";
    }

    /**
     * 构建图片结果回调给web的脚本
     */
    public static final String buildImageResultScript(String msg) {
        return "javascript:resultImgBase(" + JSONObject.quote(msg) + ")";
    }

    /**
     * 构建回调给js钱包数据的脚本
     */
    public static final String buildMoneyScript(String msg) {
        return "javascript:onMoney(" + JSONObject.quote(msg) + ")";
    }

    /**
     * 构建回调给js推送内容的脚本
     */
    public static final String buildPushMsgScript(String msg) {
        return "javascript:obtainPushMsg(" + JSONObject.quote(msg) + ")";
    }

    /**
     * init webview
     */
    public static void initWebView(WebView webView, WebViewListener listener, SdkViewHost sdkViewHost, IBookWebLoginListener loginListener) throws Exception {
        //config param
        configureSettings(webView);
        //set extend
        setClients(webView, listener, loginListener);
        //add js bridge
        webView.addJavascriptInterface(new BookJavaScriptInterface(sdkViewHost, loginListener), JS_BRIDGE_NAME);
        // The event bridge takes no host or listener, unlike the playSdk bridge.
        webView.addJavascriptInterface(new BookJavaScriptEventInterface(), JS_EVENT_BRIDGE_NAME);
        //add debug tools
        WebView.setWebContentsDebuggingEnabled(BookSdkManager2.getInstance().initFlagB);
        // This must run after configureSettings, which turns multiple windows off; the order lets
        // login pages open popups while other pages cannot.
        if (loginListener != null) {
            //allow popup windows
            webView.getSettings().setSupportMultipleWindows(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        }
        //register webview for event js bridge
        EventEmSdkManager.getInstance().setJsBridge(webView);
    }

    /**
     * restart visible
     */
    public static void restartVisible(WebView webView) {
        if (webView == null) {
            return;
        }
        try {
            // The "javascript:" prefix parses as a JS label, so evaluateJavascript still runs the
            // call; the result is only logged.
            webView.evaluateJavascript(RESTART_VISIBLE_SCRIPT, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String log) {
                    LogHelper.log("", log);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * config web params
     *
     * @throws Exception
     */
    public static void configureSettings(WebView webView) throws Exception {
        WebSettings settings = webView.getSettings();
        //设置网页内JS交互
        settings.setJavaScriptEnabled(true);
        //支持缩放，不显示内置缩放控件
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        //不保存密码
        settings.setSavePassword(false);
        //设置是否应使用其缓存资源的模式--默认为LOAD_DEFAULT
        if (BookSdkManager2.getInstance().initFlagD) {
            //根据cache-control决定是否从网络上取数据。
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            //不使用缓存，只从网络获取数据
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        // HTTPS pages may not load any HTTP subresources.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        //文字缩放比例
        settings.setTextZoom(100);
        //开启数据库形式存储
        settings.setDatabaseEnabled(true);
        //是否显示网页图片
        settings.setLoadsImagesAutomatically(true);
        //设置WebView是否支持多窗口
        settings.setSupportMultipleWindows(false);
        //在加载 HTML 页面的时候是否将图像资源挂起并停止加载以提升整体性能。默认false
        settings.setBlockNetworkImage(false);
        //启用或禁用WebView访问文件数据。
        settings.setAllowFileAccess(true);
        //禁止通过file url加载的Javascript访问其他file url
        settings.setAllowFileAccessFromFileURLs(false);
        //禁止通过file url加载的Javascript访问任意来源
        settings.setAllowUniversalAccessFromFileURLs(false);
        //允许JavaScript自动打开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //让页面中的元素通过清洗后，就会显示在一列上。
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //不以概览模式加载页面
        settings.setLoadWithOverviewMode(false);
        //不使用宽视口
        settings.setUseWideViewPort(false);
        // 开启 DOM storage API 功能
        settings.setDomStorageEnabled(true);
        // 设置 WebView 初次获取焦点时，是否自动上下滚动文本框到可视位置。
        settings.setNeedInitialFocus(true);
        // 设置网页的编码格式，UTF-8，避免网页内容乱码
        settings.setDefaultTextEncodingName("utf-8");
        // 设置网页字体大小，值 1~72，默认 16.
        settings.setDefaultFontSize(16);
        // 设置网页默认支持的最小字体大小，值 1~72，默认 8.
        settings.setMinimumFontSize(12);
        //启用地理定位。为了让网页可访问该 API，网页必须同时启用 JavaScript。
        settings.setGeolocationEnabled(true);
        // The directory name is appended with no separator, so a cache dir of /data/x/cache yields
        // /data/x/cachewebView_sdk_cache.
        String appCachePath = BookSDk.getInstance().loadContext().getCacheDir().getAbsolutePath() + CACHE_DIR_NAME;
        // 能够访问地理定位api的网页的数据库路径。
        settings.setGeolocationDatabasePath(appCachePath);
        // 设置数据库存储路径
        settings.setDatabasePath(appCachePath);
    }

    /**
     * 释放栈中的Webview对象
     */
    public static void destroyWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        try {
            // Teardown is silently skipped off the main thread, so callers must invoke this on the
            // UI thread.
            if (Looper.getMainLooper() != Looper.myLooper()) {
                //only main thread run
                return;
            }
            // Only the playSdk bridge is removed here.
            webView.removeJavascriptInterface(JS_BRIDGE_NAME);
            //加载一个空白页面
            webView.loadUrl("about:blank");
            //停止已经不必要的网络请求流量
            webView.stopLoading();
            //移除待处理的消息
            if (webView.getHandler() != null) {
                // A null token clears every pending callback and message on the view's handler.
                webView.getHandler().removeCallbacksAndMessages(null);
            }
            //通过removeAllViews()来移除webview内的所有的View，但并没有停止Webview的线程代码以及JavaScript代码
            webView.removeAllViews();
            //获取父布局
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                // The view is detached from its parent before destroy(), which expects a WebView
                // already removed from the view hierarchy.
                parent.removeView(webView);
            }
            //将WebChromeClient置为null，也可以将WebViewClient置空，webViewClient用于处理各种通知和请求，
            // WebChromeClient用于处理 JavaScript 的对话框、设置响应 favicon 变化等。
            webView.setWebChromeClient(null);
            // Clearing both clients stops further navigation and chrome callbacks from reaching
            // the SDK's handlers during destruction.
            webView.setWebViewClient(null);
            webView.setTag(null);
            //清除历史记录。
            webView.clearHistory();
            //destroy webview
            webView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * set webview extends
     */
    public static void setClients(WebView webView, WebViewListener listener, IBookWebLoginListener loginListener) throws Exception {
        // Each client gets the view's own context, so BaseWebViewClient records an Activity when
        // the view was created with one.
        webView.setWebViewClient(new BookWebViewClient(webView.getContext(), listener, loginListener));
        webView.setWebChromeClient(new BookWebChromeClient(webView.getContext(), listener, loginListener));
        webView.setDownloadListener(new BookDownloadListener(webView.getContext()));
    }

    /**
     * 执行js脚本
     */
    public static void evaluateScript(WebView webView, String script) {
        // Null views are ignored; evaluateJavascript itself must be called on the UI thread.
        if (webView == null) {
            return;
        }
        try {
            webView.evaluateJavascript(script, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String log) {
                    LogHelper.log("", log);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Two-outcome callback for a page action that the user either confirms or cancels.
     */
    public interface PageActionCallback {
        void onConfirm();

        void onCancel();
    }

}
