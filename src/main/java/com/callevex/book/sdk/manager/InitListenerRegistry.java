package com.callevex.book.sdk.manager;

import com.callevex.book.sdk.listener.BookInitListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Further init listeners, told each init result on the main thread beside the one given to init().
 */
public class InitListenerRegistry {

    public static final List<BookInitListener> listeners = new CopyOnWriteArrayList<>();

    public static void dispatchInitResult(boolean status, int code, String message) {
        for (BookInitListener listener : listeners) {
            BookSdkManager2.getInstance().getHandler().post(new TaskRunnable() {
                @Override
                public void execute() throws Exception {
                    if (status) {
                        com.callevex.book.sdk.entity.BookInitData data = SdkPreferences.getInitData();
                        listener.onSuccess(data != null && data.upgrade == 1, data != null && data.fu == 1, data == null ? null : data.msg);
                    } else {
                        listener.onError(code, message);
                    }
                }
            });
        }
    }
}
