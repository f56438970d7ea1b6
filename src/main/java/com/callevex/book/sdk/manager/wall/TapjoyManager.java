/*
 * Wraps the Tapjoy SDK in one shared instance that connects with a key from stored init data,
 * shows an offer-wall placement, and requests and plays a video placement. Connection state lives
 * in the volatile flags connected and connectFailed: the connect listeners write them, and the
 * background wait in requestVideo reads them. The manager itself listens to the wall placement, so
 * onContentReady shows the wall when showWhenReady is set, and onContentDismiss clears that flag
 * and requests the next content. The video placement has its own listener, which reports analytics
 * events and forwards results to the caller's listeners on the SDK handler. playVideo acts only on
 * a placement that requestVideo has already created.
 */
package com.callevex.book.sdk.manager.wall;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.callevex.book.sdk.BookSDk;
import com.callevex.book.sdk.entity.BookInitData;
import com.callevex.book.sdk.listener.BookVideoInitListener;
import com.callevex.book.sdk.listener.BookVideoPlayListener;
import com.callevex.book.sdk.manager.event.EventManager;
import com.callevex.book.sdk.manager.AppsFlyerFacade;
import com.callevex.book.sdk.manager.BookSdkManager2;
import com.callevex.book.sdk.manager.NetSpeedMonitor;
import com.callevex.book.sdk.manager.SdkPreferences;
import com.callevex.book.sdk.manager.TaskRunnable;
import com.callevex.book.sdk.utils.ToastUtils;
import com.callevex.book.sdk.utils.SdkLogger;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJError;
import com.tapjoy.TJGetCurrencyBalanceListener;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJPlacementVideoListener;
import com.tapjoy.TJSetUserIDListener;
import com.tapjoy.Tapjoy;

import java.util.Hashtable;

/**
 * This object is the placement listener only for the wall placement and the receiver of
 * currency-balance results; the video placement is given a separate anonymous listener in
 * initVideo.
 */
public class TapjoyManager implements TJPlacementListener, TJGetCurrencyBalanceListener {
    /**
     * Stays null until initVideo finds a non-empty video name, then is reused for every later
     * request and play.
     */
    private TJPlacement videoPlacement;
    /**
     * Replaced by prepareWall each time the current placement is missing or not ready, so there is
     * at most one wall placement kept at a time.
     */
    private TJPlacement wallPlacement = null;
    /**
     * True for 3000 ms after each accepted showWall call; a runnable posted to the SDK handler
     * clears it.
     */
    private volatile boolean busy = false;
    /**
     * Read by onContentReady to decide whether a ready wall is shown at once. showWall sets it to
     * the opposite of rightNow, and onContentDismiss clears it.
     */
    private volatile boolean showWhenReady = false;
    /**
     * Set by the connect() listener and by the connect inside showWall.
     */
    private volatile boolean connected = false;
    /**
     * Set when the latest connect attempt failed or could not start, so waiting video requests
     * stop.
     */
    private volatile boolean connectFailed = false;

    /**
     * Holder idiom: the JVM initializes this nested class once, on first access, so INSTANCE is
     * built lazily and only once.
     */
    public static class InstanceHolder {
        public static final TapjoyManager INSTANCE = new TapjoyManager();

        public static TapjoyManager getInstance() {
            return INSTANCE;
        }
    }

    public static TapjoyManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Acts only when the SDK reports a connection at call time; otherwise the id is dropped, and
     * connect() passes the stored uid as a connect flag instead. The context argument is not read.
     */
    public void setUserId(Context context, String userId) {
        if (Tapjoy.isConnected())
            Tapjoy.setUserID(userId, new TJSetUserIDListener() {
                @Override
                public void onSetUserIDSuccess() {
                    SdkLogger.debug("The user id of tapjoy is replaced successfully" + ". Procedure");
                }

                @Override
                public void onSetUserIDFailure(String error) {
                    SdkLogger.logError("failed to replace the user id of adjoy procedure"
                            + "-:" + error);
                }
            });
    }

