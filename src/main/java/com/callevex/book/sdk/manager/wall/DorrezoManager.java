/*
 * Wraps the Dorrezo SDK in static calls that check stored configuration, initialise the SDK on a
 * background executor, and open its offerwall or G-space either as a screen or as a fragment. Each
 * entry point first runs checkReady, which needs the oks key from saved init data, the ad id from
 * BookConfig and, unless told to skip it, an initialised SDK. Init results arrive through the
 * shared dorrezoListener, which passes only success and failure on to notifyCallbacks. That method
 * delivers them to two soft-referenced pending callbacks, one set by initDorrezo and one by
 * initOfferWall, and clears each after one call. Other listener events are only logged.
 */
package com.callevex.book.sdk.manager.wall;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import book.BookConfig;
import com.dorrezo.space.Dorrezo;
import com.dorrezo.space.component.DorrezoWebFragment;
import com.dorrezo.space.model.DorrezoError;
import com.callevex.book.sdk.BookSDk;
import com.callevex.book.sdk.activity.LogHelper;
import com.callevex.book.sdk.entity.BookInitData;
import com.callevex.book.sdk.manager.NetSpeedMonitor;
import com.callevex.book.sdk.manager.SdkPreferences;
import com.callevex.book.sdk.manager.TaskRunnable;
import com.callevex.book.sdk.sdkview.OkSdkView;
import com.callevex.book.sdk.utils.SdkLogger;
import com.callevex.book.sdk.utils.ToastUtils;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;

/**
 * Static front end for the Dorrezo SDK. Results use the CODE_* values below, and pending callbacks
 * are held through soft references so a discarded view can still be collected.
 */
public class DorrezoManager {
    /**
     * Result codes passed to OperationCallback.onResult; CODE_SUCCESS always comes with success
     * true, and every other code comes with false.
     */
    public static final int CODE_SUCCESS=0;
            /**初始化失败*/
   public static final int CODE_INIT_FAILED=1;
   /** 没有初始化数据 */
   public static final int CODE_MISSING_DATA=2;
    /** 操作失败 */
   public static final int CODE_FAILURE=3;
    /** 操作异常 */
    public static final int CODE_ERROR=4;

    /**
     * Reported by checkReady when the caller needs a ready SDK and Dorrezo.isInit() is false.
     */
    public static final int CODE_NOT_INITIALIZED=5;
    /**
     * Receives the outcome as a flag, one of the CODE_* values and a message; the message is empty
     * on success and may be null when an exception carries no message.
     */
    public interface OperationCallback {
        void onResult(boolean success, int code, String message);
    }

    /**
     * Returns the G-space ad id from BookConfig, the same value that openGSpace and
     * getGSpaceFragment read.
     */
    public static String getOfferWallId() {
        return BookConfig.getOkGsAdid();
    }

    /**
     * Callback stored by initOfferWall and notified once by notifyCallbacks; because the reference
     * is soft, the garbage collector may clear it before the result arrives, and then no callback
     * is made.
     */
    public static volatile Reference<OperationCallback> offerWallCallbackRef;

    public static void reset() {
    }


   /**
    * Checks the oks key, then the ad id from getGSpaceId, then Dorrezo.isInit() unless ignoreReady
    * is true. The first check that fails reports to the callback and returns false, so at most one
    * callback is made. The two missing-data cases share the same code and message and differ only
    * in the debug toast.
    */
   public static boolean checkReady(Context context, boolean ignoreReady, OperationCallback callback){
        String oksKey=getOksKey();
        if(TextUtils.isEmpty(oksKey)){
            if (callback != null) {
                callback.onResult(false, CODE_MISSING_DATA, "oks error no init data");
            }
            ToastUtils.showDebugToast(BookSDk.getInstance().loadContext(), "oks error no init data ");
            return false;
        }
        String oksOfferwallId=getGSpaceId();
       if(TextUtils.isEmpty(oksOfferwallId)){
           if (callback != null) {
               callback.onResult(false, CODE_MISSING_DATA, "oks error no init data");
           }
           ToastUtils.showDebugToast(BookSDk.getInstance().loadContext(), "oks error no init data adid");
           return false;
       }
       if(!ignoreReady&&!Dorrezo.isInit()){
            if(callback!=null){
                callback.onResult(false,CODE_NOT_INITIALIZED,"oks error not init");
            }
            return false;
       }
       return true;
   }
    public static void initOfferWall(Context context, OperationCallback callback) {

        // Only the configuration is checked here, because this method is what starts the SDK.
        if(!checkReady(context,true,callback)){
            return;
        }

        // A null callback leaves any earlier pending offerwall callback in place.
        if (callback != null) {
            offerWallCallbackRef = new SoftReference<>(callback);
        }


        // If the SDK is already initialised, the result is delivered at once. Otherwise
        // initDorrezo runs without its own callback, so the listener's success or failure reaches
        // this callback through notifyCallbacks. Any callback still pending from initDorrezo is
        // notified at the same time.
        if (Dorrezo.isInit()) {
            notifyCallbacks(true, CODE_SUCCESS, "");
        } else {
            initDorrezo(context, null);
        }
    }

