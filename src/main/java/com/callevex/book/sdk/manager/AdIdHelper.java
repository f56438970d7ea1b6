package com.callevex.book.sdk.manager;

import android.content.Context;

import com.callevex.book.sdk.utils.GoogleAdIdManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Loads the advertising id for the login request, waiting at most LOAD_TIMEOUT_SECONDS.
 */
public class AdIdHelper {

    public static final long LOAD_TIMEOUT_SECONDS = 5;

    public static String loadAdId(final Context context, final GoogleAdIdManager manager, ExecutorService executor) {
        try {
            Future<String> future = executor.submit(() -> manager.fetchAdvertisingId(context, true));
            return future.get(LOAD_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        } catch (Exception e) {
            e.printStackTrace();
            return GoogleAdIdManager.getGaid();
        }
    }
}
