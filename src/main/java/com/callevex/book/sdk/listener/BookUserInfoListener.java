/*
 * Delivers user info data on success, or an error code and message.
 */
package com.callevex.book.sdk.listener;

import com.callevex.book.sdk.entity.BookSdkUserInfoData;

public interface BookUserInfoListener extends BookListener {
    void onSuccess(BookSdkUserInfoData info);
    void onError(int code,String err) throws Exception;
}
