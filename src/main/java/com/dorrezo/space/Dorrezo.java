/*
 * Static entry point of the SDK, keyed by placement id for every display call. Reward, payout and
 * task calls first check the shared SdkContext singleton's ready flag. When it is false they
 * report error 105 through DorrezoEventBridge to the given callback instead of throwing; when it
 * is true they forward to DorrezoApi. Icon, offer wall, G-Space and interactive calls go straight
 * to DorrezoShowManager or WebViewManager with no ready check. Results reach the app through the
 * single listener held in SdkContext and through the nested callback interfaces, so initSDK and
 * setListener belong before the other calls.
 */
package com.dorrezo.space;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.dorrezo.internal.DorrezoApi;
import com.dorrezo.internal.DorrezoEventBridge;
import com.dorrezo.internal.DorrezoShowManager;
import com.dorrezo.internal.IntentLauncher;
import com.dorrezo.internal.SdkContext;
import com.dorrezo.space.component.DorrezoWebFragment;
import com.dorrezo.space.model.GSpaceReward;
import com.dorrezo.space.model.DorrezoError;
import com.dorrezo.space.model.DorrezoReward;
import com.dorrezo.space.web.WebJsBridge;
import com.dorrezo.space.web.WebViewManager;

import java.util.List;
import java.util.Map;

import app.runnables.DeferredTask;

public class Dorrezo {

    /**
     * Dorrezo SDK 是否已初始化成功
     *
     * @return 已初始化返回 true，未初始化返回 false
     */
    public static boolean isInit() {
        // Reads the shared flag on every call; nothing is cached here, so the answer can differ
        // between calls.
        return SdkContext.Singleton.ready;
    }

    /**
     * Handed to tryOpenMet together with the intent; unlike the other callbacks, a failure carries
     * a plain text message rather than a DorrezoError.
     */
    public interface OnOpenMetStatusCallback {
        void onMetOpened();
        void onMetClosed();
        void onMetOpenFailed(String error);
    }

    /**
     * 初始化Gamify SDK
     *
     * @param appKey app key
     */
    public static void initSDK(String appKey) {
        SdkContext sdkContext = SdkContext.Singleton;
        // An already initialized SDK schedules no second init; the success event is simply
        // reported again.
        if (sdkContext.ready) {
            DorrezoEventBridge.reportInitSuccess();
        } else {
            // Initialization is posted to the main thread with the app key, so this method returns
            // before init finishes and isInit can still be false right after the call.
            sdkContext.getHelper().postOnMain(new DeferredTask(appKey, 3));
        }
    }

    // 静态入口，供回调类调用私有初始化方法
    public static void callInitShowManager(String appKey) {
        // Public only so that classes outside this one can reach the private initShowManager step.
        initShowManager(appKey);
    }

    private static void initShowManager(String appKey) {
        DorrezoShowManager.Singleton.init(appKey);
    }

    // 发放G-Space奖励
    public static void payoutGSpaceReward(List orderList, GSpaceRewardPayoutCallback callback) {
        // Delegates with a null map, so no custom aggregation parameters accompany the orders.
        payoutGSpaceReward(orderList, null, callback);
    }

    // 发放G-Space奖励（支持携带自定义聚合参数）
    public static void payoutGSpaceReward(List orderList, Map map, GSpaceRewardPayoutCallback callback) {
        // Checked first: an uninitialized SDK yields 105 even when orderList is also null or
        // empty.
        if (!SdkContext.Singleton.ready) {
            DorrezoEventBridge.reportGSpacePayoutError(callback, new DorrezoError(105, "Config error, cause not initialized or init failed"));
            return;
        }
        // Only a non-null, non-empty list is submitted; null and empty lists both fall through to
        // error 505.
        if (orderList != null && !orderList.isEmpty()) {
            DorrezoApi.submitGSpacePayout(orderList, map, callback);
            return;
        }
        DorrezoEventBridge.reportGSpacePayoutError(callback, new DorrezoError(505, "Do GSpace payout failed: orderList is required"));
    }

    /**
     * 检查Icon是否准备好
     *
     * @param placementId placement id
     */
    public static boolean isIconReady(String placementId) {
        // Icon readiness comes from DorrezoShowManager, while the web placements below ask
        // WebViewManager instead.
        return DorrezoShowManager.Singleton.isPlacementReady(placementId);
    }

