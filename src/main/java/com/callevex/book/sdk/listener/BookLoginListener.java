package com.callevex.book.sdk.listener;

/**
 * Receives the outcome of a login attempt.
 */
public interface BookLoginListener extends BookListener {


    /**
     * 登入成功
     */
    void onSuccess();

    /**
     * @param errorCode     错误码
     * @param message     错误信息
     */
    void onError(int errorCode, String message) throws Exception;


}
