/*
 * Routes SDK lifecycle, placement and reward events to the app. Public report methods log each
 * event. Most listener-driven ones also record it through DorrezoApi.trackEvent, then post an
 * event object to the main thread with SdkContext.Singleton.postOnMain. Callback-driven reports
 * (payouts, reward queries, task completion) check the callback the caller passed instead of the
 * shared listener, and they post without tracking. Private dispatch helpers make the final call on
 * SdkContext.Singleton.listener or on a callback, and the public forward methods expose them one
 * to one. When the listener is null, a listener-driven report only logs a warning: nothing is
 * tracked or posted.
 */
package com.dorrezo.internal;

import app.runnables.CompleteTasksErrorRunnable;
import app.runnables.IntentPageRunnable;
import com.applovin.impl.sdk.a0_2;
import com.dorrezo.space.Dorrezo;
import com.dorrezo.space.model.GSpaceReward;
import com.dorrezo.space.model.DorrezoError;
import com.dorrezo.space.model.DorrezoReward;
import com.dorrezo.space.web.WebViewManager;

import org.json.JSONObject;

/**
 * Has only static methods and no fields. All state it touches lives in SdkContext.Singleton,
 * DorrezoShowManager.Singleton, WebViewManager and OpenMetManager.
 */
public class DorrezoEventBridge {

    /**
     * Calls the listener with no null check, so it must only run while
     * SdkContext.Singleton.listener is set. This holds for every dispatch helper that reads the
     * listener, and the report methods check the listener before posting.
     */
    private static void dispatchInitSuccess(){
        SdkContext.Singleton.listener.onInitSuccess();
    }

    private static void dispatchIconClick(String dorrezoBannerPid){
        SdkContext.Singleton.listener.onIconClick(dorrezoBannerPid);
    }

    private static void dispatchOfferWallClose(String dorrezoBannerPid) {
        SdkContext.Singleton.listener.onOfferWallClose(dorrezoBannerPid);
    }
    /**
     * The pid serves both as the tracking key and as the payload of the posted PidEvent. Reached
     * directly or through reportCallbackClosed with closeType 1.
     */
    public static void reportOfferWallClose(final String pid) {
        DorrezoLog2.d("onOfferWallClose, pid: " + pid);
        if (SdkContext.Singleton.listener != null) {
            // Null error and null extra data give the plain event form used by the success and
            // close reports. Only failure reports fill the error slot.
            final JSONObject jsonDataObject = DorrezoApi.buildEventJson("onOfferWallClose", null, null);
            // Tracking runs on the caller's thread before the post, so the event is recorded
            // before the main-thread delivery happens.
            DorrezoApi.trackEvent(pid, jsonDataObject);
            // Each listener report uses its own PidEvent code: 0 icon click, 1 GSpace open, 2
            // interactive open, 3 offer wall open, 4 GSpace close, 5 icon ready, 6 interactive
            // close, 7 offer wall close. They are all distinct, and that should stay true when
            // adding one.
            SdkContext.Singleton.postOnMain(new PidEvent(pid, 7));
        } else {
            DorrezoLog2.w("onOfferWallClose AdListener is null.");
        }
    }

    private static void dispatchInteractiveClose(String dorrezoBannerPid){
        SdkContext.Singleton.listener.onInteractiveClose(dorrezoBannerPid);
    }




    /**
     * Reached directly or through reportCallbackClosed with closeType 0. Tracked under the same
     * name as the method.
     */
    public static void reportInteractiveClose(final String pid) {
        DorrezoLog2.d("onInteractiveClose, pid: " + pid);
        if (SdkContext.Singleton.listener != null) {
            final JSONObject jsonDataObject = DorrezoApi.buildEventJson("onInteractiveClose", null, null);
            DorrezoApi.trackEvent(pid, jsonDataObject);
            SdkContext.Singleton.postOnMain(new PidEvent(pid, 6));
        } else {
            DorrezoLog2.w("onInteractiveClose AdListener is null.");
        }
    }