    /**
     * 加载Icon
     *
     * @param placementId placement id
     */
    public static void loadIcon(String placementId) {
        // The load result reaches the listener as onIconReady or onIconLoadFailed.
        DorrezoShowManager.Singleton.closeWebView(placementId);
    }

    /**
     * 显示Icon
     *
     * @param placementId placement id
     */
    public static View showIcon(String placementId) {
        // No readiness check here; the view comes straight from DorrezoShowManager for this
        // placement id.
        return DorrezoShowManager.Singleton.getView(placementId);
    }

    /**
     * 检查Offer Wall是否准备好
     *
     * @param placementId placement id
     */
    public static boolean isOfferWallReady(String placementId) {
        // Offer wall, G-Space and interactive readiness all run the same WebViewManager check,
        // keyed only by placement id, so one id gives one answer for all three.
        return WebViewManager.getInstance().isWebViewReady(placementId);
    }

    /**
     * 打开Offer Wall
     *
     * @param placementId placement id
     */
    public static void openOfferWall(String placementId) {
        // Null params means no aggregation parameters are passed on.
        openOfferWall(placementId, null);
    }

    /**
     * 打开Offer Wall
     *
     * @param placementId placement id
     * @param params      聚合参数
     */
    public static void openOfferWall(String placementId, String params) {
        // No ready check in this path; any failure is left to DorrezoShowManager and the listener.
        DorrezoShowManager.Singleton.openOfferWall(placementId, params);
    }

    /**
     * 获取Offer Wall的Fragment
     *
     * @param placementId placement id
     * @return DorrezoWebFragment
     */
    public static DorrezoWebFragment showOfferWallInFragment(String placementId) {
        // Same as the two-argument form with null params.
        return showOfferWallInFragment(placementId, null);
    }

    /**
     * 获取Offer Wall的Fragment
     *
     * @param placementId placement id
     * @param params      聚合参数
     * @return DorrezoWebFragment
     */
    public static DorrezoWebFragment showOfferWallInFragment(String placementId, String params) {
        // The fragment is built by DorrezoShowManager; the caller attaches it to its own layout.
        return DorrezoShowManager.Singleton.showOfferWallInFragment(placementId, params);
    }

    /**
     * 检查G-Space是否准备好
     *
     * @param placementId placementId
     */
    public static boolean isGSpaceReady(String placementId) {
        return WebViewManager.getInstance().isWebViewReady(placementId);
    }

    /**
     * 打开G-Space
     *
     * @param placementId placement id
     */
    public static void openGSpace(String placementId) {
        // Null params means no aggregation parameters are passed on.
        openGSpace(placementId, null);
    }

    /**
     * 打开G-Space
     *
     * @param placementId placement id
     * @param params      聚合参数
     */
    public static void openGSpace(String placementId, String params) {
        DorrezoShowManager.Singleton.openGSpace(placementId, params);
    }

    /**
     * 获取G-Space的Fragment
     *
     * @param placementId placement id
     * @return DorrezoWebFragment
     */
    public static DorrezoWebFragment showGSpaceInFragment(String placementId) {
        // Same as the two-argument form with null params.
        return showGSpaceInFragment(placementId, null);
    }

    /**
     * 获取G-Space的Fragment
     *
     * @param placementId placement id
     * @param params      聚合参数
     * @return DorrezoWebFragment
     */
    public static DorrezoWebFragment showGSpaceInFragment(String placementId, String params) {
        return DorrezoShowManager.Singleton.showGSpaceInFragment(placementId, params);
    }

    /**
     * 检查Interactive是否准备好
     *
     * @param placementId placement id
     */
    public static boolean isInteractiveReady(String placementId) {
        return WebViewManager.getInstance().isWebViewReady(placementId);
    }

    /**
     * 打开Interactive
     *
     * @param placementId placement id
     */
    public static void openInteractive(String placementId) {
        // Null params means no aggregation parameters are passed on.
        openInteractive(placementId, null);
    }

    /**
     * 打开Interactive
     *
     * @param placementId placement id
     * @param params      聚合参数
     */
    public static void openInteractive(String placementId, String params) {
        DorrezoShowManager.Singleton.openInteractive(placementId, params);
    }

