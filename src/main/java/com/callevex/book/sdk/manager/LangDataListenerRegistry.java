package com.callevex.book.sdk.manager;

import com.callevex.book.sdk.listener.BookLangDataListener;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listeners told, on the main thread, each time new language texts arrive.
 */
public class LangDataListenerRegistry {

    public static final List<BookLangDataListener> listeners = new CopyOnWriteArrayList<>();

    public static void dispatchLangData(JSONObject json) {
        for (BookLangDataListener listener : listeners) {
            BookSdkManager2.getInstance().getHandler().post(new TaskRunnable() {
                @Override
                public void execute() throws Exception {
                    listener.onSuccess(json);
                }
            });
        }
    }
}