    /**
     * Failure reports place the error in both the tracked JSON and an ErrorEvent. The ErrorEvent
     * codes are 0 offer wall open, 1 icon show, 2 interactive open, 3 icon load and 4 GSpace open,
     * each used once.
     */
    public static void reportInteractiveOpenFailed(final String pid, final DorrezoError error) {
        DorrezoLog2.w("onInteractiveOpenFailed error: " + error + ", pid: " + pid);
        if (SdkContext.Singleton.listener != null) {
            final JSONObject jsonDataObject = DorrezoApi.buildEventJson("onInteractiveOpenFailed", error, null);
            DorrezoApi.trackEvent(pid, jsonDataObject);
            SdkContext.Singleton.postOnMain(new ErrorEvent(pid, error, 2));
        } else {
            DorrezoLog2.w("onInteractiveOpenFailed AdListener is null.");
        }
    }


    /**
     * Payout errors go to the callback the caller passed, not the shared listener, so a null
     * listener does not stop them. Uses CallbackEvent code 4; the other callback reports take 1 to
     * 3 and 5 to 7.
     */
    public static void reportGSpacePayoutError(final Dorrezo.GSpaceRewardPayoutCallback callback, final DorrezoError error) {
        DorrezoLog2.w("GSpacePayout error: " + error);
        if (callback != null) {
            SdkContext.Singleton.postOnMain(new CallbackEvent(4, callback, error));
        } else {
            DorrezoLog2.w("GSpacePayoutError GSPubTaskPayoutCallback is null.");
        }
    }
    /**
     * Called with the pid taken from reportInteractiveOpen's PidEvent path. It has no null check
     * on the listener.
     */
    private static void dispatchInteractiveOpen(String s ){
        SdkContext.Singleton.listener.onInteractiveOpen(s);
    }
    public static void reportInteractiveOpen(final String pid) {
        DorrezoLog2.d("onInteractiveOpen, pid: " + pid);
        if (SdkContext.Singleton.listener != null) {
            final JSONObject jsonDataObject = DorrezoApi.buildEventJson("onInteractiveOpen", null, null);
            DorrezoApi.trackEvent(pid, jsonDataObject);
            SdkContext.Singleton.postOnMain(new PidEvent(pid, 2));
        } else {
            DorrezoLog2.w("onInteractiveOpen AdListener is null.");
        }
    }
    /**
     * Uses ErrorEvent code 0 and is tracked as onOfferWallOpenFailed.
     */
    public static void reportOfferWallOpenFailed(final String pid, final DorrezoError error) {
        DorrezoLog2.w("onOfferWallOpenFailed error: " + error + ", pid: " + pid);
        if (SdkContext.Singleton.listener != null) {
            final JSONObject jsonDataObject = DorrezoApi.buildEventJson("onOfferWallOpenFailed", error, null);
            DorrezoApi.trackEvent(pid, jsonDataObject);
            SdkContext.Singleton.postOnMain(new ErrorEvent(pid, error, 0));
        } else {
            DorrezoLog2.w("onOfferWallOpenFailed AdListener is null.");
        }
    }
    private static void dispatchIconReady(String s){
        SdkContext.Singleton.listener.onIconReady(s);
    }
    /**
     * The tracked name is onBannerReady, not onIconReady. Renaming this method or the listener
     * call leaves the tracked string unchanged.
     */
    public static void reportIconReady(final String pid) {
        DorrezoLog2.d("onIconReady, pid: " + pid);
        if (SdkContext.Singleton.listener != null) {
            final JSONObject jsonDataObject = DorrezoApi.buildEventJson("onBannerReady", null, null);
            DorrezoApi.trackEvent(pid, jsonDataObject);
            SdkContext.Singleton.postOnMain(new PidEvent(pid, 5));
        } else {
            DorrezoLog2.w("onIconReady AdListener is null.");
        }
    }
    private static void dispatchOfferWallOpen(String s ){
        SdkContext.Singleton.listener.onOfferWallOpen(s);
    }
    /**
     * Uses PidEvent code 3. The tracked name matches the method.
     */
    public static void reportOfferWallOpen(final String pid) {
        DorrezoLog2.d("onOfferWallOpen, pid: " + pid);
        if (SdkContext.Singleton.listener != null) {
            final JSONObject jsonDataObject = DorrezoApi.buildEventJson("onOfferWallOpen", null, null);
            DorrezoApi.trackEvent(pid, jsonDataObject);
            SdkContext.Singleton.postOnMain(new PidEvent(pid, 3));
        } else {
            DorrezoLog2.w("onOfferWallOpen AdListener is null.");
        }
    }
    /**
     * Only type 1 does anything, and it notifies OpenMetManager. destroy is only logged and does
     * not change the outcome. Any other type returns silently.
     */
    public static void handleMetClosed(final int type, final boolean destroy) {
        if (type == 1) {
            DorrezoLog2.d("onMetClosed destroy: " + destroy);
            OpenMetManager.getInstance().notifyClosed();
        }
    }

