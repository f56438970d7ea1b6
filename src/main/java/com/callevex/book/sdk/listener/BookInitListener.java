/*
 * Receives initialization success with merge and login flags and a result string, or an error code
 * and message.
 */
package com.callevex.book.sdk.listener;

/**
 * 初始化结果回调
 *
 */

public interface BookInitListener extends BookListener {
    void onSuccess(boolean isMerge, boolean loginRes, String result) throws Exception;

    void onError(int errorCode, String msg) throws Exception;
}
