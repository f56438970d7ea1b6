/*
 * Logout callback that receives a JSON string and may throw.
 */
package com.callevex.book.sdk.listener;

public interface BookLogOutListener extends BookListener {

    /**
     * 登出回调
     */
    void onLogOut(String json) throws Exception;


}
