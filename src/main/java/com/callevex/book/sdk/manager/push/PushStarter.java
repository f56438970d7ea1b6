/*
 * Declares the step that launches the page a push points to, taking the push map.
 */
package com.callevex.book.sdk.manager.push;

import java.util.Map;

public interface PushStarter {
    void scheduleStart(Map<String, String> data);
}
