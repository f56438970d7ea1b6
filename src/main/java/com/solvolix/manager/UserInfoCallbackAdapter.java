/*
 * Adapts the SDK user info listener to a one-argument Kotlin function, passing the loaded data on
 * success.
 */
package com.solvolix.manager;

import com.callevex.book.sdk.entity.BookSdkUserInfoData;
import com.callevex.book.sdk.listener.BookUserInfoListener;

public final class UserInfoCallbackAdapter implements BookUserInfoListener {

    public final kotlin.jvm.functions.Function1<BookSdkUserInfoData, kotlin.Unit> callback;

    public UserInfoCallbackAdapter(kotlin.jvm.functions.Function1<? super BookSdkUserInfoData, kotlin.Unit> callback) {
        this.callback = (kotlin.jvm.functions.Function1<BookSdkUserInfoData, kotlin.Unit>) callback;
    }

    @Override
    public void onSuccess(BookSdkUserInfoData data) {
        callback.invoke(data);
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        // Errors reach the callback only as null: the code and message are dropped, so the
        // callback must treat null as failure.
        callback.invoke(null);
    }
}
