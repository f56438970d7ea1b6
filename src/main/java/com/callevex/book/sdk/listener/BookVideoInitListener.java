/*
 * Tells the listener that no video content is available.
 */
package com.callevex.book.sdk.listener;

public interface BookVideoInitListener extends BookListener {

    /**
     * 没有视频资源
     */
    void noContentAvailable();

}
