package com.callevex.book.sdk.listener;

import java.util.Map;

/**
 * 透传接收
 *
 */

public interface BookPushListener extends BookListener {
    /**
     * @param params   push透传自定义属性
     * @param isInApp InApp = true, BackGroup = false
     */
    void receive(Map<String, String> params, boolean isInApp) throws Exception;
}
