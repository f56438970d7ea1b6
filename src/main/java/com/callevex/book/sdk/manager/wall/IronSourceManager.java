/*
 * Drives the IronSource offerwall through a shared instance that also acts as its
 * OfferwallListener. initSdkInBackground sets custom params, the listener and the user id on a
 * background executor, then initialises against the current activity. openOfferwall initialises
 * again on demand and either shows the wall or shows a retry toast. The offerwallRequested flag is
 * reset by background init and set by openOfferwall; it decides whether later failure events are
 * shown to the user. Every public action returns early when the IronSource key is missing from the
 * saved init data.
 */
package com.callevex.book.sdk.manager.wall;

import android.app.Activity;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.ironsource.adapters.supersonicads.SupersonicConfig;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.callevex.book.sdk.BookSDk;
import com.callevex.book.sdk.entity.BookInitData;
import com.callevex.book.sdk.manager.ActivityLifecycleTracker;
import com.callevex.book.sdk.manager.NetSpeedMonitor;
import com.callevex.book.sdk.manager.SdkPreferences;
import com.callevex.book.sdk.manager.TaskRunnable;
import com.callevex.book.sdk.utils.SdkLogger;
import com.callevex.book.sdk.utils.ToastUtils;

public class IronSourceManager implements OfferwallListener {


    /**
     * True once the user has asked to open the offerwall, so show failures and empty-wall events
     * produce toasts; background init sets it back to false, so failures during that init are only
     * logged.
     */
    public volatile boolean offerwallRequested=false;


    /**
     * Holds the shared instance, which is created when this holder class is first loaded.
     */
    public static final class SingletonHolder {
        public static final IronSourceManager INSTANCE = new IronSourceManager();

        public static IronSourceManager getInstance() {
            return INSTANCE;
        }
    }

    public static IronSourceManager getInstance() {
        return IronSourceManager.SingletonHolder.getInstance();
    }
    public IronSourceManager() {
    }


    /**
     * Returns at once when there is no key; otherwise the work runs on the shared executor after a
     * 500 ms pause.
     */
    public final void initSdkInBackground(){
        if(TextUtils.isEmpty(getIronSourceKey())){

             return;
        }

        NetSpeedMonitor.InstanceHolder.getInstance().getExecutor().execute(new TaskRunnable() {
            @Override
            public void execute() throws Exception {
                 Thread.sleep(500);
                offerwallRequested=false;
                 //prepare offerwall
                ArrayMap<String, String> offerwallParams = new ArrayMap<>();
                // The app's package name is sent to the offerwall as the custom parameter
                // "appinfo".
                offerwallParams.put("appinfo", BookSDk.getInstance().loadContext().getPackageName());
                 SupersonicConfig.getConfigObj().setOfferwallCustomParams(offerwallParams);

                // The listener and user id are set before init so that init's availability events
                // reach this object.
                IronSource.setOfferwallListener(IronSourceManager.this);
                IronSource.setUserId(SdkPreferences.getUid());
                Activity currentActivity= ActivityLifecycleTracker.SingletonHolder.getInstance().getCurrentActivity();
                // With no current activity, it waits 2 s and tries once more; if there is still
                // none, init is skipped for this run.
                if(currentActivity==null){
                     Thread.sleep(2000);
                    currentActivity= ActivityLifecycleTracker.SingletonHolder.getInstance().getCurrentActivity();
                    if(currentActivity==null){
                         return;
                    }
                }
                IronSource.init(currentActivity, getIronSourceKey(), IronSource.AD_UNIT.OFFERWALL);
            }
        });

    }

    /**
     * Returns the key from saved init data, or null when the data or its pubApp is missing. An
     * empty key is passed through, and callers treat null and empty alike through
     * TextUtils.isEmpty.
     */
    public final String getIronSourceKey(){
        BookInitData initData=SdkPreferences.getInitData();
        String result=null;
        if(initData!=null&&initData.pubApp!=null){
            result=initData.pubApp.ironsourceKey;
        }
        return result;
    }