    public static DorrezoWebFragment showOfferWallFragment(Context context, OperationCallback callback) {
        // Needs an initialised SDK; on failure the callback has already been told, and null is
        // returned.
        if(!checkReady(context,false,callback)){
            return null;
        }
        //设置用户UID
        String uid = SdkPreferences.getUid();
        // The saved uid is sent to Dorrezo before each show; an empty uid is not sent.
        if (!TextUtils.isEmpty(uid)) {
            Dorrezo.setUserId(uid);
        }
        // This uses the ad id that checkReady verified. The callback is not called on success, nor
        // when the SDK returns null.
        DorrezoWebFragment userFragment = Dorrezo.showOfferWallInFragment(BookConfig.getOksAdId());
        if (userFragment != null) {
            return userFragment;
        }
        return null;
    }

    public static void openGSpace(Context context, OperationCallback callback) {
        try {

            if(!checkReady(context,false,callback)){
                return;
            }
            String uid = SdkPreferences.getUid();
            if (!TextUtils.isEmpty(uid)) {
                Dorrezo.setUserId(uid);
            }
            // checkReady does not look at this id, so it is checked here; a missing value ends
            // with CODE_MISSING_DATA and no exception.
            String okGsAdid = BookConfig.getOkGsAdid();
            if (TextUtils.isEmpty(okGsAdid)) {

                if (callback != null) {
                    callback.onResult(false, CODE_MISSING_DATA, "ok-gs-adid-missing");
                }

              } else {
                // Success is reported as soon as this call returns; whether the space really
                // opened shows only in the listener's onGSpaceOpen or onGSpaceOpenFailed, and both
                // of those just log.
                Dorrezo.openGSpace(okGsAdid);
                if (callback != null) {
                    callback.onResult(true, CODE_SUCCESS, "");
                }
            }
         } catch (Exception e) {
            e.printStackTrace();
            // Any exception from the checks or the SDK call becomes CODE_FAILURE with the
            // exception's message.
            if (callback != null) {
                callback.onResult(false, CODE_FAILURE, e.getLocalizedMessage());
            }
        }
    }
    public static void openOfferWall(Context context, OperationCallback callback) {

         try {
             if(!checkReady(context,false,callback)){
                 return;
             }
            String uid = SdkPreferences.getUid();
            if (!TextUtils.isEmpty(uid)) {
                Dorrezo.setUserId(uid);
            }
            // As in openGSpace, success is reported when this call returns; a later open failure
            // only produces a toast from onOfferWallOpenFailed.
            Dorrezo.openOfferWall(BookConfig.getOksAdId());
            if (callback != null) {
                callback.onResult(true, CODE_SUCCESS, "");
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onResult(false, CODE_FAILURE, e.getLocalizedMessage());
            }
        }
    }

