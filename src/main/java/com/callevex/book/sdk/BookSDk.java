/*
 * BookSDk is a process-wide singleton through which a host app initializes the SDK, logs users in,
 * opens SDK screens and web pages, and forwards events and listeners. Most methods hand work to
 * other singletons, chiefly BookSdkManager2 for view creation, handler posting and state, and
 * SdkPreferences for stored init data, user info and flags. Call order matters: init stores the
 * Application and sets initSuccess. checkInit also needs stored init data and a stored user, so
 * the view loaders return null until both init and login are done. Login, start-intent, guide and
 * ad-id listeners are held by SoftReference, and their results are posted to BookSdkManager2's
 * handler.
 */
package com.callevex.book.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.appsflyer.AppsFlyerConversionListener;
import com.callevex.book.sdk.activity.BookLoginActivity;
import com.callevex.book.sdk.activity.BookSaveFileActivity;
import com.callevex.book.sdk.activity.BookTermsActivity;
import com.callevex.book.sdk.entity.BookInitData;
import com.callevex.book.sdk.entity.BookNode;
import com.callevex.book.sdk.entity.BookSdkUserInfoData;
import com.callevex.book.sdk.entity.GoogleError;
import com.callevex.book.sdk.listener.BookAdjustEventNameListener;
import com.callevex.book.sdk.listener.BookCallLanguageCodeListener;
import com.callevex.book.sdk.listener.BookCallLinkAdjListener;
import com.callevex.book.sdk.listener.BookGoogleAdIdListener;
import com.callevex.book.sdk.listener.BookGoogleServiceCallback;
import com.callevex.book.sdk.listener.BookGuideListener;
import com.callevex.book.sdk.listener.BookInDependenceListener;
import com.callevex.book.sdk.listener.BookInitListener;
import com.callevex.book.sdk.listener.BookIntentListener;
import com.callevex.book.sdk.listener.BookLogOutListener;
import com.callevex.book.sdk.listener.BookLoginListener;
import com.callevex.book.sdk.listener.BookNotificationCallback;
import com.callevex.book.sdk.listener.BookPushListener;
import com.callevex.book.sdk.listener.BookRestartAppListener;
import com.callevex.book.sdk.listener.BookUIViewInterceptor;
import com.callevex.book.sdk.listener.BookUserInfoListener;
import com.callevex.book.sdk.listener.BookVideoInitListener;
import com.callevex.book.sdk.listener.BookVideoPlayListener;
import com.callevex.book.sdk.manager.AdjustManager;
import com.callevex.book.sdk.manager.ActivityLifecycleTracker;
import com.callevex.book.sdk.manager.BookNodeProvider;
import com.callevex.book.sdk.manager.BookSdkManager2;
import com.callevex.book.sdk.manager.LanguageLoader;
import com.callevex.book.sdk.manager.LogDataManager;
import com.callevex.book.sdk.manager.NetSpeedMonitor;
import com.callevex.book.sdk.manager.PlayNotificationManager;
import com.callevex.book.sdk.manager.SdkCallbackApi;
import com.callevex.book.sdk.manager.SdkPreferences;
import com.callevex.book.sdk.manager.TaskRunnable;
import com.callevex.book.sdk.manager.UpdateHelper;
import com.callevex.book.sdk.manager.event.EventManager;
import com.callevex.book.sdk.manager.event.em.EventEmSdkManager;
import com.callevex.book.sdk.manager.event.em.IEventEmSdkManager;
import com.callevex.book.sdk.manager.event.em.IEventEmSdkManagerCallback;
import com.callevex.book.sdk.manager.push.PushApiImpl;
import com.callevex.book.sdk.manager.wall.DorrezoManager;
import com.callevex.book.sdk.manager.wall.TapjoyManager;
import com.callevex.book.sdk.manager.wall.WallHelper;
import com.callevex.book.sdk.http.DefaultHttpCall;
import com.callevex.book.sdk.sdkview.IWallFragment;
import com.callevex.book.sdk.sdkview.SdkView;
import com.callevex.book.sdk.service.BookSdkService;
import com.callevex.book.sdk.utils.AppUtils2;
import com.callevex.book.sdk.utils.BookSdkUiUtils;
import com.callevex.book.sdk.utils.GoogleAdIdManager;
import com.callevex.book.sdk.utils.GzipUtil;
import com.callevex.book.sdk.utils.SdkLogger;
import com.callevex.book.sdk.utils.SharedPrefsHelper;
import com.callevex.book.sdk.utils.AesGcmCipher;
import com.xq.dialoglogshow.IShowLoadDataCallback;
import com.xq.dialoglogshow.manager.ShowLogManager;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class BookSDk {

    /**
     * Set by init and returned by loadContext, so every call that uses loadContext gets null
     * before init has run.
     */
    private    volatile Application                                application;
    /**
     * Written only by setAfCallback in this class; it is public, so other code reads it directly.
     */
    public     volatile AppsFlyerConversionListener mAppsFlyerConversionListener;
    public     volatile BookCallLinkAdjListener   mKashgoCallLinkAdjListener;       //Adjust 深度连接回调
    public volatile BookAdjustEventNameListener kashgoAdjustEventNameListener;

    /**
     * Set by login and loginNoView only when no user is stored. showLoginSuccess and
     * showLoginError each deliver to it once and then clear it. Because the reference is soft, the
     * listener can be collected, and then no result is delivered.
     */
    private volatile Reference<BookLoginListener>      loginListener;//SoftReference
    /**
     * Becomes true only after every step of init has returned without throwing. Nothing in this
     * class sets it back to false.
     */
    public volatile    boolean                          initSuccess           = false;
    /**
     * Stays false until the first handleStartIntent call finishes, so only later calls can rebind
     * the application.
     */
    public volatile    boolean                          handStartIntent       = false;
    /**
     * Filled by handleStartIntent and consumed and cleared by showResultStartIntent.
     */
    private volatile   Reference<BookIntentListener> mPlayIntentListenerReference;
    private    volatile BookLogOutListener loginOutListener;//登出回调

    /**
     * Filled by showGuidePages when the guide still has to be shown, and read by
     * showGuidePagesResult.
     */
    private volatile Reference<BookGuideListener> mPlayGuideListenerReference;

    /**
     * Holds the interceptor given to setUIViewInterceptor and handed back by
     * loadUIViewInterceptor.
     */
    private volatile BookUIViewInterceptor                      mTopImgResListener;

    /**
     * Used only when loadGoogleAdId has no cached id and must fetch one in the background.
     */
    private volatile Reference<BookGoogleAdIdListener> mGoogleAdIdListener;

    public static class SingletonHolder {
        /**
         * Created when the holder class is first loaded, which makes the singleton lazy and
         * thread-safe through JVM class initialization.
         */
        public static BookSDk instance = new BookSDk();

        public static BookSDk getInstance2() {
            return instance;
        }
    }

    /**
     * The constructor is private, so getInstance is the only way to reach the object.
     */
    private BookSDk() {}

    public static BookSDk getInstance() {
        return SingletonHolder.getInstance2();
    }

    /**
     * Copies the four arguments into static fields of coil.a_2. The parameter order differs from
     * the field order: duration goes to h and content goes to j.
     */
    public void setIpCheckDialogData(int max,String title,String content,int duration){
        coil.a_2.g=max;
        coil.a_2.i=title;
        coil.a_2.h=duration;
        coil.a_2.j=content;
    }
    public void setShowHttpLogDialog(Application application,boolean show,boolean isHttpShow){
        // If show is true, log capture starts with the isHttpShow setting. If it is false, the
        // shared ShowLogManager is stopped and isHttpShow is ignored.
        if(show){
            LogDataManager.start2(application,isHttpShow);
        }else{
            ShowLogManager.getInstance().stop();
        }
    }

    public void handleFCMIntent(Activity activity){
        // Passes the activity's current intent, so the method must run while the intent that
        // launched or refreshed the activity is still set on it.
        PushApiImpl.PushApiHolder.getInstance().handleIntent(activity,activity.getIntent());
    }

    //通知栏兼容
    public void showNotificationDetection(Context context, BookNotificationCallback callback){
        // Forwards the call directly to BookSdkManager2.
        BookSdkManager2.getInstance().showNotificationDetection(context,callback);
    }

    public void setPushListener(BookPushListener pushListener){
        PushApiImpl.PushApiHolder.getInstance().setPushListener(pushListener);
    }

    /**
     * 热启动下唤醒应用后的回调
     * @param activity Activity
     * @param listener BookIntentListener
     */
    public void handleStartIntent(Activity activity,BookIntentListener listener){
        // The listener is checked before the activity, so a null listener throws even when the
        // activity is also invalid.
        if (listener ==null){
            throw  new NullPointerException("PlaySdk-showGuidePages-listener cannot be delivered");
        }
        if (activity ==null || activity.isFinishing() || activity.isDestroyed()){
            throw  new NullPointerException("PlaySdk-handleStartIntent-Activity cannot be delivered,may be empty or closed");
        }
        // The listener is kept until showResultStartIntent runs. Location permission is requested
        // on every call.
        mPlayIntentListenerReference = new SoftReference<>(listener);
        BookSdkUiUtils.requestLocationPermission(activity);
        // The rebind runs only when all three hold: this is not the first call, the activity is
        // the task root, and checkInit passes (init data, init flag and stored user all present).
        if(handStartIntent&&activity.isTaskRoot()){
            if(checkInit()){
                BookSdkManager2.getInstance().bindApplication(application);
            }
        }
        // The flag is set after the check, so the first call never rebinds. Example: the first
        // call sees false and skips; a later call from a root activity sees true.
        handStartIntent=true;
    }

    public void showResultStartIntent(boolean isSuccess){
        // Returns without doing anything if no listener was registered or it has been collected.
        if (mPlayIntentListenerReference !=null && mPlayIntentListenerReference.get()!=null){
            // The Play Services error is computed on the calling thread, before the post. The
            // callback then runs on the manager's handler.
            GoogleError error = GoogleAdIdManager.getPlayServicesError(getInstance().loadContext());
            BookSdkManager2.getInstance().getHandler().post(new TaskRunnable() {
                @Override
                public void execute() throws Exception {
                    mPlayIntentListenerReference.get().onResult(error);
                    // Clearing the reference makes a second call a no-op until handleStartIntent
                    // registers a new listener.
                    mPlayIntentListenerReference.clear();
                }
            });

        }
    }


    public void onDestroy() {
        // Teardown order: stop the timing service through the stored Application, destroy the
        // manager, then finish tracked activities.
        BookSdkService.stopTimingService(loadContext());
        BookSdkManager2.getInstance().onDestroy();
        onQuitActivitys();
    }

    public void onQuitActivitys() {
        // Finishes every activity recorded by ActivityLifecycleTracker, passing true to its
        // finishActivities.
        ActivityLifecycleTracker.SingletonHolder.getInstance().finishActivities(true);

    }

    public void onQuitApp() {
        // Cleanup has to run before System.exit(0), because exiting ends the process and nothing
        // after it runs.
        onDestroy();
        System.exit(0);
    }

    public String loadAppProcessName(Context context) {
        // Looks up the process name from the current process id via AppUtils2.
        return AppUtils2.readProcessName(android.os.Process.myPid());
    }

    /**
     * 获取sdk版本号
     */
    public String loadSdkVersionCode() {
        // Fixed string, returned without reading any state.
        return "116";
    }

    /**
     * 获取sdk版本名称
     */
    public String loadSdkVersionName() {
        return "2.0.6";
    }

    public void init(Application application, String appKey, String domain, String eventEmKey) {
        // Overload that supplies a listener which only logs the init result or error.
        init(application, appKey, domain, eventEmKey, new BookInitListener() {
            @Override
            public void onSuccess(boolean z, boolean z1, String s) {
                SdkLogger.info("PlaySdk init success");
            }

            @Override
            public void onError(int code, String msg) {
                SdkLogger.logError("code:" + code + ",msg:" + msg);
            }
        });
    }

    /**
     * Sdk初始化逻辑
     * @param application 全局 Application
     * @param appKey appKey
     * @param domain 域名
     * @param eventEmKey 事件统计  ems 的key
     * @param listener BookInitListener
     */
    public void init(Application application, String appKey, String domain, String eventEmKey, BookInitListener listener) {
        // appKey and domain must be non-empty and listener non-null, but eventEmKey is not
        // checked. Each failure throws NullPointerException with its own message.
        if (application == null) throw new NullPointerException("sdk-init-application = null");
        if (TextUtils.isEmpty(appKey)) throw new NullPointerException("sdk-init-key.isEmpty");
        if (TextUtils.isEmpty(domain)) throw new NullPointerException("sdk-init-baseUrl.isEmpty");
        if (listener == null) throw new NullPointerException("sdk-init-PlayInitListener.isEmpty");
        // The listener is stored on the manager before its init starts, so the later asynchronous
        // result can reach it.
        BookSdkManager2.getInstance().initListener = listener;
        this.application = application;

        // The app key is stored first, then the server URL is set, both before the manager
        // attaches the context and initializes.
        coil.a_2.d = appKey;
        BookSdkManager2.SingletonHolder.getInstance().setServerUrl(domain);
        BookSdkManager2.SingletonHolder.getInstance().attachContext((Context) application);
        BookSdkManager2.SingletonHolder.getInstance().attach(application);
        EventEmSdkManager.getInstance().init(eventEmKey);
        BookSdkManager2.SingletonHolder.getInstance().init();
        // Reached only if none of the calls above threw. The server result still comes later
        // through the listener.
        initSuccess=true;
        SdkLogger.verbose("synchronous initialization succeeded,waiting for the init interface callback");
    }

    public boolean checkInit(){
        // The checks run in order and stop at the first failure, logging the reason. Example: init
        // called but no login yet gives non-null init data and a true flag, but null user info, so
        // the result is false.
        if(SdkPreferences.getInitData()==null){
            SdkLogger.logError("Not initialized successfully, the information is empty");
            return false;
        }
        if(!checkInitCode()){
            SdkLogger.logError("Not initialized successfully, did you call the init function");
            return false;
        }
        if(SdkPreferences.getUserInfo()==null){
            SdkLogger.logError("You are not logged in, please call the sdk login function");
            return false;
        }
        return true;
    }


    public boolean checkInitCode(){
        // Only reports the synchronous part of init, not whether the server init call succeeded.
        return initSuccess;
    }

    public int loadHomeSort(){
        // Returns the stored value from SdkPreferences.getFirstOks unchanged.
        return  SdkPreferences.getFirstOks();
    }

    public Context loadContext() {
            // Null until init has stored the Application.
            return application;
    }


    public void checkingGoogleService(Activity activity,BookGoogleServiceCallback callback){
        // Forwards to GoogleAdIdManager with the caller's activity and callback.
        GoogleAdIdManager.checkGooglePlay(activity,callback);
    }

    public void loadGoogleAdId(BookGoogleAdIdListener listener){
        // A cached, non-empty id is handed back synchronously on the calling thread, and nothing
        // is fetched.
        String gaid=GoogleAdIdManager.getGaid();
        if(!TextUtils.isEmpty(gaid)){
            if(listener!=null){
                listener.onSuccess(gaid);
            }
            return;
        }
        // A null listener is also wrapped here. Its reference then yields null, and the fetched id
        // is dropped.
        mGoogleAdIdListener=new SoftReference<>(listener);
        NetSpeedMonitor.InstanceHolder.getInstance().getExecutor().execute(new TaskRunnable() {
            @Override
            public void execute() throws Exception {
                // The fetch runs on NetSpeedMonitor's executor, and the result is posted back to
                // the manager's handler. A null id is passed on as an empty string.
                final String aid=GoogleAdIdManager.fetchGaid(getInstance().loadContext());
                BookSdkManager2.getInstance().getHandler().post(new TaskRunnable() {
                    @Override
                    public void execute() throws Exception {
                        if(mGoogleAdIdListener!=null){
                            BookGoogleAdIdListener listener2=mGoogleAdIdListener.get();
                            if(listener2!=null){
                                listener2.onSuccess(aid==null?"":aid);
                            }
                            mGoogleAdIdListener.clear();
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取基础参数
     * @param context 上下文
     */
    public JSONObject loadBasicParameter(Context context) {
        // The parameters are built from the Application stored by init, not from the context
        // argument.
        return NetSpeedMonitor.InstanceHolder.getInstance().buildParams(getInstance().loadContext());
    }
    public byte[] loadBasicParameterPass(String sss){
        // Starts as an empty array, so any failure in compressing or encrypting returns length 0
        // instead of throwing. A null argument also ends here, through the caught exception.
        byte[] pp=new byte[0];
        try{
            // The UTF-8 bytes are gzipped first and then encrypted. This order means the receiver
            // must decrypt before it decompresses.
            byte[] ps = GzipUtil.gzipSafely(sss.getBytes(StandardCharsets.UTF_8));
            pp = AesGcmCipher.encrypt(ps);
        }catch (Exception e){e.printStackTrace();}
        return pp;
    }
    /**
     * 监听网络速度变化
     * 获取网络变化速度返回String,字节变化由你自己进行判断
     */
    public String loadMonitorNetworkSpeedChanges() {
        // Returns an empty string before init. Otherwise the download speed is returned as its
        // decimal string form.
        if(checkInitCode()){
            return NetSpeedMonitor.InstanceHolder.getInstance().getDownloadSpeed() + "";
        }else{
            return "";
        }
    }
    /**
     * 实时获取网络速率
     */
    public String loadRealTimeInternetSpeed() {
        // Same rule as above: an empty string before init, otherwise the real-time speed as a
        // string.
        if(checkInitCode()){
            return NetSpeedMonitor.InstanceHolder.getInstance().loadRealTimeInternetSpeed() + "";
        }else{
            return "";
        }

    }

    /**
     * 获取用户信息
     */
    public BookSdkUserInfoData loadUserInfo(Context context) {
        // Null unless checkInit passes, so this returns null before login even when a user record
        // would otherwise exist.
        if(!checkInit()){
            return null;
        }
        return SdkPreferences.getUserInfo();
    }

    public SdkView loadOfferView(Activity activity) {
        // Each loader passes a fixed type code to the manager: 0 here, 1 loadSdkWallView, 2
        // loadShopView, 3 loadTaskCenterView, 4 loadMineView, 5 loadShareView, 6
        // loadGoldCoinRecordView.
        if (!checkInit()) {
            return null;
        }
        return BookSdkManager2.getInstance().createView(activity, 0);
    }

    public SdkView loadOfferView(Fragment v) {
        // This androidx Fragment overload and the android.app.Fragment one below call
        // createFragmentView with the same code.
        if (!checkInit()) {
            return null;
        }
        return BookSdkManager2.getInstance().createFragmentView(v, 0);
    }

    public SdkView loadOfferView(android.app.Fragment v) {
        if (!checkInit()) {
            return null;
        }
        return BookSdkManager2.getInstance().createFragmentView(v, 0);
    }

    public SdkView loadSdkWallView(Activity activity) {
        if (!checkInit()) {
            return null;
        }
        return BookSdkManager2.getInstance().createView(activity, 1);
    }

    public SdkView loadSdkWallView(Fragment v) {
        // loadSdkWallView has no android.app.Fragment overload, unlike the other screen loaders.
        if (!checkInit()) {
            return null;
        }
        return BookSdkManager2.getInstance().createFragmentView(v, 1);
    }


    public IWallFragment loadWallView(Context context) {
        // Returns the fragment from WallHelper, gated by the same checkInit rule as the views.
        if(!checkInit()){
            return null;
        }
        return WallHelper.getWallFragment();
    }

    /**
     * 商城
     */
    public SdkView loadShopView(Activity activity) {
        // Opened by openRechargeDialog, which returns without showing anything when this gives
        // null.
        if (!checkInit()) {
            return null;
        }
        return BookSdkManager2.getInstance().createView(activity, 2);
    }

    public SdkView loadShopView(Fragment v) {
        if (!checkInit()) {
            return null;
        }
        return BookSdkManager2.getInstance().createFragmentView(v, 2);
    }

    public SdkView loadShopView(android.app.Fragment v) {
        if (!checkInit()) {
            return null;
        }
        return BookSdkManager2.getInstance().createFragmentView(v, 2);
    }

    /**
     * 任务中心
     */
    public SdkView loadTaskCenterView(Activity activity) {
        if (!checkInit()) {
            return null;
        }
        return BookSdkManager2.getInstance().createView(activity, 3);
    }

    public SdkView loadTaskCenterView(Fragment v) {
        if (!checkInit()) {
            return null;
        }
        return BookSdkManager2.getInstance().createFragmentView(v, 3);
    }

    public SdkView loadTaskCenterView(android.app.Fragment v) {
        if (!checkInit()) {
            return null;
        }
        return BookSdkManager2.getInstance().createFragmentView(v, 3);
    }

    /**
     * 我的页面
     */
    public SdkView loadMineView(Activity activity) {
        if (!checkInit()) {
            return null;
        }
        return BookSdkManager2.getInstance().createView(activity, 4);
    }

    public SdkView loadMineView(Fragment v) {
        if (!checkInit()) {
            return null;
        }
        return BookSdkManager2.getInstance().createFragmentView(v, 4);
    }

    public SdkView loadMineView(android.app.Fragment v) {
        if (!checkInit()) {
            return null;
        }
        return BookSdkManager2.getInstance().createFragmentView(v, 4);
    }

    /**
     * 金币
     */
    public SdkView loadGoldCoinRecordView(Activity activity) {
        if (!checkInit()) {
            return null;
        }
        return BookSdkManager2.getInstance().createView(activity, 6);
    }

    public SdkView loadGoldCoinRecordView(Fragment v) {
        if (!checkInit()) {
            return null;
        }
        return BookSdkManager2.getInstance().createFragmentView(v, 6);
    }

    public SdkView loadGoldCoinRecordView(android.app.Fragment v) {
        if (!checkInit()) {
            return null;
        }
        return BookSdkManager2.getInstance().createFragmentView(v, 6);
    }

    /**
     * 分享
     */
    public SdkView loadShareView(Activity activity) {
        if (!checkInit()) {
            return null;
        }
        return BookSdkManager2.getInstance().createView(activity, 5);
    }

    public SdkView loadShareView(Fragment v) {
        if (!checkInit()) {
            return null;
        }
        return BookSdkManager2.getInstance().createFragmentView(v, 5);
    }

    public SdkView loadShareView(android.app.Fragment v) {
        if (!checkInit()) {
            return null;
        }
        return BookSdkManager2.getInstance().createFragmentView(v, 5);
    }

    public void setRestartAppCallback(BookRestartAppListener listener) {
        // These setters only write fields on BookSdkManager2. test goes to initFlagA, log to
        // initFlagB, isShow to initFlagC and isLoad to initFlagD.
        BookSdkManager2.getInstance().restartAppListener = listener;
    }

    public void setAppTestModel(boolean test) {
        BookSdkManager2.getInstance().initFlagA = test;
    }

    public void setLogDebug(boolean log) {
        BookSdkManager2.getInstance().initFlagB = log;
    }

    public void setReceptionShowStopBtn(boolean isShow){
        BookSdkManager2.getInstance().initFlagC=isShow;
    }

    public void setLoadWebCacheModel(boolean isLoad){
        BookSdkManager2.getInstance().initFlagD=isLoad;
    }

    public void setLanguageCallback(BookCallLanguageCodeListener listener){
        // The listener is stored on BookSdkManager2, not in this class.
        BookSdkManager2.getInstance().languageCodeListener = listener;
    }

    /**
     * 注册登录状态监听
     */
    public void setLogoutListener(BookLogOutListener listener) {
        // Plain field, returned unchanged by loadLogOutListener.
        loginOutListener = listener;
    }

    public BookLogOutListener loadLogOutListener(){
        return loginOutListener;
    }
    /**
     * 登录功能接口
     *
     * @param context  上下文
     * @param listener 登录结果回调
     */
    public void login(Context context, BookLoginListener listener) {
        // With no stored user, the login activity is started and the result comes later through
        // showLoginSuccess or showLoginError.
        SdkLogger.verbose("call the login function");
        if(SdkPreferences.getUserInfo()==null){
            loginListener = new SoftReference<>(listener);
            Intent intent = new Intent(context, BookLoginActivity.class);
            // NEW_TASK is required because the context may be an Application, and Android will not
            // start an activity from a non-activity context without it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }else{
            SdkLogger.verbose("logged in");
            // Already logged in: onSuccess runs synchronously on the caller's thread. Then the
            // notification-permission event is sent, true or false.
            listener.onSuccess();
            if(PlayNotificationManager.SingletonHolder.get().isPermissionGranted(getInstance().loadContext())){
                EventManager.event(EventManager.af_start_act_end_notif_true);
            }else{
                EventManager.event(EventManager.af_start_act_end_notif_false);
            }
        }
    }

    public void loginNoView(Context context, BookLoginListener listener) {
        SdkLogger.verbose("call the login function");
        if(SdkPreferences.getUserInfo()==null){
            loginListener = new SoftReference<>(listener);
            // Same flow as login, but no activity is started; the manager's flush runs instead,
            // and the stored listener waits for showLoginSuccess or showLoginError.
            BookSdkManager2.getInstance().flush();
        }else{
            SdkLogger.verbose("logged in");
            listener.onSuccess();
            if(PlayNotificationManager.SingletonHolder.get().isPermissionGranted(getInstance().loadContext())){
                EventManager.event(EventManager.af_start_act_end_notif_true);
            }else{
                EventManager.event(EventManager.af_start_act_end_notif_false);
            }
        }
    }

    public void showGuidePages(Activity activity, BookGuideListener listener){
        // The listener is checked before the shown-guide flag, so a null listener throws even when
        // the guide was already shown.
        if (listener ==null){
            throw  new NullPointerException("PlaySdk-showGuidePages-listener cannot be delivered");
        }
        // Once the guide has been shown, onResult runs at once and the activity is not validated.
        // Exceptions from the listener are caught and printed.
        if(SdkPreferences.isGuidePagesShown()){
            try {
                listener.onResult();
            }catch (Exception e){e.printStackTrace();}
            return;
        }
        if (activity ==null || activity.isFinishing() || activity.isDestroyed()){
            throw  new NullPointerException("PlaySdk-showGuidePages-Activity cannot be delivered,may be empty or closed");
        }
        // The listener is stored before the pages are shown, so showGuidePagesResult can reach it
        // when they finish.
        mPlayGuideListenerReference = new SoftReference<>(listener);
        BookSdkUiUtils.showGuidePages(activity);
    }

    public void setNovelDomainName(String domainName){
        // Stores the value in static field f of coil.a_2.
        coil.a_2.f=domainName;
    }

    public void showGuidePagesResult() {
        try {
            // Calls SdkPreferences.shouldShowGuidePages before the result is posted to the
            // handler.
            SdkPreferences.shouldShowGuidePages();
            BookSdkManager2.getInstance().getHandler().post(new TaskRunnable() {
                @Override
                public void execute() throws Exception {
                    // The reference is not cleared after delivery, so each call delivers again
                    // while the listener is alive.
                    if(mPlayGuideListenerReference !=null && mPlayGuideListenerReference.get()!=null){
                        mPlayGuideListenerReference.get().onResult();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

	/**
     * Web跳转，传递相对地址
     *
     * @param url WEB地址
     */
    public boolean loadWebForUrl(String url) {
        // Only an empty url returns false. Every other url opens a page and returns true.
        if (TextUtils.isEmpty(url)) return false;
        Context ctx = getInstance().loadContext();
        StringBuilder builder = new StringBuilder();
        String newUrl = "";
        BookInitData d = SdkPreferences.getInitData();
        // The base is prefixed only when the init data and its pubApp are both non-null. Otherwise
        // the relative url is opened as is. Example: base "B" and url "/p" give "B/p".
        if (d != null && d.pubApp != null) {
            newUrl = d.base;
        }
        builder.append(newUrl).append(url);
        String u = builder.toString();
        // The page opens with the Application context from init.
        BookTermsActivity.start(ctx, u, false, false, true);
        return true;
    }

    /**
     * Opens the SDK's web home, the base address of the init data.
     */
    public boolean loadWeb() {
        BookInitData d = SdkPreferences.getInitData();
        // False when no init data is stored or its base is empty, through the empty check in
        // loadWebForUrlAbsolute.
        return d != null && loadWebForUrlAbsolute(d.base);
    }

    /**
     * Shows the shop page (the recharge offers) in a dialog over the activity.
     */
    public void openRechargeDialog(Activity activity) {
        // Null means checkInit failed (not initialized or not logged in), and nothing is shown.
        SdkView view = loadShopView(activity);
        if (view == null) return;
        android.app.Dialog dialog = new android.app.Dialog(activity, android.R.style.Theme_Black_NoTitleBar);
        dialog.setContentView(view);
        // The view's onStart is called before the dialog is shown, and the dialog uses the
        // full-screen Theme_Black_NoTitleBar style.
        view.onStart();
        dialog.show();
    }

    /**
     * Web跳转，传递绝对地址
     *
     * @param absoluteUrl WEB地址
     */
    public boolean loadWebForUrlAbsolute(String absoluteUrl) {
        // The url is opened unchanged. Only an empty string returns false.
        if (TextUtils.isEmpty(absoluteUrl)) return false;
        Context ctx = getInstance().loadContext();
        BookTermsActivity.start(ctx, absoluteUrl, false, false, true);
        return true;
    }

    /**
     * 系统语言变化时主动通知
     */
    public void notifySdkLocaleLanguage(Locale locale) {
        // Ignored before init. After init the change is forwarded to LanguageLoader.
        if(!checkInitCode()){
            return;
        }
        LanguageLoader.onLocaleChanged(locale);
    }

    public void clearCacheForWeb(){
        // Forwards directly to BookSdkManager2 without any init check.
        BookSdkManager2.getInstance().clearCacheForWeb();
    }

    public void notifySdkMessage(String msg) {
        // The message is dropped silently if init has not run.
        if(!checkInitCode()){
            return;
        }
        BookSdkManager2.getInstance().notifySdkMessage(msg);
    }

    public void showLoginError(int code, String msg) {
        // The error is posted to the handler and the listener cleared, so only the first result
        // for a login attempt reaches it.
        if (loginListener != null && loginListener.get() != null) {
            BookSdkManager2.getInstance().getHandler().post(new TaskRunnable() {
                @Override
                public void execute() throws Exception {
                    ((BookLoginListener) loginListener.get()).onError(code, msg);
                    loginListener.clear();
                }
            });
        }
    }

    public void showLoginSuccess() {
		// Pending push work is flushed on every call, even when no login listener is waiting.
		PushApiImpl.PushApiHolder.getInstance().flushPending();

        if (loginListener != null && loginListener.get() != null) {
            BookSdkManager2.getInstance().getHandler().post(new TaskRunnable() {
                @Override
                public void execute() throws Exception {
                    ((BookLoginListener) loginListener.get()).onSuccess();
                    // The listener is cleared before the permission event is sent, so a repeat
                    // call finds no listener and posts nothing.
                    loginListener.clear();
                    if(PlayNotificationManager.SingletonHolder.get().isPermissionGranted(getInstance().loadContext())){
                        EventManager.event(EventManager.af_start_act_end_notif_true);
                    }else{
                        EventManager.event(EventManager.af_start_act_end_notif_false);
                    }
                }
            });
        }
    }

    /**
     * 通用事件
     *
     * @param eventName 事件名称
     */
    public void event(String eventName, Map<String,String> ext) {
        // Unlike eventService, this sends without checking init.
        EventManager.event(eventName,ext);
    }

    /**
     * 通用事件
     *
     * @param eventName 事件名称
     * @param isOnce    是否只统计一次
     */
    public void eventService(String eventName, boolean isOnce) {
        // Before init the event is dropped, and for once-only events no flag is stored.
        if (!checkInitCode()) {
            return;
        }
        if (isOnce) {
            // The per-event flag is stored in SdkPreferences. Example: the first call with "x" and
            // isOnce true sends and sets the flag, and later once-only calls with "x" return here.
            if (SdkPreferences.hasUserFlag(eventName)) return;
            EventManager.eventHttp(eventName);
            SdkPreferences.setUserFlag(eventName, true);
        } else {
            EventManager.eventHttp(eventName);
        }
    }

    public void saveStringForH5Sp(String key,String content){
        // The key and content are stored in the H5 store through SharedPrefsHelper.
        SharedPrefsHelper.putH5String(key,content);
    }

    public String loadStringForH5Sp(String key){
        // Reads from the same H5 store that saveStringForH5Sp writes to.
        return SharedPrefsHelper.getH5String(key);
    }

    public void setAfCallback(AppsFlyerConversionListener j){
        // Stores the listener in the public field mAppsFlyerConversionListener.
        mAppsFlyerConversionListener=j;
    }

    public void openOksMet(){
        // Resets DorrezoManager's state.
        DorrezoManager.reset();
    }
    /**
     * 发送请求到后台
     *
     * @param params 请求参数
     * @param url    接口地址
     * @return 网络响应
     */
    public String useInternalAPIRequest(JSONObject params, String url) {
        DefaultHttpCall call = new DefaultHttpCall();
        call.url = url;
        // Null params return null before any request is sent.
        if (params == null) return null;
        Iterator<String> iterator = params.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            // Each value goes through optString, so non-string JSON values are sent as their
            // string form and missing ones as "".
            call.putParam(key, params.optString(key, ""));
        }
        // The request runs synchronously on the caller's thread.
        call.executeSync();
        if (call.isSuccess()) {
            // The raw response body is returned on success, and null on any failure.
            return call.responseBody;
        } else {
            return null;
        }
    }

    public IEventEmSdkManager loadEmManager() {
        // Returns the same EventEmSdkManager singleton that init configured with eventEmKey.
        return EventEmSdkManager.getInstance();
    }

    public void setEmCallback(IEventEmSdkManagerCallback callback) {
        // Installs the callback on the manager returned by loadEmManager.
        loadEmManager().setEventEmSdkManagerCallback(callback);
    }

    /**
     * 需要获取用户信息，请注册用户信息监听
     */
    public void loadUserInfo(final BookUserInfoListener listener) {
		// Wraps the caller's listener so that both onError and onSuccess run on the manager's
		// handler, not on the thread that reports the result.
		BookSdkManager2.getInstance().setUserInfoListener(new BookUserInfoListener() {
            @Override
            public void onError(int code, String msg) throws Exception {
                BookSdkManager2.getInstance().getHandler().post(new TaskRunnable() {
                    @Override
                    public void execute() throws Exception {
                        listener.onError(code,msg);
                    }
                });
            }

            @Override
            public void onSuccess(final BookSdkUserInfoData userInfoData) {
                BookSdkManager2.getInstance().getHandler().post(new TaskRunnable() {
                    @Override
                    public void execute() throws Exception {
                        listener.onSuccess(userInfoData);
                    }
                });
            }
        });
    }

    public void logOutUser() {
        // Forwards directly to BookSdkManager2.
        BookSdkManager2.getInstance().logOutUser();
    }

    /**
     *设置第三方回调
     * */
    public void setAdjustEventNameCall(BookAdjustEventNameListener listener){
        // Stored in the public field kashgoAdjustEventNameListener.
        kashgoAdjustEventNameListener = listener;
    }

    /**
     * 初始化 Adjust 并设置深度连接回调
     */
    public  void initAdj(Application app,String bookAppToken,boolean enterAdjust,BookCallLinkAdjListener listener){
        // The deep-link listener is stored before AdjustManager is initialized.
        mKashgoCallLinkAdjListener =listener;
        AdjustManager.getInstance().initialize(app, bookAppToken, enterAdjust);
    }

    /**
     * 接入指定场景广告 （Tapjoy）
     * @param activity 当前Activity 实例
     * @param tapjoyVideoInitListener 回调监听
     */
    public void initTapjoyVideo(final Activity activity, BookVideoInitListener tapjoyVideoInitListener){
        // Forwards the activity and listener to the TapjoyManager singleton.
        TapjoyManager.InstanceHolder.getInstance().requestVideo(activity, tapjoyVideoInitListener);
    }

    /**
     * 播放是否完全就绪（Tapjoy）
     */
    public boolean isTapjoyPlayReady(){
        // Reports the readiness state held by TapjoyManager.
        return TapjoyManager.InstanceHolder.getInstance().isVideoReady();
    }


    /**
     * 播放视频广告（Tapjoy）
     *
     * @param playListener 播放回调
     */
    public void playTapjoyVideo(BookVideoPlayListener playListener){
        // Forwards the listener to TapjoyManager.playVideo.
        TapjoyManager.InstanceHolder.getInstance().playVideo(playListener);
    }

    /**
     * 主动拉取Apps Flyer 传递回调
     * @param afConversionListener 回调
     */
    public void loadAfLinks(Map<String,String> ext, final SdkCallbackApi.ResultCallback afConversionListener){
        // With no stored user, the id and name are sent as empty strings instead of null.
        BookSdkUserInfoData userInfo = SdkPreferences.getUserInfo();
        String userId = "";
        String userName = "";
        if (userInfo!=null){
            userId = userInfo.getUid();
            userName = userInfo.getName();
        }
        AdjustManager.getInstance().requestWithParamsAndCallback(getInstance().loadContext(), userId, userName,ext, afConversionListener);
    }

    /**
     * 获取服务器参数接口
     */
    public BookInitData loadInitData(){
        // Returns the stored init data without checking init, so it can be null.
        return SdkPreferences.getInitData();
    }

    public void setUIViewInterceptor(BookUIViewInterceptor listener){
        // Kept in the field mTopImgResListener and returned by loadUIViewInterceptor.
        mTopImgResListener = listener;
    }

    public BookUIViewInterceptor loadUIViewInterceptor(){
        return mTopImgResListener;
    }

    public void setIndependenceListener(BookInDependenceListener listener){
        // The listener is stored on BookSdkManager2 through setDependenceListener.
        BookSdkManager2.getInstance().setDependenceListener(listener);
    }

    /**
     * 查看debug日志
     */
    public List<BookNode> loadAppDebugLog(int num){
        // Returns the nodes BookNodeProvider gives for num.
        return BookNodeProvider.getNodes(num);
    }

    public void shareAppDebugLog(){
        // Forwards to BookSdkManager2.shareAppDebugLog.
        BookSdkManager2.getInstance().shareAppDebugLog();
    }

    public void loadAppDebugLogSaveFile(){
        // Launched with the Application stored by init.
        BookSaveFileActivity.launch(getInstance().loadContext());
    }

    public void setShowHttpLogDialogDataListener(IShowLoadDataCallback callback){
        // Sets the static delegate on LogDataManager.
        LogDataManager.delegate=callback;
    }

    public void detectUpDataApp(boolean isForce,boolean update,String content){
            // The arguments are passed in a different order from this method's: content before
            // update.
            UpdateHelper.showUpdateActivity(isForce,content,update);
    }
}
