/*
 * Turns incoming pushes, whether from a launch intent or a delivered message, into a string map
 * and fans it out to the listener, the local store and a background chain of handlers.
 * handleIntent flattens the intent extras and calls dispatch with fromIntent true. dispatch stamps
 * the origin and notification text into the map and notifies the listener. Only for pushes that
 * have a source does it go on to store them and run the event, notification, reward and jump
 * handlers on the shared executor. flushPending forwards to PushManager2.
 */
package com.callevex.book.sdk.manager.push;

import android.app.Activity;
import android.content.Intent;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.callevex.book.sdk.listener.BookPushListener;
import com.callevex.book.sdk.manager.NetSpeedMonitor;
import com.callevex.book.sdk.manager.TaskRunnable;
import com.callevex.book.sdk.utils.SdkLogger;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class PushApiImpl implements PushApi {
    public static final String KEY_JUMP = "jump";
    public static final String KEY_FROM_INTENT = "from_intent";
    public static final String KEY_ACTIVITY_TASK_ROOT = "activity_taskRoot";
    public static final String KEY_TYPE = "type";
    public static final String VALUE_BAR = "bar";

    /**
     * Volatile because the host sets it while PushListenerHandler reads it from executor threads.
     */
    public volatile BookPushListener pushListener;

    public static final class PushApiHolder{
        public static final PushApiImpl INSTANCE = new PushApiImpl();

        public static PushApiImpl getInstance() {
            return INSTANCE;
        }
    }

    public PushApiImpl() {
    }

    public static PushApiImpl getInstance() {
        return PushApiHolder.getInstance();
    }

    @Override
    public void setPushListener(BookPushListener pushListener) {
        this.pushListener = pushListener;
    }

    @Override
    public BookPushListener getPushListener() {
        return pushListener;
    }

    @Override
    public void handleIntent(final Activity activity, Intent intent) {
        if (intent == null) {
            return;
        }
        try {
            BaseBundle bundle = intent.getExtras();
            if (bundle == null){
                return;
            }
            if (bundle.isEmpty()){
                return;
            }
            Set<String> keys = bundle.keySet();
            ArrayMap<String, String> data = new ArrayMap<>();
            Iterator<String> iterator = keys.iterator();
            while (iterator.hasNext()){
                String key = iterator.next();
                try {
                    String value = bundle.getString(key);
                    data.put(key, value);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            // Records whether the receiving activity is the task root. PushManager2 combines this
            // with appStick to decide whether to act.
            if (!data.isEmpty()) {
                data.put(KEY_ACTIVITY_TASK_ROOT, "" + activity.isTaskRoot());
            }
            dispatch(data, null, null, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dispatch(final Map<String, String> data, String titleNotification, String contentNotification, final boolean fromIntent) {
        SdkLogger.debug("push-fromIntent:" + fromIntent + ",data:" + data);
        if (data == null || data.isEmpty()) {
            return;
        }
        // These three keys overwrite any keys of the same name in the payload. For an intent push,
        // the title and content are null.
        data.put(KEY_FROM_INTENT, "" + fromIntent);
        data.put(PushNotificationHandler.KEY_TITLE_NOTIFICATION, titleNotification);
        data.put(PushNotificationHandler.KEY_CONTENT_NOTIFICATION, contentNotification);
        // Every non-empty push reaches the host listener, even one that has no source.
        new PushListenerHandler().handle(data);
        // only pushes that carry a source are processed further
        String source = data.get(PushSourceKeys.KEY_SOURCE);
        if (TextUtils.isEmpty(source)) {
            return;
        }
        new PushDataStore().handle(data);
        NetSpeedMonitor.InstanceHolder.getInstance()
                .getExecutor()
                .execute(new TaskRunnable() {
                    @Override
                    public void execute() throws Exception {
                        try {
                            // The event, notification, reward and jump steps run in this order on
                            // a single executor thread.
                            new PushEventHandler().handle(data);
                            if (!fromIntent){
                                // The notification is shown only for pushes that did not come from
                                // an intent and whose bar key is "1".
                                boolean bar = data.containsKey(VALUE_BAR);
                                if (bar){
                                    String bar1 = data.get(VALUE_BAR);
                                    if ("1".equalsIgnoreCase(bar1)){
                                        new PushNotificationHandler().handle(data);
                                    }
                                }
                            }
                            boolean type = data.containsKey(KEY_TYPE);
                            // A type of "1" marks a reward push and excludes the jump step. Any
                            // other type, or none, falls through to the jump check.
                            if (type && "1".equalsIgnoreCase(data.get(KEY_TYPE))){
                                new PushRewardHandler().handle(data);
                            }else{
                                boolean containsSource = data.containsKey(PushSourceKeys.KEY_SOURCE);
                                if (containsSource){
                                    String source = data.get(PushSourceKeys.KEY_SOURCE);
                                    // Jump handling needs source play_sdk, compared without regard
                                    // to case, and a jump key. The jump value itself is checked in
                                    // PushManager2.
                                    if (PushSourceKeys.VALUE_PLAY_SDK.equalsIgnoreCase(source)){
                                        boolean containsJump = data.containsKey(PushApiImpl.KEY_JUMP);
                                        if (containsJump) {
                                            PushManager2.PushManagerHolder.getInstance().handle(data);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * PushManager2 holds the only pending push, so flushing is delegated to it entirely.
     */
    @Override
    public void flushPending() {
        PushManager2.PushManagerHolder.getInstance().flushPending();
    }

    public static class PushSourceKeys {
        public static final String KEY_SOURCE = "source";
        public static final String VALUE_PLAY_SDK = "play_sdk";
    }

    public static class PushValues{
        public static final String VALUE_ONE = "1";
    }

    public static class PushFlags{
        public static final String VALUE_ONE = "1";
    }
}
