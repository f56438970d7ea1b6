/*
 * Opens the Privonor offerwall, initialising the SDK first when needed. openOfferwallWhenReady
 * checks the Privonor key, then either opens the wall at once or runs initPrivonor and opens it
 * from the init success callback. initPrivonor builds options with the package name and user id on
 * a background executor. tryOpenOfferwall does the opening and turns each outcome into a string:
 * null on success and a message otherwise. Callers turn that string into a success flag and a
 * message.
 */
package com.callevex.book.sdk.manager.wall;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import book.BookConfig;
import com.callevex.book.sdk.BookSDk;
import com.callevex.book.sdk.manager.NetSpeedMonitor;
import com.callevex.book.sdk.manager.SdkPreferences;
import com.callevex.book.sdk.manager.TaskRunnable;
import com.callevex.book.sdk.utils.SdkLogger;
import com.callevex.book.sdk.utils.ToastUtils;

import io.privonor.sdk.Privonor;
import io.privonor.sdk.PrivonorException;
import io.privonor.sdk.PrivonorInitialisationListener;
import io.privonor.sdk.PrivonorNotInitializedException;
import io.privonor.sdk.PrivonorOfferwallListener;
import io.privonor.sdk.PrivonorParams;

/**
 * Static helpers that initialise the Privonor SDK off the main thread and open its offerwall,
 * reporting failures as message strings.
 */
public class PrivonorWallHelper {
    /**
     * Reports whether a step succeeded, with an error message on failure and a null message on
     * success.
     */
    public interface InitCallback {
        void onResult(boolean success, String message);
    }

    /**
     * @return err msg
     */
    public static String openOfferwall(Context context) {
        // Returns null when the offerwall activity was started, otherwise the message from
        // tryOpenOfferwall; it never starts initialisation.
        return tryOpenOfferwall(context);
    }

    /**
     * The callback may be null; when init is needed it fires from the Privonor init listener,
     * otherwise it fires before this method returns.
     */
    public static void openOfferwallWhenReady(Context context, InitCallback callback) {
        // The key is read from BookConfig; a missing key ends here with a toast and no callback.
        String adid = BookConfig.getPrivonorKey();
        if (TextUtils.isEmpty(adid)) {
            ToastUtils.showToast(BookSDk.getInstance().loadContext(), "adj error no init data ");
            return;
        }
        // When init is needed, opening waits for the init listener. Success is then judged by
        // whether tryOpenOfferwall returned an empty message: null gives true, and "adj no
        // padding" gives false.
        if (!Privonor.isInitialized()) {
            initPrivonor(context, new InitCallback() {
                @Override
                public void onResult(boolean success, String message) {
                    if (success) {
                        String errMsg = tryOpenOfferwall(context);
                        if (callback != null) {
                            callback.onResult(TextUtils.isEmpty(errMsg), errMsg);
                        }
                    } else {
                        if (callback != null) {
                            // An init failure passes the init error message on unchanged.
                            callback.onResult(false, message);
                        }
                    }
                }
            });
        } else {
            String errMsg = tryOpenOfferwall(context);
            if (callback != null) {
                callback.onResult(TextUtils.isEmpty(errMsg), errMsg);
            }
        }
    }

    public static String getPrivonorAppToken() {
        return BookConfig.getPrivonorKey();
    }

    /**
     * Runs on the shared executor and returns immediately. The callback fires from Privonor's init
     * listener, or from the catch block if building the options or calling init throws.
     */
    public static void initPrivonor(Context context, InitCallback callback) {
        NetSpeedMonitor.InstanceHolder.getInstance().getExecutor().execute(new TaskRunnable() {
            @Override
            public void execute() throws Exception {
                try {
                    final Privonor.Options options = new Privonor.Options()
                            .setParams(new PrivonorParams.Builder().
                                            setUaChannel(context.getPackageName()).build());
                    // The user id is set only when present; an empty uid leaves Privonor with no user
                    // id rather than an empty one.
                    String gaid = SdkPreferences.getUid();
                    if (!TextUtils.isEmpty(gaid)) {
                        options.setUserId(gaid);
                    }


                    // A missing key ends with a debug toast and no callback on this path, and init
                    // is not called.
                    String adid = BookConfig.getPrivonorKey();
                    if (TextUtils.isEmpty(adid)) {
                        ToastUtils.showDebugToast(BookSDk.getInstance().loadContext(), "adj error no init data ");
                        return;
                    }
                    Privonor.init(context, adid, options, new PrivonorInitialisationListener() {

                        @Override
                        public void onInitialisationError(Exception e) {

                            if (callback != null) {
                                callback.onResult(false, e.getLocalizedMessage());
                            }

                            SdkLogger.error("adj-init-error", e);
                        }

                        @Override
                        public void onInitialisationFinished() {
                            if (callback != null) {
                                callback.onResult(true, null);
                            }
                            SdkLogger.debug("privonor-init-success");
                        }
                    });

                    // The offerwall listener is set right after init is requested, and it only
                    // logs open and close events.
                    Privonor.setOfferwallListener(new PrivonorOfferwallListener() {
                        @Override
                        public void onOfferwallOpened(String templateId) {
                            SdkLogger.debug("adj-onOfferwallOpened");
                        }

                        @Override
                        public void onOfferwallClosed(String templateId) {
                            SdkLogger.debug("adj-onOfferwallClosed");
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onResult(false, e.getLocalizedMessage());
                    }
                }
            }
        });

    }

    /**
     * Checks canShowOfferwall first; the offerwall intent is started only when that is true, and
     * otherwise a fixed message is returned.
     */
    public static String tryOpenOfferwall(Context context) {
        try {
            boolean canShowOfferwall = Privonor.canShowOfferwall(context);
            SdkLogger.debug("adj-open-canShow:" + canShowOfferwall);
            if (canShowOfferwall) {

                Intent intent=Privonor.getOfferwallIntent(context);
                // FLAG_ACTIVITY_NEW_TASK lets the intent start from a context that is not an
                // activity, such as the application context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }else{
                return "adj no padding";
            }
        } catch (PrivonorNotInitializedException e) {
            // The not-initialised case is caught before the general PrivonorException so that it
            // gets its own message.
            SdkLogger.logError("you have not initialized the adj SDK");
            return "you have not initialized the adj SDK";
        } catch (PrivonorException e) {
            e.printStackTrace();
            SdkLogger.logError("open-adj-error-" + e.getLocalizedMessage());
            // Other failures return "open-adj-error-" plus the exception message; when that
            // message is null, the result reads "open-adj-error-null".
            return "open-adj-error-" + e.getLocalizedMessage();
        } catch (Exception e) {
            e.printStackTrace();
            SdkLogger.logError("open-adj-error-" + e.getLocalizedMessage());
            return "open-adj-error-" + e.getLocalizedMessage();
        }

        // Reached only after the activity was started, so null means success.
        return null;
    }
}
