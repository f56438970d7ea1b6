/*
 * Fetches a token through the t4 client, with a nonce built from the user id and advertising id,
 * and reports the token or the failure message to the server. Control runs onStatusChanged(1),
 * then startLoading, then scheduleToken, which sleeps on the executor and calls loadToken; the
 * token listeners then call sendMessage. A failed fetch, once reported, loops back into
 * scheduleToken. The static retryCount sets each delay, and the tokenFuture and messageFuture
 * fields hold the newest pending task of each kind, so a new request cancels the one before it.
 */
package com.callevex.book.sdk.utils.google;

import android.util.Base64;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.callevex.book.sdk.BookSDk;
import com.callevex.book.sdk.http.DefaultHttpCall;
import com.callevex.book.sdk.http.HttpCall;
import com.callevex.book.sdk.manager.CancelableTask;
import com.callevex.book.sdk.manager.NetSpeedMonitor;
import com.callevex.book.sdk.manager.SdkPreferences;
import com.callevex.book.sdk.manager.TaskRunnable;
import com.callevex.book.sdk.utils.SdkLogger;
import com.callevex.book.sdk.utils.GoogleAdIdManager;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

import t4.a_2;
import t4.c_2;
import t4.d_2;
import t4.f_2;

public class GoogleTokenService implements GoogleTokenApi {
    /**
     * Shared by every instance, since it is static. Each scheduled task adds one to it, and retry
     * delays are retryCount times RETRY_BASE_MS.
     */
    public static final AtomicInteger retryCount = new AtomicInteger(0);
    public static final long RETRY_BASE_MS = 1000L;

    public CancelableTask<Boolean> tokenFuture;
    public CancelableTask<Boolean> messageFuture;
    @Override
    public void onStatusChanged(int status) {
        // Any status other than 1 is ignored.
        if (status == 1) {
            startLoading();//开始加载
        }
    }

    @Override
    public void startLoading() {
        SdkLogger.debug("GoogleApiService-startLoadGoogleApi");
        // Resetting the counter to 0 makes the first task run with no delay and restarts the
        // backoff from one second.
        retryCount.getAndSet(0);
        scheduleToken(0L); // 立即调度
    }

    @Override
    public void scheduleToken(long duration) {
        SdkLogger.debug("GoogleApiService-createToken-duration:" + duration);
        // Only one token task is kept: a task still pending or sleeping is cancelled before it is
        // replaced.
        if (tokenFuture != null && !tokenFuture.isDone()) {
            tokenFuture.cancel(true);
        }

        tokenFuture = new CancelableTask<>(
                new TaskRunnable() {
                    @Override
                    public void execute() throws Exception {
                        // The count goes up before the sleep, so a later retry uses the new value.
                        // Example: start at 0, the first run makes it 1, a failure waits 1000 ms,
                        // the next run makes it 2, and the next failure waits 2000 ms. The delay
                        // keeps growing by one second with each attempt.
                        retryCount.getAndIncrement();//重试次数加1
                        Thread.sleep(duration);
                        loadToken();//加载google token
                    }
                },
                true
        );
        NetSpeedMonitor.getInstance().getExecutor().execute(tokenFuture);
    }