    /**
     * Single listener registered by initDorrezo; onInitSuccess and onInitFailed are the only
     * methods that report to callbacks.
     */
    public static Dorrezo.DorrezoListener dorrezoListener =new Dorrezo.DorrezoListener() {

        @Override
        public void onInitFailed(DorrezoError dorrezoError) {
            SdkLogger.logError("oks-init-onInitFailed:"+dorrezoError.getCode()+","+dorrezoError.getMsg());
            // Forwards the SDK error as CODE_INIT_FAILED with a "code,msg" message; for example,
            // error code 12 with message timeout gives "12,timeout".
            notifyResult(false,CODE_INIT_FAILED, dorrezoError.getCode()+","+dorrezoError.getMsg());
        }
        @Override
        public void onUserInteraction(String s, String s1) {
            SdkLogger.debug("oks-init-onUserInteraction:"+s+",s1:"+s1);
        }

        @Override
        public void onOfferWallOpen(String s) {
            LogHelper.log("oks-init-onOfferWallOpen:",s);
        }

        @Override
        public void onOfferWallClose(String s) {
            LogHelper.log("oks-init-onOfferWallClose:",s);
        }

        @Override
        public void onInteractiveOpen(String s) {
            LogHelper.log("oks-init-onInteractiveOpen:",s);
        }

        @Override
        public void onInteractiveClose(String s) {
            LogHelper.log("oks-init-onInteractiveClose:",s);
        }

        @Override
        public void onInteractiveOpenFailed(String s, DorrezoError dorrezoError) {
            SdkLogger.debug("oks-init-onInteractiveOpenFailed:"+s+",code:"+dorrezoError.getCode()+",msg:"+dorrezoError.getMsg());
        }

        @Override
        public void onGSpaceOpen(String s) {
            LogHelper.log("oks-init-onGSpaceOpen:",s);
        }

        @Override
        public void onGSpaceClose(String s) {
            LogHelper.log("oks-init-onGSpaceClose:",s);
        }

        @Override
        public void onGSpaceOpenFailed(String s, DorrezoError dorrezoError) {
            LogHelper.log("oks-init-onGSpaceOpenFailed:",s);
        }

        @Override
        public void onIconReady(String s) {
            LogHelper.log("oks-init-onIconReady:",s);
        }

        @Override
        public void onIconClick(String s) {
            LogHelper.log("oks-init-onIconClick:",s);
        }

        @Override
        public void onIconLoadFailed(String s, DorrezoError dorrezoError) {
            SdkLogger.debug("oks-init-onIconLoadFailed:"+s+",code:"+dorrezoError.getCode()+",msg:"+dorrezoError.getMsg());
        }

        @Override
        public void onIconShowFailed(String s, DorrezoError dorrezoError) {
            SdkLogger.debug("oks-init-onIconShowFailed:"+s+",code:"+dorrezoError.getCode()+",msg:"+dorrezoError.getMsg());

        }

        @Override
        public void onOfferWallOpenFailed(String s, DorrezoError dorrezoError) {
            // This is the only listener event shown to the user with a normal toast rather than a
            // debug one.
            ToastUtils.showToast(BookSDk.getInstance().loadContext(), "code:"+dorrezoError.getCode()+",msg:"+dorrezoError.getMsg());

            SdkLogger.debug("oks-init-onOfferWallOpenFailed:"+s+",code:"+dorrezoError.getCode()+",msg:"+dorrezoError.getMsg());

        }

        @Override
        public void onInitSuccess() {
            SdkLogger.debug("oks-init-onInitSuccess:");
            notifyResult(true,CODE_SUCCESS,"");
        }
    };



    /**
     * A non-null callback replaces any pending init callback; the earlier one is cleared without
     * being notified.
     */
    public static void initDorrezo(Context context, OperationCallback callback){

        if(initCallbackRef!=null&&callback!=null){
            initCallbackRef.clear();
        }
        if(callback!=null){
            initCallbackRef = new SoftReference<>(callback);
        }
        // The work runs on the shared executor, so this method returns before any check or init is
        // done, and every result comes back through notifyResult.
        NetSpeedMonitor.InstanceHolder.getInstance().getExecutor().execute(new TaskRunnable() {
            @Override
            public void execute() throws Exception {
                try {
                    // The listener is registered before initSDK so it is in place when the SDK
                    // reports the init result.
                    Dorrezo.setListener(getListener());
                    String uid = SdkPreferences.getUid();
                    if (!TextUtils.isEmpty(uid)) {
                        Dorrezo.setUserId(uid);
                    }
                    String key = getOksKey();
                    // initDorrezo can be called without checkReady, so the key and ad id are
                    // checked here too; either one missing ends with CODE_MISSING_DATA and no
                    // initSDK call.
                    if (TextUtils.isEmpty(key)) {
                        ToastUtils.showDebugToast(BookSDk.getInstance().loadContext(), "oks error no init data ");
                        notifyResult(false,CODE_MISSING_DATA,"oks error no init data ");
                        return;
                    }
                            if(TextUtils.isEmpty(getGSpaceId())){
                                ToastUtils.showDebugToast(BookSDk.getInstance().loadContext(), "oks error no init data adid ");
                                notifyResult(false,CODE_MISSING_DATA,"oks error no init data adid ");
                                return;
                            }

                    Dorrezo.initSDK(key);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Exceptions thrown here reach the callbacks as CODE_FAILURE; errors the SDK
                    // reports later arrive through onInitFailed instead.
                    notifyResult(false,CODE_FAILURE,e.getLocalizedMessage());

                }
            }

        });
    }

