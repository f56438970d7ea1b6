/*
 * Single callback run when a guide step ends; it may throw.
 */
package com.callevex.book.sdk.listener;

public interface BookGuideListener extends BookListener {
    void onResult() throws Exception;
}
