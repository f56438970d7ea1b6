/*
 * Receives a GoogleError result; implementations may throw.
 */
package com.callevex.book.sdk.listener;

import com.callevex.book.sdk.entity.GoogleError;

public interface BookIntentListener extends BookListener {

     void onResult(GoogleError googleError) throws Exception;
}