    /**
     * 获取Interactive的Fragment
     *
     * @param placementId placement id
     * @return DorrezoWebFragment
     */
    public static DorrezoWebFragment showInteractiveInFragment(String placementId) {
        // Same as the two-argument form with null params.
        return showInteractiveInFragment(placementId, null);
    }

    /**
     * 获取Interactive的Fragment
     *
     * @param placementId placement id
     * @param params      聚合参数
     * @return DorrezoWebFragment
     */
    public static DorrezoWebFragment showInteractiveInFragment(String placementId, String params) {
        return DorrezoShowManager.Singleton.showInteractiveInFragment(placementId, params);
    }

    /**
     * 打开一个webView
     *
     * @param url url
     */
    public static void openWebView(String url) {
        // A null or empty url is dropped silently: no activity starts and no callback or listener
        // event fires.
        if (!TextUtils.isEmpty(url)) {
            // Hands the url to IntentLauncher together with the fixed arguments 2 and an empty
            // string.
            IntentLauncher.startDorrezoActivity(2, "", url);
        }
    }

    /**
     * 获取用户数据
     *
     * @param queryGSpaceRewardsCallback 回调
     */
    public static void queryGSpaceRewards(QueryGSpaceRewardsCallback queryGSpaceRewardsCallback) {
        // Same ready gate as the other query and payout calls; an uninitialized SDK yields error
        // 105 on the callback.
        if (SdkContext.Singleton.ready) {
            DorrezoApi.queryGSpaceRewards(queryGSpaceRewardsCallback);
        } else {
            DorrezoEventBridge.reportQueryGSpaceRewardsError(queryGSpaceRewardsCallback, new DorrezoError(105, "Config error, cause not initialized or init failed"));
        }
    }

    /**
     * 通知sdk pub 的任务完成事件
     *
     * @param taskId   taskId
     * @param callback callback
     */
    public static void notifyPubTaskCompleted(String taskId, PubTaskNotifyCallback callback) {
        // Delegates with null rewardData, so only the id is submitted.
        notifyPubTaskCompleted(taskId, null, callback);
    }

    /**
     * 通知sdk pub 的任务完成事件
     *
     * @param rewardId taskId
     * @param callback callback
     */
    public static void notifyPubTaskCompleted(String rewardId, Map rewardData, PubTaskNotifyCallback callback) {
        if (!SdkContext.Singleton.ready) {
            // The id is passed along with the error so the callback can tell which task failed,
            // even though nothing was sent.
            DorrezoEventBridge.reportCompleteTasksError(rewardId, callback, new DorrezoError(105, "Config error, cause not initialized or init failed"));
            return;
        }

        // TextUtils.isEmpty treats null and "" alike, so both give error 503.
        if (TextUtils.isEmpty(rewardId)) {
            DorrezoEventBridge.reportCompleteTasksError(rewardId, callback, new DorrezoError(503, "Complete tasks failed: taskId is required"));
            return;
        }

        // Reached only when the SDK is ready and the id is non-empty.
        DorrezoApi.submitCompleteTasks(rewardId, rewardData, callback);
    }

    /**
     * 尝试通过 intent 打开 Met
     *
     * @param intent   intent
     * @param callback 回调
     */
    public static boolean tryOpenMet(Intent intent, OnOpenMetStatusCallback callback){
        // The boolean from DorrezoShowManager is returned as is; no ready check is made here.
        return DorrezoShowManager.Singleton.handleOpenMetIntent(intent, callback);
    }

    /**
     * 获取用户的奖励数据相关
     *
     * @param queryRewardsCallback 回调
     */
    public static void queryRewards(QueryRewardsCallback queryRewardsCallback) {
        if (SdkContext.Singleton.ready) {
            DorrezoApi.queryRewards(queryRewardsCallback);
        } else {
            DorrezoEventBridge.reportQueryRewardsError(queryRewardsCallback, new DorrezoError(105, "Config error, cause not initialized or init failed"));
        }
    }

