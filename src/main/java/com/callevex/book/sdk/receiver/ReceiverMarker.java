package com.callevex.book.sdk.receiver;

/**
 * 广播-Marker -- hook广播
 */
public interface ReceiverMarker {
}