    private static void dispatchIconShowFailed(String pid, DorrezoError error){
        SdkContext.Singleton.listener.onIconShowFailed(pid, error);
    }
    /**
     * Tracked as onBannerLoadFailed and posted with ErrorEvent code 3.
     */
    public static void reportIconLoadFailed(final String pid, final DorrezoError error) {
        DorrezoLog2.w("onIconLoadFailed error: " + error + ", pid: " + pid);
        if (SdkContext.Singleton.listener != null) {
            final JSONObject jsonDataObject = DorrezoApi.buildEventJson("onBannerLoadFailed", error, null);
            DorrezoApi.trackEvent(pid, jsonDataObject);
            SdkContext.Singleton.postOnMain(new ErrorEvent(pid, error, 3));
        } else {
            DorrezoLog2.w("onIconLoadFailed AdListener is null.");
        }
    }
    private static void dispatchOfferWallOpenFailed(String pid, DorrezoError error){
        SdkContext.Singleton.listener.onOfferWallOpenFailed(pid, error);
    }
    /**
     * Reached directly or through reportCallbackClosed with closeType 2.
     */
    public static void reportGSpaceClose(String pid) {
            DorrezoLog2.d("onGSpaceClose, pid: " + pid);

            // Runs first and outside the listener check, so the web views are destroyed even when
            // no listener is set. Moving this call into the check would skip the teardown in that
            // case.
            WebViewManager.getInstance().destroyAll();

            if (SdkContext.Singleton.listener != null) {
                final JSONObject jsonDataObject = DorrezoApi.buildEventJson("onGSpaceClose", null, null);
                DorrezoApi.trackEvent(pid, jsonDataObject);
                SdkContext.Singleton.postOnMain(new PidEvent(pid, 4));
            } else {
                DorrezoLog2.w("onGSpaceClose AdListener is null.");
            }

    }

    /**
     * Posts an IntentPageRunnable with code 3 that carries the callback and the reward count.
     * rewards is passed through as given, so a value of zero or below is not filtered here.
     */
    public static void reportPayoutSuccess(final Dorrezo.PayoutCallback callback, final int rewards) {
        DorrezoLog2.d("onPayoutSuccess rewards: " + rewards);
        if (callback != null) {
            SdkContext.Singleton.postOnMain(new IntentPageRunnable(callback,rewards,3));

        } else {
            DorrezoLog2.w("Payout PayoutCallback is null.");
        }
    }

    /**
     * Tracked as onGSpaceFailed rather than onGSpaceOpenFailed. It carries the error with
     * ErrorEvent code 4.
     */
    public static void reportGSpaceOpenFailed(final String pid, final DorrezoError error) {
        DorrezoLog2.w("onGSpaceOpenFailed error: " + error + ", pid: " + pid);
        if (SdkContext.Singleton.listener != null) {
            final JSONObject jsonDataObject = DorrezoApi.buildEventJson("onGSpaceFailed", error, null);
            DorrezoApi.trackEvent(pid, jsonDataObject);
            SdkContext.Singleton.postOnMain(new ErrorEvent(pid, error, 4));
        } else {
            DorrezoLog2.w("onGSpaceOpenFailed AdListener is null.");
        }
    }
    /**
     * Uses PidEvent code 1. The GSpace close counterpart also destroys every web view.
     */
    public static void reportGSpaceOpen(final String pid) {
        DorrezoLog2.d("onGSpaceOpen, pid: " + pid);
        if (SdkContext.Singleton.listener != null) {
            final JSONObject jsonDataObject = DorrezoApi.buildEventJson("onGSpaceOpen", null, null);
            DorrezoApi.trackEvent(pid, jsonDataObject);
            SdkContext.Singleton.postOnMain(new PidEvent(pid, 1));
        } else {
            DorrezoLog2.w("onGSpaceOpen AdListener is null.");
        }
    }
    private static void dispatchInteractiveOpenFailed(String pid, DorrezoError error) {
        SdkContext.Singleton.listener.onInteractiveOpenFailed(pid, error);
    }

