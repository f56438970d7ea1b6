/*
 * Receives a brand channel string; implementations may throw checked exceptions.
 */
package com.callevex.book.sdk.listener;

public interface BookInDependenceListener extends BookListener {
    void onDependence(String brandchannel) throws Exception;

}