    /**
     * 给用户发放奖励
     *
     * @param payoutCallback 回调
     */
    public static void payout(PayoutCallback payoutCallback) {
        // Without initialization the payout is never requested and error 105 goes to the callback.
        if (!SdkContext.Singleton.ready) {
            DorrezoEventBridge.reportPayoutError(payoutCallback, new DorrezoError(105, "Config error, cause not initialized or init failed"));
            return;
        }

        DorrezoApi.payout(payoutCallback);
    }

    /**
     * 配置日志开关
     *
     * @param enable 日志开关
     */
    public static void debug(boolean enable) {
        SdkContext.Singleton.setDebug(enable);
    }

    /**
     * 设置用户唯一标识
     *
     * @param userId userId
     */
    public static void setUserId(String userId) {
        // Stored in SdkContext and read back by getUserId.
        SdkContext.Singleton.setUserId(userId);
    }

    /**
     * 获取当前用户ID
     *
     * @return 用户ID
     */
    public static String getUserId() {
        return SdkContext.Singleton.getUserId();
    }

    /**
     * 设置sdk回调函数
     *
     * @param listener 回调函数
     */
    public static void setListener(DorrezoListener listener) {
        // A single field holds the listener, so each call replaces the previous one, and null
        // leaves no receiver for events.
        SdkContext.Singleton.listener = listener;
    }

    /**
     * 添加自定义js调用
     *
     * @param method   js方法名
     * @param consumer java回调
     */
    public static void addJsMethod(String method, DorrezoConsumer consumer) {
        // The consumer's apply later receives a DorrezoContext, whose setResult sends a result
        // back to the calling page.
        WebJsBridge.registerConsumer(method, consumer);
    }

    /**
     * 获取版本信息
     *
     * @return version
     */
    public static String getVersion() {
        // Hard-coded string, not read from build metadata.
        return "2.4.3";
    }

    /**
     * App-wide event receiver set through setListener; every event except the two init events
     * carries the placement id it concerns.
     */
    public interface DorrezoListener {
        void onInitSuccess();

        void onInitFailed(DorrezoError errorInfo);

        void onIconLoadFailed(String placementId, DorrezoError errorInfo);

        void onIconReady(String placementId);

        void onIconShowFailed(String placementId, DorrezoError errorInfo);

        void onIconClick(String placementId);

        void onOfferWallOpen(String placementId);

        void onOfferWallOpenFailed(String placementId, DorrezoError errorInfo);

        void onOfferWallClose(String placementId);

        void onGSpaceOpen(String placementId);

        void onGSpaceOpenFailed(String placementId, DorrezoError errorInfo);

        void onGSpaceClose(String placementId);

        void onUserInteraction(String placementId, String data);

        void onInteractiveOpen(String placementId);

        void onInteractiveOpenFailed(String placementId, DorrezoError errorInfo);

        void onInteractiveClose(String placementId);
    }

    /**
     * Result of queryRewards; an uninitialized SDK lands in onGetRewardsError with code 105.
     */
    public interface QueryRewardsCallback {
        // 获取数据成功
        void onGetRewards(DorrezoReward rewards);

        // 获取数据失败
        void onGetRewardsError(DorrezoError error);
    }

    /**
     * Result of queryGSpaceRewards; an uninitialized SDK lands in onGetGSpaceRewardError with code
     * 105.
     */
    public interface QueryGSpaceRewardsCallback {
        // 获取数据成功
        void onGetGSpaceRewards(GSpaceReward rewardsInfo);

        // 获取数据失败
        void onGetGSpaceRewardError(DorrezoError error);
    }

    public interface PayoutCallback {
        // 发放成功
        void onPayout(int errorCode);

        // 发放失败
        void onPayoutError(DorrezoError error);
    }

    /**
     * Result of payoutGSpaceReward; error codes include 105 when not ready and 505 when orderList
     * is null or empty.
     */
    public interface GSpaceRewardPayoutCallback {
        // 发放成功
        void onGSpaceRewardPayoutSuccess();

        // 发放失败
        void onGSpaceRewardPayoutError(DorrezoError errorInfo);
    }

    /**
     * Result of notifyPubTaskCompleted; both methods receive the task id, including on the 105 and
     * 503 errors.
     */
    public interface PubTaskNotifyCallback {
        // 上报成功
        void onPubTaskNotifySuccess(String taskId);

        // 上报失败
        void onPubTaskNotifyError(String taskId, DorrezoError errorInfo);
    }
}