    /**
     * Tracked as onBannerShowFailed and posted with ErrorEvent code 1.
     */
    public static void reportIconShowFailed(final String pid, final DorrezoError error) {
        DorrezoLog2.w("onIconShowFailed error: " + error + ", pid: " + pid);
        if (SdkContext.Singleton.listener != null) {
            final JSONObject jsonDataObject = DorrezoApi.buildEventJson("onBannerShowFailed", error, null);
            DorrezoApi.trackEvent(pid, jsonDataObject);
            SdkContext.Singleton.postOnMain(new ErrorEvent(pid, error, 1));
        } else {
            DorrezoLog2.w("onIconShowFailed AdListener is null.");
        }
    }
    /**
     * Success carries no data, so the post is a CallbackTask with code 2 that holds only the
     * callback. reportInitFailed posts the same class with code 3.
     */
    public static void reportGSpacePayoutSuccess(final Dorrezo.GSpaceRewardPayoutCallback callback) {
        DorrezoLog2.d("onGSpacePayoutSuccess");
        if (callback != null) {
            SdkContext.Singleton.postOnMain(new CallbackTask(callback, 2));
        } else {
            DorrezoLog2.w("GSpacePayoutSuccess GSPubTaskPayoutCallback is null.");
        }
    }
    /**
     * Uses CallbackEvent code 2. Like the success path, it is not tracked.
     */
    public static void reportPayoutError(final Dorrezo.PayoutCallback callback, final DorrezoError error) {
        DorrezoLog2.w("Payout error: " + error);
        if (callback != null) {
            SdkContext.Singleton.postOnMain(new CallbackEvent(2, callback, error));
        } else {
            DorrezoLog2.w("Payout PayoutCallback is null.");
        }
    }


    /**
     * The callback helpers call the given callback directly. Each public report method null-checks
     * the callback before posting, but the forward methods pass it through unchecked, so callers
     * of those must not pass null.
     */
    private static void dispatchGSpacePayoutError(Dorrezo.GSpaceRewardPayoutCallback callback, DorrezoError error){
        callback.onGSpaceRewardPayoutError(error);
    }
    /**
     * reward is logged through its string form and posted as is. A null reward is not rejected
     * here, only a null callback.
     */
    public static void reportQueryGSpaceRewards(final Dorrezo.QueryGSpaceRewardsCallback callback, final GSpaceReward reward) {
        DorrezoLog2.d("onQueryGSpaceRewards reward: " + reward);
        if (callback != null) {
            // The CallbackEvent class carries errors, GSpaceReward, DorrezoReward and task-id
            // payloads. The int code is the only argument here that tells these posts apart.
            SdkContext.Singleton.postOnMain(new CallbackEvent(5, callback, reward));
        } else {
            DorrezoLog2.w("QueryGSpaceRewards QueryGSpaceRewardsCallback is null.");
        }
    }
    /**
     * Target of forwardPayout. It invokes onPayout on whatever thread calls it.
     */
    private static void payout(Dorrezo.PayoutCallback callback,int v){
        callback.onPayout(v);
    }

