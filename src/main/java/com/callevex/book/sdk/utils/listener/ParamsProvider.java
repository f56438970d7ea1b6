/*
 * Supplies a map of string parameters when asked for it.
 */
package com.callevex.book.sdk.utils.listener;

import java.util.Map;

public interface ParamsProvider {
    public Map<String, String> getParams();
}
