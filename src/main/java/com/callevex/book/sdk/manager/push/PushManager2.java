/*
 * Decides whether a play_sdk jump push should open a web page, be kept until login, or be
 * broadcast to views. handle filters the map on task root, jump type, content, delivery path and
 * user id. A push that needs a logged-in user but arrives without one is parked in pendingData
 * when loginStick is 1, and flushPending later replays it through handle on the executor.
 * scheduleStart posts the page launch to the handler of BookSdkManager2 with a 2000 ms delay.
 */
package com.callevex.book.sdk.manager.push;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.callevex.book.sdk.BookSDk;
import com.callevex.book.sdk.activity.BookTermsActivity;
import com.callevex.book.sdk.entity.BookInitData;
import com.callevex.book.sdk.manager.BookSdkManager2;
import com.callevex.book.sdk.manager.NetSpeedMonitor;
import com.callevex.book.sdk.manager.SdkPreferences;
import com.callevex.book.sdk.manager.SdkViewManager;
import com.callevex.book.sdk.manager.StringTaskRunnable;
import com.callevex.book.sdk.manager.TaskRunnable;
import com.callevex.book.sdk.utils.SdkLogger;

import java.util.HashMap;
import java.util.Map;

public class PushManager2 implements PushProcessor, PendingFlusher, PushStarter {

    public static class PushManagerHolder{
        public static volatile PushManager2 INSTANCE = new PushManager2();

        public static PushManager2 getInstance() {
            return INSTANCE;
        }
    }

    public static final String KEY_APP_STICK = "appStick";
    public static final String VALUE_WEB = "web";
    public static final String KEY_LOGIN_STICK = "loginStick";
    public static final String KEY_CONTENT = "content";
    public static final String VALUE_ONE = "1";
    public static final String KEY_UID = "uid";
    public static final String VALUE_OFFER_LIST = "offerList";
    public static final String KEY_THROUGH_PASS_JUMP = "throughPassJump";
    /**
     * Holds at most one parked push; each new parked push clears the previous one first.
     */
    public volatile Map<String, String> pendingData = new HashMap<>();

    public static PushManager2 getInstance() {
        return PushManagerHolder.getInstance();
    }

    @Override
    public void handle(Map<String, String> data) {
        try {
            boolean fromIntent = TextUtils.equals("true", data.get(PushApiImpl.KEY_FROM_INTENT));
            // When the activity that received the intent is the task root, only pushes with
            // appStick 1 continue. Delivered pushes never carry this key and so skip the check.
            String taskRoot = data.get(PushApiImpl.KEY_ACTIVITY_TASK_ROOT);
            if (TextUtils.equals("true", taskRoot)) {
                String appStick = data.get(KEY_APP_STICK);
                if (!TextUtils.equals(VALUE_ONE, appStick)) {
                    return;
                }
            }
            // Only the jump value web, compared without regard to case, is handled; other jump
            // values do nothing here.
            boolean web = VALUE_WEB.equalsIgnoreCase(data.get("jump"));
            if (web) {
                boolean contains = data.containsKey(KEY_CONTENT);
                if (contains) {
                    String content = data.get(KEY_CONTENT);
                    if (TextUtils.isEmpty(content)) {
                        return;
                    }
                    String throughPass = data.get(KEY_THROUGH_PASS_JUMP);
                    // Pushes opened from an intent, or delivered with throughPassJump 1, try to
                    // open the page. Other delivered pushes go to SdkViewManager.broadcastParams
                    // instead.
                    if (fromIntent || TextUtils.equals(VALUE_ONE, throughPass)) {
                        String uid = data.get(KEY_UID);
                        if (SdkPreferences.getUserInfo() != null){
                            // A push addressed to a uid opens only for that user; an empty uid
                            // opens for any logged-in user.
                            if (!TextUtils.isEmpty(uid)) {
                                if (!SdkPreferences.getUid().equals(uid)) {
                                    return;
                                }
                            }
                            scheduleStart(data);
                        }else {
                            // keep the push until the user has logged in
                            String loginStick = data.get(KEY_LOGIN_STICK);
                            // Without a login, the push is kept only when loginStick is 1;
                            // otherwise it is dropped.
                            if (TextUtils.equals(loginStick, VALUE_ONE)) {
                                pendingData.clear();
                                pendingData.putAll(data);
                            }
                        }
                    } else {
                        SdkViewManager.broadcastParams(data);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void flushPending() {
        NetSpeedMonitor.InstanceHolder.getInstance()
                .getExecutor()
                .execute(new TaskRunnable() {
                    @Override
                    public void execute() {
                        if (!pendingData.isEmpty()) {
                            boolean contains = pendingData.containsKey("jump");
                            if (contains) {
                                Map<String, String> argParams = new ArrayMap<>();
                                argParams.putAll(pendingData);
                                PushManager2.this.handle(PushManager2.this.pendingData);
                                pendingData.clear();
                            }
                        }
                    }
                });
    }

    @Override
    public void scheduleStart(Map<String, String> data) {
        if (data == null) {
            return;
        }
        String url = data.get(KEY_CONTENT);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        BookSdkManager2.getInstance()
                .getHandler()
                .postDelayed(new StringTaskRunnable(url) {
                    @Override
                    public void process(String s) throws Exception {
                        if (SdkPreferences.getUserInfo() == null) {
                            return;
                        }
                        if (TextUtils.isEmpty(s)) {
                            return;
                        }
                        SdkLogger.debug("push-start-activity");
                        // offerList opens no page; it sets the app key to -1 on BookSdkManager2
                        // instead.
                        if (TextUtils.equals(VALUE_OFFER_LIST, s)){
                            BookSdkManager2.getInstance().setAppKey("-1");
                        }else if (s.startsWith("http")){
                            BookTermsActivity.start(BookSDk.getInstance().loadContext(), s, false, false, true);
                        }else{
                            // relative path: prefix with the base address from the init data
                            StringBuilder stringBuilder = new StringBuilder();
                            BookInitData initData = SdkPreferences.getInitData();
                            // The base is used only when the init data and its pubApp are both
                            // present; otherwise it is empty and s is opened as it stands. For
                            // example, base B with s page/1 gives Bpage/1, with no separator
                            // added.
                            String base = initData != null && initData.pubApp != null ? initData.base : "";
                            stringBuilder.append(base);
                            stringBuilder.append(s);
                            String url = stringBuilder.toString();
                            BookTermsActivity.start(BookSDk.getInstance().loadContext(), url, false, false, true);
                        }
                    }
                }, 2000);
    }

    public PushManager2() {
    }

}
