/*
 * Supplies the BookCallBackData object when asked for it.
 */
package com.callevex.book.sdk.utils.listener;

import com.callevex.book.sdk.entity.BookCallBackData;

public interface CallBackProvider {
    BookCallBackData getCallBackData();
}
