/*
 * Follows a Tapjoy video placement through loading, completion and error.
 */
package com.callevex.book.sdk.listener;

import com.tapjoy.TJPlacement;

public interface BookVideoPlayListener extends BookListener {

    void onLoadIn();

    void onVideoComplete(TJPlacement tjPlacement);

    void onVideoError(TJPlacement tjPlacement, String error);

}