    /**
     * Uses CallbackEvent code 1. The null-callback warning text matches the success path.
     */
    public static void reportQueryGSpaceRewardsError(final Dorrezo.QueryGSpaceRewardsCallback callback, final DorrezoError error) {
        DorrezoLog2.w("QueryGSpaceRewards error: " + error);
        if (callback != null) {
            SdkContext.Singleton.postOnMain(new CallbackEvent(1, callback, error));
        } else {
            DorrezoLog2.w("QueryGSpaceRewards QueryGSpaceRewardsCallback is null.");
        }
    }
    /**
     * Uses CallbackEvent code 3. The warning names GetRewardsError, not the method name.
     */
    public static void reportQueryRewardsError(final Dorrezo.QueryRewardsCallback callback, final DorrezoError error) {
        DorrezoLog2.w("QueryRewards error: " + error);
        if (callback != null) {
            SdkContext.Singleton.postOnMain(new CallbackEvent(3, callback, error));
        } else {
            DorrezoLog2.w("GetRewardsError QueryRewardsCallback is null.");
        }
    }
    private static void dispatchPubTaskNotifySuccess(Dorrezo.PubTaskNotifyCallback callback, String taskId){
        callback.onPubTaskNotifySuccess(taskId);
    }
    private static void payoutError(Dorrezo.PayoutCallback callback,DorrezoError v){
        callback.onPayoutError(v);
    }
    /**
     * Uses CallbackEvent code 7 with a DorrezoReward payload.
     */
    public static void reportQueryRewardsSuccess(final Dorrezo.QueryRewardsCallback callback, final DorrezoReward reward) {
        DorrezoLog2.d("QueryRewardsSuccess");
        if (callback != null) {
            SdkContext.Singleton.postOnMain(new CallbackEvent(7, callback, reward));
        } else {
            DorrezoLog2.w("GetRewards QueryRewardsCallback is null.");
        }
    }
    private static void dispatchPubTaskNotifyError(Dorrezo.PubTaskNotifyCallback pubTaskNotifyCallback, String s, DorrezoError error){
        pubTaskNotifyCallback.onPubTaskNotifyError(s,error);
    }

    private static void dispatchGSpaceOpen(String s){
        SdkContext.Singleton.listener.onGSpaceOpen(s);
    }
    private static void gSpaceRewards(Dorrezo.QueryGSpaceRewardsCallback callback, GSpaceReward result){
        callback.onGetGSpaceRewards(result);
    }
    private static void dispatchIconLoadFailed(String pid, DorrezoError error){
        SdkContext.Singleton.listener.onIconLoadFailed(pid, error);
    }
    private static void dispatchGSpaceRewardError(Dorrezo.QueryGSpaceRewardsCallback callback,DorrezoError v){
        callback.onGetGSpaceRewardError(v);
    }

    /**
     * Unlike most listener reports, nothing is tracked. The pid and type go into an EventTask with
     * code 0, and type is passed through as free text.
     */
    public static void reportUserInteraction(String pid, String type) {
        DorrezoLog2.d("onUserInteraction type: " + type + ", pid = " + pid);
        if (SdkContext.Singleton.listener != null) {
            SdkContext.Singleton.postOnMain(new EventTask(pid, type, 0));
        } else {
            DorrezoLog2.w("UserInteraction return: AdListener is null.");
        }
    }
    private static void dispatchRewardsError(Dorrezo.QueryRewardsCallback callback,DorrezoError v){

        callback.onGetRewardsError(v);

    }
    /**
     * Initialization has no placement, so an empty string takes the place of the pid in
     * trackEvent. Delivery uses an a0_2 built with 17 instead of a PidEvent.
     */
    public static void reportInitSuccess() {
        DorrezoLog2.d("onInitSuccess");
        if (SdkContext.Singleton.listener != null) {
            final JSONObject jsonDataObject = DorrezoApi.buildEventJson("onInitSuccess", null, null);
            DorrezoApi.trackEvent("", jsonDataObject);
            SdkContext.Singleton.postOnMain(new a0_2(17));
        } else {
            DorrezoLog2.w("onInitSuccess AdListener is null.");
        }
    }

    private static void rewards(final Dorrezo.QueryRewardsCallback callback,final DorrezoReward v){
        callback.onGetRewards(v);

    }
    private static void dispatchInitFailed(DorrezoError error){
        SdkContext.Singleton.listener.onInitFailed(error);
    }

