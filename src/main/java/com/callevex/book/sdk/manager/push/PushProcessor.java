/*
 * The common contract for the push steps: each one takes the push as a string map.
 */
package com.callevex.book.sdk.manager.push;

import java.util.Map;

public interface PushProcessor {
    void handle(Map<String, String> data);
}