    /**
     * Returns at once with connectFailed raised when no key is stored, so a requestVideo wait ends
     * instead of polling. The result of a real attempt arrives later through the listener.
     */
    public void connect(Context context) {
        String tapjoyKey = getTapjoyKey();

        if (TextUtils.isEmpty(tapjoyKey)) {
            SdkLogger.logError("tpj-error no init data");
            connectFailed = true;
            return;
        }
        // Cleared before each attempt so that an earlier failure does not end waits that begin
        // while this attempt is still running.
        connectFailed = false;
        Hashtable<String, Object> connectFlags = new Hashtable<String, Object>();
        // The logging option takes whatever initFlagB holds at call time.
        connectFlags.put("TJC_OPTION_ENABLE_LOGGING", BookSdkManager2.getInstance().initFlagB);
        String userId = SdkPreferences.getUid();

        // The user id flag is added only when the stored uid is non-empty; TextUtils.isEmpty
        // treats null as empty.
        if (!TextUtils.isEmpty(userId))
            connectFlags.put("TJC_OPTION_USER_ID", userId);
        Tapjoy.connect(context, tapjoyKey, connectFlags, new TJConnectListener() {
            @Override
            public void onConnectSuccess() {
                // Only this callback and the one in showWall ever set connected to true;
                // requestVideo depends on that to stop waiting.
                connected = true;
                SdkLogger.debug("TapJoyManager-" + "onConnectSuccess");
            }

            @Override
            public void onConnectFailure() {
                connected = false;
                connectFailed = true;
                //Tapjoy SDK connection failed.
                SdkLogger.logError("tapj-" + "onConnectFailure");
            }
        });
    }

    /**
     * Returns null when init data or pubApp is missing, and every caller checks the result with
     * TextUtils.isEmpty, so null and "" are rejected the same way.
     */
    private String getTapjoyKey() {
        BookInitData data = SdkPreferences.getInitData();
        String result = null;
        if (data != null && data.pubApp != null) {
            result = data.pubApp.tapjoyKey;
        }
        return result;
    }

    /**
     * Same null rules as getTapjoyKey; initVideo shows a toast and stops when this is empty.
     */
    private String getTapjoyVideoName() {
        BookInitData data = SdkPreferences.getInitData();
        String result = null;
        if (data != null && data.pubApp != null) {
            result = data.pubApp.tapjoyVideoName;
        }
        return result;
    }

    /**
     * Same null rules as getTapjoyKey; prepareWall shows a toast and stops when this is empty.
     */
    private String getTapjoyName() {
        BookInitData data = SdkPreferences.getInitData();
        String result = null;
        if (data != null && data.pubApp != null) {
            result = data.pubApp.tapjoyName;
        }
        return result;
    }

    /**
     * Reports this object's own flag, which can differ from Tapjoy.isConnected(); showWall checks
     * the SDK value instead.
     */
    public boolean isConnected() {
        return connected;
    }

