/*
 * Shows short toasts by posting to the BookSdkManager2 handler, so the toast runs on that
 * handler's thread whatever thread calls in.
 */
package com.callevex.book.sdk.utils;

import android.content.Context;
import android.widget.Toast;

import com.callevex.book.sdk.manager.BookSdkManager2;

public class ToastUtils {
    public static void showDebugToast(Context context, String message) {
        // Debug toasts appear only while the manager's initFlagB is true; otherwise the call does
        // nothing.
        if (BookSdkManager2.getInstance().initFlagB) {
            BookSdkManager2.SingletonHolder.getInstance().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void showToast(Context context, String message) {
        // Shown unconditionally; context and message are captured and used later when the handler
        // runs the task.
        BookSdkManager2.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context,message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