    /**
     * Pending callback from initDorrezo; it is cleared after being notified once.
     */
    public static volatile Reference<OperationCallback> initCallbackRef;

    /**
     * Used by the listener and initDorrezo; it only forwards to notifyCallbacks.
     */
    public static void notifyResult(boolean success,int code,String message){
        notifyCallbacks(success, code, message);
    }

    public static Dorrezo.DorrezoListener getListener(){
        return dorrezoListener;
    }

    // Drops the pending init callback if it is the given view.
    public static void clearInitCallback(OkSdkView view) {
        if (view == null) {
            return;
        }
        // The check compares by identity, so the pending callback is dropped only when this same
        // view object was registered as the init callback.
        if (initCallbackRef != null && initCallbackRef.get() != null && initCallbackRef.get() == view) {
            initCallbackRef.clear();
        }
    }

    /**
     * Notifies the init callback first and then the offerwall callback, each at most once, and
     * clears each reference after its call. Each runs in its own try block, so an exception from
     * the first is printed and the second is still notified. A reference already collected or
     * cleared is skipped.
     */
    public static final void notifyCallbacks(boolean success, int code, String message) {
        try {
            if (initCallbackRef != null && initCallbackRef.get() != null) {
                initCallbackRef.get().onResult(success, code, message);
                initCallbackRef.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (offerWallCallbackRef != null && offerWallCallbackRef.get() != null) {
                offerWallCallbackRef.get().onResult(success, code, message);
                offerWallCallbackRef.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the ad id used by checkReady, initDorrezo, showOfferWallFragment and openOfferWall.
     */
    public static String getGSpaceId() {
        return BookConfig.getOksAdId();
    }

    public static void forwardFragmentResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        try {
            // Other fragment types are ignored, and any exception from the forward is printed
            // rather than thrown.
            if (fragment != null && fragment instanceof DorrezoWebFragment) {
                ((DorrezoWebFragment) fragment).onFragmentResult(requestCode, resultCode, data);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the G-space fragment after the same readiness and uid steps as showOfferWallFragment.
     * It uses the G-space ad id from BookConfig, which checkReady does not cover.
     */
    public static DorrezoWebFragment getGSpaceFragment(Context context, OperationCallback callback) {
        if(!checkReady(context,false,callback)){
            return null;
        }

        String uid = SdkPreferences.getUid();
        if (!TextUtils.isEmpty(uid)) {
            Dorrezo.setUserId(uid);
        }
        String gSpaceId = BookConfig.getOkGsAdid();
        if (TextUtils.isEmpty(gSpaceId)) {
            if (callback != null) {
                callback.onResult(false,CODE_MISSING_DATA, "ok-gs-adid-missing");
            }
            return null;
        }
       DorrezoWebFragment mDorrezoWebFragment = Dorrezo.showGSpaceInFragment(gSpaceId);
        SdkLogger.debug("oks-view-webFragment:"+mDorrezoWebFragment);
        // A null fragment from the SDK is returned as null, and no callback is made.
        if (mDorrezoWebFragment != null) {
            return mDorrezoWebFragment;
        }
        return null;
    }
    /**
     * Reads the oks key from saved init data. It returns null when the data, its pubApp or the key
     * is missing, and an empty key is also returned as null.
     */
    public static String getOksKey() {

        BookInitData bookInitData = SdkPreferences.getInitData();
        String oksKey=null;
        if (bookInitData != null && bookInitData.pubApp != null && !TextUtils.isEmpty(bookInitData.pubApp.oksKey)) {
            oksKey=bookInitData.pubApp.oksKey;
        }

        return oksKey;
    }

    public static boolean canHandleIntent(Intent intent){
        return false;
    }

   public static Intent pendingIntent;
    public static void handleIntent(Intent intent){
    }
}
