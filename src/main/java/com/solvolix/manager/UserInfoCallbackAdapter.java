package com.solvolix.manager;

import com.callevex.book.sdk.entity.BookSdkUserInfoData;
import com.callevex.book.sdk.listener.BookUserInfoListener;

/**
 * Turns the SDK's user-info listener into a single callback; failure is passed as null data.
 */
public final class UserInfoCallbackAdapter implements BookUserInfoListener {

    public final p9.l_2<BookSdkUserInfoData, h9.d_2> callback;

    public UserInfoCallbackAdapter(p9.l_2<? super BookSdkUserInfoData, h9.d_2> callback) {
        this.callback = (p9.l_2<BookSdkUserInfoData, h9.d_2>) callback;
    }

    @Override
    public void onSuccess(BookSdkUserInfoData data) {
        callback.invoke(data);
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        // The error code and message are dropped here, so callers see only a null.
        callback.invoke(null);
    }
}