    private static void dispatchGSpaceClose(String pid ){
        SdkContext.Singleton.listener.onGSpaceClose(pid);

    }
    /**
     * Clears the placement lock first, even when pid is null. With a non-null pid, closeType picks
     * the close report: 0 interactive, 1 offer wall, 2 GSpace. Any other value sends no close
     * event but still reports play time. Example: reportCallbackClosed("p1", 2) unlocks p1,
     * destroys all web views through reportGSpaceClose, tracks onGSpaceClose, posts PidEvent code
     * 4, then calls PlayTimeTracker.reportPlayTime("p1").
     */
    public static void reportCallbackClosed(final String pid, final int closeType) {
        DorrezoLog2.d("callbackClosed pid = " + pid);
        DorrezoShowManager.Singleton.setPlacementLocked(pid, false);
        if (pid != null) {
            if (closeType == 0) {
                reportInteractiveClose(pid);
            } else if (closeType == 1) {
                reportOfferWallClose(pid);
            } else if (closeType == 2) {
                reportGSpaceClose(pid);
            }
            // Runs for every non-null pid after the close report, whether or not the listener is
            // set, because the listener check happens only inside the close reports.
            PlayTimeTracker.reportPlayTime(pid);
        }
    }
    /**
     * Logs at warning level, as the error path does. Posts CallbackEvent code 6 with the task id
     * as payload.
     */
    public static void reportCompleteTasksSuccess(String taskId, final Dorrezo.PubTaskNotifyCallback callback) {
        DorrezoLog2.w("onCompleteTasksSuccess, taskId: " + taskId);
        if (callback != null) {
            SdkContext.Singleton.postOnMain(new CallbackEvent(6, callback, taskId));
        } else {
            DorrezoLog2.w("CompleteTasks PubTaskNotifyCallback is null.");
        }
    }
    /**
     * Posts a CompleteTasksErrorRunnable with code 11 that carries the callback, task id and
     * error. The task id is not checked for null.
     */
    public static void reportCompleteTasksError(final String taskId, final Dorrezo.PubTaskNotifyCallback callback, final DorrezoError error) {
        DorrezoLog2.w("CompleteTasks error: " + error + ", taskId: " + taskId);
        if (callback != null) {
            SdkContext.Singleton.postOnMain(new CompleteTasksErrorRunnable(callback, taskId,error,11));
        } else {
            DorrezoLog2.w("CompleteTasks PubTaskNotifyCallback is null.");
        }
    }



    private static void dispatchGSpaceOpenFailed(String pid, DorrezoError error){
        SdkContext.Singleton.listener.onGSpaceOpenFailed(pid, error);
    }

    private static void dispatchUserInteraction(String pid, String type){
        SdkContext.Singleton.listener.onUserInteraction(pid, type);
    }
    /**
     * Only the first HttpResponse2 is read and extra varargs are ignored. A call with no response,
     * or a null first element, sends no HTTP details.
     */
    public static void reportInitFailed(final DorrezoError error, final HttpResponse2... response) {
        DorrezoLog2.w("onInitFailed error: " + error);
        if (SdkContext.Singleton.listener != null) {
            JSONObject jsonHttpObject = null;
            if (response.length > 0 && response[0] != null) {
                // jsonHttpObject is assigned only after both puts succeed. An exception therefore
                // leaves it null, and the failure is still tracked, just without hcode and hmsg.
                try {
                    JSONObject httpObject = new JSONObject();
                    httpObject.put("hcode", response[0].getStatusCode());
                    httpObject.put("hmsg", response[0].getMessage());
                    jsonHttpObject = httpObject;
                } catch (Exception ignore) {
                }
            }
            // The HTTP object fills the third argument, which every other report leaves null.
            final JSONObject jsonDataObject = DorrezoApi.buildEventJson("onInitFailed", error, jsonHttpObject);
            DorrezoApi.trackEvent("", jsonDataObject);
            // Delivered as a CallbackTask with code 3 that holds the error. The empty-string pid
            // keeps init tracking in line with reportInitSuccess.
            SdkContext.Singleton.postOnMain(new CallbackTask(error,3));
        } else {
            DorrezoLog2.w("onInitFailed AdListener is null.");
        }
    }