    /**
     * Shows or preloads the wall, connecting first when the SDK is not connected. With rightNow
     * false, both showWhenReady and showNow are true, so content is shown when ready. With
     * rightNow true, both are false and the placement is only requested, unless a newly fetched
     * placement is already ready.
     */
    public void showWall(Activity activity, String userId, boolean rightNow) {
        String tapjoyKey = getTapjoyKey();

        if (TextUtils.isEmpty(tapjoyKey)) {
            ToastUtils.showToast(BookSDk.getInstance().loadContext(), "tpj error no init data ");
            return;
        }
        // ignore repeated calls for three seconds
        if (busy) {
            return;
        }
        // Once set, every call within the next 3000 ms returns here, even when the first call then
        // fails to connect.
        busy = true;
        BookSdkManager2.getInstance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                busy = false;
            }
        }, 3000);
        // Example: rightNow = true gives showWhenReady = false, so a later onContentReady will not
        // show the wall.
        showWhenReady = !rightNow;
        SdkLogger.debug("TapJoyManager-Tapjoy-version:" + Tapjoy.getVersion() + ",showNow:" + showWhenReady);
        // Uses the SDK's own connection state, not the connected field, to decide whether to
        // connect again.
        if (Tapjoy.isConnected()) {
            prepareWall(activity, userId, showWhenReady);
        } else {

            // Unlike connect(), this path uses the userId argument rather than the stored uid.
            Hashtable<String, Object> connectFlags = new Hashtable<String, Object>();
            connectFlags.put("TJC_OPTION_ENABLE_LOGGING", BookSdkManager2.getInstance().initFlagB);

            if (!TextUtils.isEmpty(userId))
                connectFlags.put("TJC_OPTION_USER_ID", userId);
            // The connect uses the application context, while the activity itself is captured for
            // prepareWall, which hands it to Tapjoy.setActivity.
            Tapjoy.connect(activity.getApplicationContext(), tapjoyKey, connectFlags, new TJConnectListener() {
                @Override
                public void onConnectSuccess() {
                    connected = true;
                    connectFailed = false;
                    // Passes the same value that was stored in showWhenReady at step 156.
                    prepareWall(activity, userId, !rightNow);
                    SdkLogger.debug("TapJoyManager-" + "onConnectSuccess");
                }

                @Override
                public void onConnectFailure() {
                    // The connected field is left unchanged here; only connectFailed is raised,
                    // which also ends any requestVideo wait.
                    connectFailed = true;
                    //Tapjoy SDK connection failed.
                    SdkLogger.logError("tapj-" + "onConnectFailure");
                    ToastUtils.showToast(BookSDk.getInstance().loadContext(), "tpj init error please try again");
                }
            });
        }
    }

    /**
     * Must run after the SDK is connected. An existing ready placement is shown only if showNow is
     * true; otherwise a new placement is fetched by name and either shown or requested. Any
     * exception becomes a toast with its message.
     */
    private void prepareWall(Activity activity, String userId, boolean showNow) {
        try {
            // The user id is sent again on every call, and its result callbacks do nothing.
            Tapjoy.setUserID(userId, new TJSetUserIDListener() {
                @Override
                public void onSetUserIDSuccess() {

                }

                @Override
                public void onSetUserIDFailure(String error) {
                }
            });
            // The SDK is given the current activity before content is shown or requested.
            Tapjoy.setActivity(activity);
            boolean isContentReady = false;
            if (wallPlacement != null) {
                isContentReady = wallPlacement.isContentReady();
            }
            SdkLogger.debug("TapJoyManager-" + "placement-" + "isContentReady:" + isContentReady + ",showNow:" + showNow);
            if (isContentReady) {
                if (showNow) {
                    wallPlacement.showContent();
                }
            } else {
                String name = getTapjoyName();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showToast(BookSDk.getInstance().loadContext(), "tpj-wall-name-empty");
                    return;
                }
                // Passing this object as listener routes the request and content callbacks to the
                // override methods further down.
                wallPlacement = Tapjoy.getPlacement(name, this);
                // This branch shows an already ready placement whatever showNow is.
                if (wallPlacement != null && wallPlacement.isContentReady()) {
                    wallPlacement.showContent();
                } else {
                    if (wallPlacement != null) {
                        // The outcome arrives later in onRequestSuccess or onRequestFailure, then
                        // in onContentReady.
                        wallPlacement.requestContent();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(BookSDk.getInstance().loadContext(), "tpj-wall:" + e.getLocalizedMessage());
        }
    }


    /**
     * Both flags must hold; this is the same test playVideo uses before showing.
     */
    public boolean isVideoReady() {
        return videoPlacement != null && videoPlacement.isContentReady() && videoPlacement.isContentAvailable();
    }

    /**
     * Creates the video placement if needed and requests its content. When this object is not yet
     * marked connected, the work moves to a background executor that waits for a connection. The
     * listener is used only when initVideo creates the placement.
     */
    public void requestVideo(Activity activity, BookVideoInitListener listener) {
        // Relies on the connected field, which only the connect listeners set.
        if (connected) {
            if (videoPlacement == null) {
                initVideo(activity, listener);
            }
            // The placement can still be null here when the video name is empty.
            if (videoPlacement != null) {
                videoPlacement.requestContent();
            }
        } else {
            // The wait runs on the monitor's executor because it sleeps between checks.
            NetSpeedMonitor.getInstance().getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Polls once per second until connected or a connect attempt fails. If
                        // connect is never called, this executor thread stays blocked.
                        while (!connected && !Tapjoy.isConnected()) {
                            // Read on each pass, so a failure reported by either connect listener
                            // ends the wait within about one second.
                            if (connectFailed) {
                                SdkLogger.logError("TapJoyManager - video - connect failed");
                                return;
                            }
                            SdkLogger.debug("TapJoyManager - video - noConnectSuccess");
                            Thread.sleep(1000);
                        }
                        // Here the placement is created on the executor thread, so initVideo posts
                        // its listener calls to the handler.
                        if (videoPlacement == null) {
                            initVideo(activity, listener);
                        }
                        if (videoPlacement != null) {
                            videoPlacement.requestContent();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Needs a placement created by requestVideo. If content is not both ready and available, it
     * calls listener.onLoadIn, requests again and returns, so the caller must call playVideo again
     * later. Completion and errors reach the listener through the SDK handler.
     */
    public void playVideo(BookVideoPlayListener listener) {
        SdkLogger.debug("TapJoyManager - video - playVideo");
        if (videoPlacement != null) {
            if (!videoPlacement.isContentReady() || !videoPlacement.isContentAvailable()) {
                SdkLogger.debug("TapJoyManager - video - isContentReady = " + !videoPlacement.isContentReady() + "  videoPlacement.isContentAvailable()= " + !videoPlacement.isContentAvailable());
                // Example: a placement that is ready but has no content available still takes this
                // path.
                listener.onLoadIn();
                videoPlacement.requestContent();
                return;
            }
            if (videoPlacement.isContentAvailable()) {
                SdkLogger.debug("TapJoyManager - video - videoPlacement.isContentAvailable()");
                // A new video listener is attached before each show, so results reach the listener
                // from the latest playVideo call.
                videoPlacement.setVideoListener(new TJPlacementVideoListener() {

                    @Override
                    public void onVideoComplete(TJPlacement placement) {
                        SdkLogger.debug("TapJoyManager - video - " + "onVideoComplete");
                        // Posted to the SDK handler so that the caller's listener runs on that
                        // handler's thread, not on the SDK callback thread.
                        BookSdkManager2.getInstance().getHandler().post(new TaskRunnable() {
                            @Override
                            public void execute() {
                                listener.onVideoComplete(placement);
                            }
                        });
                    }

                    @Override
                    public void onVideoError(TJPlacement placement, final String i) {
                        SdkLogger.debug("TapJoyManager - video - " + "onVideoError");
                        BookSdkManager2.getInstance().getHandler().post(new TaskRunnable() {
                            @Override
                            public void execute() {
                                // The error string is forwarded as received.
                                listener.onVideoError(placement, i);
                            }
                        });

                    }

                    @Override
                    public void onVideoStart(TJPlacement placement) {
                        SdkLogger.debug("TapJoyManager - video - " + "onVideoStart");
                    }
                });
                videoPlacement.showContent();
                SdkLogger.debug("TapJoyManager - video -  " + " videoPlacement.showContent()");
            } else {
                SdkLogger.debug("TapJoyManager - video - no videoPlacement.isContentAvailable()");
                ToastUtils.showToast(BookSDk.getInstance().loadContext(), "video no Content Available");
            }
        } else {
            SdkLogger.debug("TapJoyManager - video - video not init");
            ToastUtils.showToast(BookSDk.getInstance().loadContext(), "video not init");
        }
    }

    /**
     * Returns without creating anything when a placement already exists or the video name is
     * empty. The listener is kept only by the anonymous callbacks it creates.
     */
    private void initVideo(Activity activity, BookVideoInitListener listener) {
        if (videoPlacement == null) {
            String videoName = getTapjoyVideoName();
            if (TextUtils.isEmpty(videoName)) {
                ToastUtils.showToast(BookSDk.getInstance().loadContext(), "tpj-video-name-empty");
                return;
            }
            // The SDK is given the activity before the placement is fetched.
            Tapjoy.setActivity(activity);
            videoPlacement = Tapjoy.getPlacement(videoName,
                    new TJPlacementListener() {
                        @Override
                        public void onRequestSuccess(TJPlacement placement) {
                            SdkLogger.debug("TapJoyManager - video - " + "onRequestSuccess");
                            EventManager.event(EventManager.af_tapjoy_video_request_success);
                            // A successful request can still carry no content, so the caller's
                            // noContentAvailable is posted and a no-available event is logged.
                            if (!placement.isContentAvailable()) {
                                BookSdkManager2.getInstance().getHandler().post(new TaskRunnable() {
                                    @Override
                                    public void execute() {
                                        listener.noContentAvailable();
                                    }
                                });
                                SdkLogger.debug("TapJoyManager - video - " + "isContentAvailable = " + placement.isContentAvailable());
                                AppsFlyerFacade.logAdjustEvent("onRequestSuccessFalse", null);
                                EventManager.event(EventManager.af_tapjoy_video_no_available);
                            } else {
                                AppsFlyerFacade.logAdjustEvent("onRequestSuccessTrue", null);
                                EventManager.event(EventManager.af_tapjoy_video_yes_available);
                            }
                        }

                        @Override
                        public void onRequestFailure(TJPlacement placement, TJError error) {
                            SdkLogger.debug("TapJoyManager - video - " + "onRequestFailure" + " error = " + error.message + error.code);
                            AppsFlyerFacade.logAdjustEvent("onRequestFailure", null);
                            EventManager.event(EventManager.af_tapjoy_video_request_failure);

                        }

                        @Override
                        public void onContentReady(TJPlacement placement) {
                            SdkLogger.debug("TapJoyManager - video - " + "onContentReady");
                            AppsFlyerFacade.logAdjustEvent("onContentReady", null);
                            EventManager.event(EventManager.af_tapjoy_video_content_ready);
                        }

                        @Override
                        public void onContentShow(TJPlacement placement) {
                            SdkLogger.debug("TapJoyManager - video - " + "onContentShow");
                            AppsFlyerFacade.logAdjustEvent("onContentShow", null);
                            EventManager.event(EventManager.af_tapjoy_video_content_show);
                        }

                        @Override
                        public void onContentDismiss(TJPlacement placement) {
                            SdkLogger.debug("TapJoyManager - video - " + "onContentDismiss" + placement.getName());
                            // Asks for the currency balance after each video closes; the answer
                            // goes to the callbacks at the end of this class.
                            Tapjoy.getCurrencyBalance(InstanceHolder.getInstance());
                            AppsFlyerFacade.logAdjustEvent("onContentDismiss", null);
                            EventManager.event(EventManager.af_tapjoy_video_content_dismiss);
                            // Requests the next video straight away so that a later playVideo can
                            // find it ready.
                            videoPlacement.requestContent();
                        }

                        @Override
                        public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId) {
                            SdkLogger.debug("TapJoyManager - video - " + "onPurchaseRequest");
                        }

                        @Override
                        public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity) {
                            SdkLogger.debug("TapJoyManager - video - " + "onRewardRequest");
                        }

                        @Override
                        public void onClick(TJPlacement placement) {
                            SdkLogger.debug("TapJoyManager - video - " + "onClick" + placement.getName());
                        }
                    });

        }
    }


    @Override
    public void onRequestSuccess(TJPlacement placement) {
        if (placement == null)
            return;
        SdkLogger.debug("Tpj-" + "onRequestSuccess-Called when the SDK" + " has made contact with Tapjoy's" + " servers. It does not necessarily" + " mean that any content is available,name:" + placement.getName());

        if (placement.isContentAvailable()) {
            SdkLogger.debug("Tpj-" + "onRequestSuccess-" + "isContentAvailable:true,name:" + placement.getName());
        } else {
            SdkLogger.logError("Tpj-" + "onRequestSuccess-" + "isContentAvailable:false,name:" + placement.getName());
            // Success without content still shows the user a no-data toast.
            ToastUtils.showToast(BookSDk.getInstance().loadContext(), "tpj no data");
        }
    }

    @Override
    public void onRequestFailure(TJPlacement placement, TJError error) {
        String placementName = placement != null ? placement.getName() : null;
        String errorCode = null;
        String errorMsg = null;
        if (error != null) {
            errorCode = error.code + "";
            errorMsg = error.message;
        }
        SdkLogger.logError("Tpj-" + "onRequestFailure-" + "Called when there was a problem during connecting" + " Tapjoy servers,name:" + placementName +
                ",error-code:" + errorCode + ",msg:" + errorMsg);
        // The code and message are shown to the user as text, with "null" where the error object
        // is missing.
        ToastUtils.showToast(BookSDk.getInstance().loadContext(), "error-code:" + errorCode + ",msg:" + errorMsg);
    }

    @Override
    public void onContentReady(TJPlacement placement) {
        SdkLogger.debug("Tpj-" + "onContentReady-" + "Called when the content is actually available to display" + ",name:" + (placement != null ? placement.getName() : null));
        // Shows the wall only when showWall set showWhenReady, meaning rightNow was false.
        if (showWhenReady && null != placement) {
            placement.showContent();
        }
    }

    @Override
    public void onContentShow(TJPlacement placement) {
        SdkLogger.debug("Tpj-" + "onContentShow-" + "Called when the content is showed." + ",name:" + (placement != null ? placement.getName() : null));
    }

    @Override
    public void onContentDismiss(TJPlacement placement) {

        // Cleared so that the content requested below is preloaded but not shown by itself when it
        // becomes ready.
        showWhenReady = false;
        String name = null;
        if (null != placement) {
            name = placement.getName();
            //request next content
            placement.requestContent();
        }
        SdkLogger.debug("Tpj-" + "onContentDismiss-" + "Called when the content is dismissed." + ",name:" + name);
    }

    @Override
    public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId) {
        SdkLogger.debug("Tpj-" + "onPurchaseRequest-" + "name:" + (placement != null ? placement.getName() : null) +
                ",s:" + productId);
    }

    @Override
    public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity) {
        String requestId = null;
        if (request != null) {
            requestId = request.getRequestId();
        }
        SdkLogger.debug("Tpj-" + "onRewardRequest-" + "name:" + (placement != null ? placement.getName() : null) +
                ",requestId:" + requestId + ",s:" + itemId +
                ",i:" + quantity);
    }

    @Override
    public void onClick(TJPlacement placement) {
        SdkLogger.debug("Tpj-" + "onClick-" +
                ",name:" + (placement != null ? placement.getName() : null));
    }


    @Override
    public void onGetCurrencyBalanceResponse(String currencyName, int balance) {
    }

    @Override
    public void onGetCurrencyBalanceResponseFailure(String error) {

    }


}