    public void openOfferwall(Activity activity) {
        if(TextUtils.isEmpty(getIronSourceKey())){
            ToastUtils.showToast(BookSDk.getInstance().loadContext(),"iS error no init data ");
            return;
        }

        // The request is marked first so that failures during this init and show are toasted.
        offerwallRequested=true;
        IronSource.setUserId(SdkPreferences.getUid());
        IronSource.init(activity, getIronSourceKey(), IronSource.AD_UNIT.OFFERWALL);


        // When the wall is not yet available, the user is told to try again, and the listener is
        // set and init run again so a later call may find the wall ready.
        if (IronSource.isOfferwallAvailable()) {
            IronSource.showOfferwall();
        } else {
            ToastUtils.showToast(BookSDk.getInstance().loadContext(),"error try again later");
            IronSource.setOfferwallListener(IronSourceManager.this);
            IronSource.init(activity, getIronSourceKey(), IronSource.AD_UNIT.OFFERWALL);
        }

    }

    /**
     * Shows the wall without checking availability or setting offerwallRequested, so a show
     * failure here is toasted only if an earlier openOfferwall left the flag true.
     */
    public void showOfferwall(Activity activity){
        if(TextUtils.isEmpty(getIronSourceKey())){
            return;
        }
        IronSource.showOfferwall();
    }


    public void pauseIronSource(Activity activity) {

        if(TextUtils.isEmpty(getIronSourceKey())){
            return;
        }
        // Activities whose class name starts with the IronSource SDK package are not forwarded, so
        // only other activities drive onPause; resumeIronSource applies the same rule.
        if(activity.getComponentName().getClassName().startsWith("com.ironsource.sdk")){
             return;
        }
        IronSource.onPause(activity);
    }

    public void resumeIronSource(Activity activity) {

        if(TextUtils.isEmpty(getIronSourceKey())){
            return;
        }
        if(activity.getComponentName().getClassName().startsWith("com.ironsource.sdk")){
            return;
        }
        IronSource.onResume(activity);
    }

    public void validateIntegration(Activity activity){
        if(TextUtils.isEmpty(getIronSourceKey())){
            return;
        }
        IntegrationHelper.validateIntegration(activity);
    }


    @Override
    public void onOfferwallOpened() {
        SdkLogger.debug("IronSourceManager-onOfferwallOpened-");
      }

    @Override
    public boolean onOfferwallAdCredited(int credits, int totalCredits, boolean isTotal) {
        SdkLogger.debug("IronSourceManager-onOfferwallAdCredited-");
       return false;
    }

    @Override
    public void onGetOfferwallCreditsFailed(IronSourceError ironSourceError) {
        SdkLogger.debug("IronSourceManager-onGetOfferwallCreditsFailed-");
     }

    @Override
    public void onOfferwallClosed() {
        SdkLogger.debug("IronSourceManager-onOfferwallClosed-");
    }

    @Override
    public void onOfferwallShowFailed(IronSourceError ironSourceError) {
        SdkLogger.debug("IronSourceManager-onOfferwallShowFailed-" + "errorCode:" + ironSourceError.getErrorCode() + ",errorMessage:" + ironSourceError.getErrorMessage());
        if(offerwallRequested) {
            String errinfo = "IS error errorCode:" + ironSourceError.getErrorCode() + ",errorMessage:" + ironSourceError.getErrorMessage();
            ToastUtils.showToast(BookSDk.getInstance().loadContext(), errinfo);
        }
      }

    @Override
    public void onOfferwallAvailable(boolean b) {
        SdkLogger.debug("IronSourceManager-onOfferwallAvailable-" + b);
        // An unavailable wall is reported to the user only after an explicit open request.
        if(!b&&offerwallRequested) {
            String errinfo = "IS empty";
            ToastUtils.showToast(BookSDk.getInstance().loadContext(), errinfo);
        }

    }

}