    @Override
    public void loadToken() {
        try {
            SdkLogger.debug("GoogleApiService-loadToken");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", SdkPreferences.getUid());
            jsonObject.put("gaid", GoogleAdIdManager.fetchGaid(BookSDk.getInstance().loadContext()));
            // The nonce is the Base64 of the JSON text {uid, gaid}, with NO_WRAP so that it holds
            // no line breaks.
            String nonce = Base64.encodeToString(jsonObject.toString().getBytes(), Base64.NO_WRAP);
            SdkLogger.debug("GoogleApiService-nonce:" + nonce);
            a_2 tokenClient = f_2.b(BookSDk.getInstance().loadContext());
            if (nonce == null) {
                throw new NullPointerException("Null nonce");
            }
            Task<c_2> task = tokenClient.a(new d_2(nonce, null));
            task.addOnCanceledListener(new OnCanceledListener() {
                @Override
                public void onCanceled() {
                    SdkLogger.debug("GoogleApiService-addOnCanceledListener:");
                }
            });
            task.addOnCompleteListener(new OnCompleteListener<c_2>() {
                @Override
                public void onComplete(@NonNull Task<c_2> task) {
                    SdkLogger.debug("GoogleApiService-addOnCompleteListener:");
                }
            });
            // A failed request is reported with its message, and sendMessage schedules the next
            // attempt only after the server accepts that report.
            task.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    e.printStackTrace();
                    try {
                        SdkLogger.debug("GoogleApiService-addOnFailureListener-" + e.getMessage());
                        SdkLogger.debug("GoogleApiService-addOnFailureListener2-" + Log.getStackTraceString(e));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    GoogleTokenService.this.sendMessage(false, e.getMessage());
                }
            });
            task.addOnSuccessListener(new OnSuccessListener<c_2>() {
                @Override
                public void onSuccess(c_2 tokenResult) {
                    // If reading or reporting the token throws, the fetch is scheduled again with
                    // the current backoff delay.
                    try {
                        SdkLogger.debug("GoogleApiService-addOnSuccessListener");
                        String token = tokenResult.a();
                        SdkLogger.debug("GoogleApiService-addOnSuccessListener-token received");
                        GoogleTokenService.this.sendMessage(true, token);
                    } catch (Exception e) {
                        e.printStackTrace();
                        //成功了，报错
                        GoogleTokenService.this.scheduleToken(getRetryCount().get() * RETRY_BASE_MS);
                    }
                }
            });

        } catch (Exception e) {
            // Any exception while building the nonce or starting the request also schedules a
            // retry with the current backoff delay.
            e.printStackTrace();
            scheduleToken(retryCount.get() * RETRY_BASE_MS);
        }
    }

    @Override
    public void sendMessage(boolean success, String message) {
        // Only one report is in flight at a time; a newer result cancels an unfinished older one.
        if (messageFuture != null && !messageFuture.isDone()) {
            messageFuture.cancel(true);
        }
        messageFuture = new CancelableTask<>(
                new TaskRunnable() {
                    @Override
                    public void execute() throws Exception {
                        while (true) {
                            // The log shows a placeholder in place of a real token and prints only
                            // failure messages.
                            SdkLogger.debug("GoogleApiService-sendService-msg:" + (success ? "<token>" : message));
                            // Exactly one of the token and message parameters is set, depending on
                            // success.
                            String token = success ? message : null;
                            String message2 = success ? null : message;
                            DefaultHttpCall request = new DefaultHttpCall();
                            request.url = androidx.fragment.app.a_2.l(new StringBuilder(), "gx/upGoogleInfo/v1");
                            HttpCall httpCall = request
                                    .putParam("token", token)
                                    .putParam("message", message2)
                                    .executeSync();
                            if (httpCall.isSuccess()) {
                                // After a failure has been reported, a new fetch is scheduled.
                                // After a token has been reported, nothing more is scheduled.
                                if (!success) {
                                    //token 获取失败，上报后重新调度获取
                                    scheduleToken(getRetryCount().get() * RETRY_BASE_MS);
                                }
                                return;
                            } else {
                                //300 错误
                                if (httpCall.getErrorCode() == 300) {
                                    // Error code 300 ends the loop with no further report and no
                                    // new fetch, so the retry chain stops here.
                                    break;
                                }
                                // Any other failure is resent every three seconds, with no limit
                                // on the number of tries.
                                Thread.sleep(3000L);
                            }
                        }
                    }
                },
                true
        );
        NetSpeedMonitor.getInstance().getExecutor().execute(messageFuture);
    }

    /**
     * Returns the same static counter object, so changes made through it affect the backoff
     * delays.
     */
    public static AtomicInteger getRetryCount() {
        return retryCount;
    }

    public static GoogleTokenApi getInstance() {
        return InstanceHolder.getInstance();
    }

    public static final class InstanceHolder {
        /**
         * The holder class is first loaded when getInstance is called, and the JVM's class
         * initialisation creates this single instance once, even across threads.
         */
        public static final GoogleTokenApi INSTANCE = new GoogleTokenService();

        public static GoogleTokenApi getInstance() {
            return INSTANCE;
        }
    }
}
