package com.callevex.book.sdk.listener;

/**
 * 获取当前语言
 *
 */

public interface BookCallLanguageCodeListener extends BookListener {
    /**
     * @return 回调 返回的语言编码
     */
    String call();
}