    /**
     * Each forward method is a public one-line entry to a private dispatch helper, so code outside
     * this class can trigger the final listener or callback call. They add no null checks and no
     * thread switch, so the caller must already be on the right thread.
     */
    public static void forwardInteractiveClose(String dorrezoBannerPid) {
        dispatchInteractiveClose(dorrezoBannerPid);
    }
    /**
     * Same pattern for callbacks: the value goes straight to onPayout without logging or tracking.
     */
    public static void forwardPayout(Dorrezo.PayoutCallback callback,int v) {
        payout(callback,v);
    }
    public static void forwardIconClick(String dorrezoBannerPid) {
        dispatchIconClick(dorrezoBannerPid);
    }
    public static void forwardInteractiveOpen(String dorrezoBannerPid) {
        dispatchInteractiveOpen(dorrezoBannerPid);
    }
    public static void forwardIconShowFailed(String dorrezoBannerPid, DorrezoError error) {
        dispatchIconShowFailed(dorrezoBannerPid,error);
    }
    public static void forwardRewardsError(Dorrezo.QueryRewardsCallback callback, DorrezoError error){
        dispatchRewardsError( callback,error);
    }
    public static void forwardUserInteraction(String dorrezoBannerPid, String event) {
        dispatchUserInteraction(dorrezoBannerPid,event);
    }
    public static void forwardGSpaceOpen(String dorrezoBannerPid) {
        dispatchGSpaceOpen(dorrezoBannerPid);
    }
    public static void forwardInteractiveOpenFailed(String dorrezoBannerPid,DorrezoError error) {
        dispatchInteractiveOpenFailed( dorrezoBannerPid,error);
    }
    /**
     * The task id is passed as given to onPubTaskNotifySuccess.
     */
    public static void forwardPubTaskNotifySuccess(Dorrezo.PubTaskNotifyCallback callback, String s) {
        dispatchPubTaskNotifySuccess(callback,s);
    }
    public static void forwardInitSuccess() {
        dispatchInitSuccess();
    }
    public static void forwardOfferWallOpenFailed(String dorrezoBannerPid,DorrezoError error) {
        dispatchOfferWallOpenFailed(dorrezoBannerPid,error);
    }
    public static void forwardGSpaceClose(String dorrezoBannerPid) {
        dispatchGSpaceClose(dorrezoBannerPid);
    }
    public static void forwardGSpaceRewards(Dorrezo.QueryGSpaceRewardsCallback callback, GSpaceReward result) {
        gSpaceRewards(callback,result);
    }
    /**
     * Calls onInitFailed on the listener with only the error. The HTTP details built in
     * reportInitFailed are used only for tracking.
     */
    public static void forwardInitFailed(DorrezoError error) {
        dispatchInitFailed(error);
    }
    public static void forwardGSpaceRewardError(Dorrezo.QueryGSpaceRewardsCallback callback,DorrezoError v) {
        dispatchGSpaceRewardError(callback,v);
    }
    public static void forwardGSpaceOpenFailed(String dorrezoBannerPid, DorrezoError error) {
        dispatchGSpaceOpenFailed(dorrezoBannerPid,error);
    }
    public static void forwardRewards(Dorrezo.QueryRewardsCallback callback,DorrezoReward reward) {
        rewards(callback,reward);
    }
    public static void forwardPayoutError(Dorrezo.PayoutCallback callback,DorrezoError v) {
        payoutError(callback,v);
    }
    public static void forwardIconLoadFailed(String dorrezoBannerPid, DorrezoError error) {
        dispatchIconLoadFailed(dorrezoBannerPid,error);
    }
    public static void forwardOfferWallClose(String dorrezoBannerPid) {
        dispatchOfferWallClose(dorrezoBannerPid);
    }
    public static void forwardGSpacePayoutError(Dorrezo.GSpaceRewardPayoutCallback callback, DorrezoError error) {
        dispatchGSpacePayoutError(callback,error);
    }
    public static void forwardOfferWallOpen(String dorrezoBannerPid) {
        dispatchOfferWallOpen(dorrezoBannerPid);
    }
    public static void forwardIconReady(String dorrezoBannerPid) {
        dispatchIconReady(dorrezoBannerPid);
    }
    /**
     * The argument order changes here: the callback comes first, then the id string and the error,
     * to match dispatchPubTaskNotifyError.
     */
    public static void forwardPubTaskNotifyError(Dorrezo.PubTaskNotifyCallback callback, String s, DorrezoError error) {
        dispatchPubTaskNotifyError(callback,s,error);
    }

    /**
     * Icon clicks are only delivered, never tracked, and use PidEvent code 0. A null listener
     * produces a warning and nothing else.
     */
    public static void reportIconClick(final String pid) {
        DorrezoLog2.d("onIconClick, pid: " + pid);
        if (SdkContext.Singleton.listener != null) {
            SdkContext.Singleton.postOnMain(new PidEvent(pid, 0));
        } else {
            DorrezoLog2.w("onIconClick AdListener is null.");
        }
    }
}
